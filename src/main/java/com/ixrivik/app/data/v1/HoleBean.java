/*
 * Serializable holder for per-hole data: a position, a dragged item type, several distances, par
 * and handicap values, a timestamp string, and a flag marking whether it was sent to the server.
 * It has no JSON annotations, so a field-name mapper would use the names exactly as written. The
 * three hole number fields (holeNo, hole_number, holeNumber) are independent: setting one leaves
 * the others alone, so code must read the same field it wrote.
 */
package com.ixrivik.app.data.v1;

import java.io.Serializable;

public class HoleBean implements Serializable {
    /**
     * Fixed at 1L so that stored instances stay readable after compatible changes such as added
     * fields. Incompatible field changes need a new value.
     */
    private static final long serialVersionUID = 1L;
    private int distance;
    private String dragItemType;
    private double latitude;
    private double longitude;
    private int holeNo;
    private String dateTime;
    private int hole_number;
    private int holeNumber;
    /**
     * Starts false on a new instance and changes only through its setter.
     */
    private boolean sentToServer;
    /**
     * distance_red and distance_blue are doubles, while distance and distance_white are ints.
     * Mixing them in arithmetic promotes the result to double.
     */
    private double distance_red,distance_blue;
    private int distance_white;
    /**
     * par and hdcp are boxed and start as null, unlike parDetails, which starts at 0. Unboxing
     * them without a null check throws NullPointerException.
     */
    private Integer par,hdcp;
    private int parDetails;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDragItemType() {
        return dragItemType;
    }

    public void setDragItemType(String dragItemType) {
        this.dragItemType = dragItemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(int holeNo) {
        this.holeNo = holeNo;
    }

    public int getHole_number() {
        return hole_number;
    }

    public void setHole_number(int hole_number) {
        this.hole_number = hole_number;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public boolean isSentToServer() {
        return sentToServer;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }


    public double getDistance_red() {
        return distance_red;
    }

    public void setDistance_red(double distance_red) {
        this.distance_red = distance_red;
    }

    public double getDistance_blue() {
        return distance_blue;
    }

    public void setDistance_blue(double distance_blue) {
        this.distance_blue = distance_blue;
    }

    public int getDistance_white() {
        return distance_white;
    }

    public void setDistance_white(int distance_white) {
        this.distance_white = distance_white;
    }

    public Integer getPar() {
        return par;
    }

    public void setPar(Integer par) {
        this.par = par;
    }

    public Integer getHdcp() {
        return hdcp;
    }

    public void setHdcp(Integer hdcp) {
        this.hdcp = hdcp;
    }


    public int getParDetails() {
        return parDetails;
    }

    public void setParDetails(int parDetails) {
        this.parDetails = parDetails;
    }

    /**
     * Static accessor that always returns the constant 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

/*
 * Minimal holder for one dragged item on a hole: its type string, its coordinates and its hole
 * number. With no annotations, a mapper working by field name would use drag_item_type and
 * hole_number as the keys. It is not Serializable, unlike HoleBean.
 */
package com.ixrivik.app.data.v1;

public class HoleDetailsBean {
    private String drag_item_type;
    private double latitude;
    private double longitude;
    private int hole_number;


    public String getDrag_item_type() {
        return drag_item_type;
    }

    public void setDrag_item_type(String drag_item_type) {
        this.drag_item_type = drag_item_type;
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

    public int getHole_number() {
        return hole_number;
    }

    public void setHole_number(int hole_number) {
        this.hole_number = hole_number;
    }
}

/*
 * Course search entry decoded from JSON, of which only id, golfler_course_uuid, course_name, city
 * and state are read. Gson skips transient fields by default, so status, type, address, country
 * and coordinates must be filled in by code after decoding.
 */
package com.ixrivik.app.data.v1;

import com.google.gson.annotations.SerializedName;

public class GpsCourse {

    @SerializedName("id")
    public int id;

    @SerializedName("golfler_course_uuid")
    public long golflerCourseUuid;

    @SerializedName("course_name")
    public String courseName;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;
    public transient String status;

    /**
     * Gson builds the object through the implicit no-arg constructor, so decoded courses still get
     * "Course" here.
     */
    public transient String type = "Course";

    /**
     * Boxed coordinates that were never set print as null. The name and uuid are not included in
     * the output.
     */
    @Override
    public String toString() {
        return "CourseModel{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", state=" + state +
                ", city=" + city +
                '}';
    }

    public transient String address;

    public transient String country;

    public transient Double latitude;

    public transient Double longitude;
}

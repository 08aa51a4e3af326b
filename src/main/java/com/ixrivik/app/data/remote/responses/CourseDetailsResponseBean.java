/*
 * Gson target whose single public field receives the body's golfler_course object.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GolflerCourseBean;

public class CourseDetailsResponseBean {

    @SerializedName("golfler_course")
    public GolflerCourseBean golflerCourse;
}

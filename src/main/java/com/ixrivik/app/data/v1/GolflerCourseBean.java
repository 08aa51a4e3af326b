package com.ixrivik.app.data.v1;

import java.util.ArrayList;

/**
 * A GPS course as the golfler_courses endpoints return it: its name, the holes with their pars and
 * distances, and the positions of the tee, green and targets of each hole. Gson fills the fields
 * by their snake_case names.
 */
public class GolflerCourseBean {
    private String course_name;
    private ArrayList<HoleBean> holes;
    private ArrayList<HoleDetailsBean> hole_details;

    public String getCourse_name() {
        return course_name;
    }

    public ArrayList<HoleBean> getHoles() {
        return holes;
    }

    public ArrayList<HoleDetailsBean> getHole_details() {
        return hole_details;
    }
}

/*
 * Gson target that collects the courses array into ApiGPSCourse objects, with a getter and a
 * setter.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.ApiGPSCourse;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseResponse {

    @SerializedName("courses")
    List<ApiGPSCourse> cours = new ArrayList<>();

    public List<ApiGPSCourse> getCours() {
        return cours;
    }

    public void setCours(List<ApiGPSCourse> cours) {
        this.cours = cours;
    }
}

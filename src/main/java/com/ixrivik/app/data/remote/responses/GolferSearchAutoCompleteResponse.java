/*
 * Gson target for course autocomplete results, read through getSearchResult().
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GpsCourse;

import java.util.ArrayList;
import java.util.List;

public class GolferSearchAutoCompleteResponse {

    /**
     * Starts empty, so a body without golfler_courses gives an empty list, but an explicit JSON
     * null still sets it to null.
     */
    @SerializedName("golfler_courses")
    public List<GpsCourse> courses = new ArrayList<>();

    public List<GpsCourse> getSearchResult() {
        return courses;
    }
}

/*
 * Searches golf courses on the server, adding the device position when it is known, and keeps
 * chosen courses in a local database through GpsSearchDbHelper. searchCourses builds the query
 * parameters and maps the reply with SearchModelMapper. loadSavedCourses and saveCourse convert
 * between presenter models and ApiGPSCourse for that database. The helper is static and created
 * lazily, so it survives repeated initialize calls and is shared by every instance.
 */
package com.ixrivik.app.manager;

import android.content.Context;
import android.location.Location;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.v1.ApiGPSCourse;
import com.ixrivik.app.location.LocationProvider;
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchModelMapper;
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel;
import com.ixrivik.app.gpsdb.GpsSearchDbHelper;
import com.ixrivik.app.util.SingleLoadingBinderKt;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

public class GpsSearchDataManager {

    private static GpsSearchDataManager instance;
    /**
     * Static, so it outlives any one instance and is reused after initialize runs again.
     */
    private static GpsSearchDbHelper cache;
    private ApiService apiService;
    /**
     * This is the context exactly as passed to initialize. Only the database helper switches to
     * the application context.
     */
    private Context context;

    private GpsSearchDataManager(Context context) {
        this.apiService = ApiClient.createRetrofit(context).create(ApiService.class);
        this.context = context;
        // Made here, so the device location is known by the first search.
        LocationProvider.getInstance(context);
    }

    public static void initialize(Context context) {
        instance = new GpsSearchDataManager(context);
    }

    public static GpsSearchDataManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("GpsSearchDataManager is not initialized correctly");
        }
        return instance;
    }

    /**
     * Created on first use. Later calls return the same helper whatever context they pass.
     */
    private static GpsSearchDbHelper getCache(Context context) {
        if (cache == null) {
            cache = new GpsSearchDbHelper(context.getApplicationContext());
        }
        return cache;
    }

    public Single<List<SearchPresenterModel>> searchCourses(final String query) {

        // The location is read when searchCourses is called, not when the Single is subscribed. It
        // is null when no position is known yet.
        Location location = LocationProvider.getInstance(context).getValue();
        Double latitude = location != null ? location.getLatitude() : null;
        Double longitude = location != null ? location.getLongitude() : null;

        HashMap<String, String> params = new HashMap<>();
        // A zero coordinate is treated like an unknown one and left out. For example, a position
        // of (0.0, 12.5) sends longitude=12.5 and no latitude.
        if (latitude != null && latitude != 0) {
            params.put("latitude", String.valueOf(latitude));
        }
        if (longitude != null && longitude != 0) {
           params.put("longitude", String.valueOf(longitude));
        }

        // q is always present, whether or not any coordinates were added.
        params.put("q", query);

        return SingleLoadingBinderKt.parseApiError(apiService
                .searchCoursesNear(params))
                .map(response -> new SearchModelMapper().fromAutoCompleteResponse(response));
    }

    /**
     * Returns a plain list, so the database read runs on the calling thread.
     */
    public List<SearchPresenterModel> loadSavedCourses() {

        List<ApiGPSCourse> courses = getCache(context).getAllCourses();
        return new SearchModelMapper().toSearchModels(courses);
    }

    public void saveCourse(SearchPresenterModel course) {

        SearchModelMapper mapper = new SearchModelMapper();
        // The course type is passed separately from the converted course so the helper stores it
        // alongside.
        getCache(context).saveCourse(mapper.toApiCourse(course), course.getType());
    }
}

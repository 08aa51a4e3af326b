/*
 * Converts course data between the API types and the SearchPresenterModel that the search screen
 * shows. toSearchModels and fromAutoCompleteResponse build one model per course, always with type
 * "Course". toApiCourse goes the other way, turning a chosen model back into an ApiGPSCourse.
 */
package com.ixrivik.app.presentation.screens.gpssearch.model;

import com.ixrivik.app.data.remote.responses.GolferSearchAutoCompleteResponse;
import com.ixrivik.app.data.v1.ApiGPSCourse;
import com.ixrivik.app.data.v1.GpsCourse;

import java.util.ArrayList;
import java.util.List;

public class SearchModelMapper {

    public List<SearchPresenterModel> toSearchModels(List<ApiGPSCourse> apiCourses) {
        List<SearchPresenterModel> models = new ArrayList<>();

        for (ApiGPSCourse course : apiCourses) {
            SearchPresenterModel searchPresenterModel = new SearchPresenterModel();
            searchPresenterModel.setName(course.getName());
            searchPresenterModel.setAddressState(course.getAddressState());
            searchPresenterModel.setAddressCity(course.getAddressCity());
            // The integer ID is stored as a string. For example, 42 becomes "42", and toApiCourse
            // parses it back.
            searchPresenterModel.setCourseId(String.valueOf(course.getId()));

            // Latitude and longitude are copied only when present, so missing coordinates stay
            // null in the model.
            if (course.getLatitude() != null)
                searchPresenterModel.setLatitude(course.getLatitude());
            if (course.getLongitude() != null)
                searchPresenterModel.setLongitude(course.getLongitude());
            searchPresenterModel.setType("Course");
            models.add(searchPresenterModel);
        }

        return models;
    }

    public ApiGPSCourse toApiCourse(SearchPresenterModel searchModel) {
        ApiGPSCourse apiGPSCourse = new ApiGPSCourse();
        // courseId must be a decimal integer string, such as "42" from toSearchModels. Otherwise
        // Integer.valueOf throws NumberFormatException.
        apiGPSCourse.setId(Integer.valueOf(searchModel.getCourseId()));
        apiGPSCourse.setName(searchModel.getName());
        apiGPSCourse.setSlug(searchModel.getSlug());
        apiGPSCourse.setLatitude(searchModel.getLatitude());
        apiGPSCourse.setLongitude(searchModel.getLongitude());
        apiGPSCourse.setAddressCity(searchModel.getAddressCity());
        apiGPSCourse.setAddressState(searchModel.getAddressState());
        return apiGPSCourse;
    }


    public List<SearchPresenterModel> fromAutoCompleteResponse(GolferSearchAutoCompleteResponse response) {
        List<SearchPresenterModel> models = new ArrayList<>();

        for(GpsCourse course : response.getSearchResult()){
            SearchPresenterModel searchPresenterModel = new SearchPresenterModel();
            searchPresenterModel.setName(course.courseName);
            // The course's address field is stored in addressCity. The state is copied separately
            // below.
            searchPresenterModel.setAddressCity(course.address);

            searchPresenterModel.setAddressState(course.state);
            // String.valueOf turns the course UUID field into the string stored as courseId.
            searchPresenterModel.setCourseId(String.valueOf(course.golflerCourseUuid));

            if (course.latitude != null)
                searchPresenterModel.setLatitude(course.latitude);
            if (course.longitude != null)
                searchPresenterModel.setLongitude(course.longitude);
            searchPresenterModel.setType("Course");
            models.add(searchPresenterModel);
        }

        return models;
    }


}

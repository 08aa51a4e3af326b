/*
 * Maps a course detail response to a domain Course, for use as an RxJava map step.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.APIError
import com.ixrivik.app.data.remote.ApiException
import com.ixrivik.app.data.remote.responses.CourseDetailResponse
import com.ixrivik.app.domain.model.Course
import io.reactivex.functions.Function

internal object CourseDetailMapper : Function<CourseDetailResponse, Course> {
    override fun apply(response: CourseDetailResponse): Course {
        // A missing course raises an ApiException with code 404 instead of returning null, which
        // fails the stream.
        return response.course?.toDomain()
                ?: throw ApiException(404, APIError("Course not found."))
    }
}

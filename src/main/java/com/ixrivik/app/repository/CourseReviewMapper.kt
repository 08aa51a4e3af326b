/*
 * Converts a course review details response into the domain review wrapped in a Resource;
 * handleCourseReviewLink uses it when a link carries a review ID.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.CourseReviewDetailsResponse
import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object CourseReviewMapper : Function<CourseReviewDetailsResponse, Resource<CourseReview>> {

    override fun apply(response: CourseReviewDetailsResponse): Resource<CourseReview> {
        return Resource(response.courseReview.toDomain())
    }
}

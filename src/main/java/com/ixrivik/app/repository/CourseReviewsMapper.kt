/*
 * Converts a reviews response into one Page of domain reviews, for use as an RxJava map step.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.CourseReviewsResponse
import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.domain.model.Page
import io.reactivex.functions.Function

internal object CourseReviewsMapper : Function<CourseReviewsResponse, Page<CourseReview>> {

    override fun apply(res: CourseReviewsResponse): Page<CourseReview> {
        return Page(
                res.totalCount,
                res.courseReviews?.map { it.toDomain() }.orEmpty()
        )
    }

}

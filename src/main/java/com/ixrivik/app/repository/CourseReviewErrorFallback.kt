/*
 * Error handler that swallows any failure and gives an empty Resource, so a failed review fetch
 * does not fail the stream.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object CourseReviewErrorFallback : Function<Throwable, Resource<CourseReview>> {

    override fun apply(it: Throwable): Resource<CourseReview> {
        return Resource(null)
    }
}

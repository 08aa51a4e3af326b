/*
 * Maps each review sort order to its API string; the exhaustive when stops compiling if a new
 * order lacks a mapping.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.CourseReviewOrder

fun CourseReviewOrder.toRemote() = when (this) {
    CourseReviewOrder.RECENT -> "most_recent"
    CourseReviewOrder.FAVORABLE -> "most_favorable"
    CourseReviewOrder.CRITICAL -> "most_critical"
    CourseReviewOrder.HELPFUL -> "most_helpful"
    CourseReviewOrder.ESTABLISHED -> "most_established"
}

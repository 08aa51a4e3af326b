/*
 * Closed set of deep-link targets, so a when over DeepLink can cover every case without an else
 * branch.
 */
package com.ixrivik.app.domain.model

import java.util.Date

sealed class DeepLink {
    data class CityLink(val city: City, val date: Date): DeepLink()
    data class CourseLink(val course: Course, val date: Date): DeepLink()
    /**
     * The highlighted review and its tag id are both optional.
     */
    data class CourseReviewsLink(val course: Course, val date: Date, val highlightedReview: CourseReview?,
                                 val highlightedReviewTagId: String?): DeepLink()
    data class DashboardLink(val type: Type): DeepLink() {
        enum class Type {
            MY_REWARDS
        }
    }
}

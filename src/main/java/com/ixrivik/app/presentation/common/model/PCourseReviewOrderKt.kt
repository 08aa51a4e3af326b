/*
 * Turns a review sort order into its localized label.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CourseReviewOrder

/**
 * The when covers every enum value and yields a string resource id, which context.getString
 * resolves for the current locale.
 */
fun CourseReviewOrder.toPresentation(context: Context) : String =
    when(this) {
        CourseReviewOrder.RECENT -> R.string.course_reviews_order_recent
        CourseReviewOrder.FAVORABLE -> R.string.course_reviews_order_favorable
        CourseReviewOrder.CRITICAL -> R.string.course_reviews_order_critical
        CourseReviewOrder.HELPFUL -> R.string.course_reviews_order_helpful
        CourseReviewOrder.ESTABLISHED -> R.string.course_reviews_order_established
    }.run { context.getString(this) }

/*
 * Converts the domain AdvancedFilters into PAdvancedFilters by passing each field through
 * unchanged. The JvmName sets the Java class name, so Java code calls
 * PAdvancedFiltersKt.toPresentation(filters).
 */
@file:JvmName("PAdvancedFiltersKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.AdvancedFilters

/**
 * The majorRateTypes list is passed as the same reference, so the result shares it with the
 * source.
 */
fun AdvancedFilters.toPresentation(): PAdvancedFilters {
    return PAdvancedFilters(
        coursesSortCriteria = coursesSortCriteria,
        teeTimesSortCriteria = teeTimesSortCriteria,
        prepayTeeTimesOnly = prepayTeeTimesOnly,
        foreplayReviewedOnly = foreplayReviewedOnly,
        priceRange = priceRange,
        distanceRange = distanceRange,
        timeRange = timeRange,
        players = players,
        holes = holes,
        cart = cart,
        majorRateTypes = majorRateTypes
    )
}

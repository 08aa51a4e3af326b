/*
 * Converts domain advanced filters into the stored entity, splitting each IntRange into its first
 * and last values. The id is left at its default of 1, so every converted entity has the same key.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.AdvancedFilters

fun AdvancedFilters.toLocal(): LocalAdvancedFilters {
    return LocalAdvancedFilters(
        coursesSortCriteria = coursesSortCriteria,
        teeTimesSortCriteria = teeTimesSortCriteria,
        isPrepayTeeTimesOnly = prepayTeeTimesOnly,
        isForeplayReviewedOnly = foreplayReviewedOnly,
        minPrice = priceRange.first,
        maxPrice = priceRange.last,
        minDistance = distanceRange.first,
        maxDistance = distanceRange.last,
        fromTime = timeRange.first,
        toTime = timeRange.last,
        players = players,
        holes = holes,
        cart = cart,
        majorRateTypes = majorRateTypes,
        date = date,
    )
}

package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SortOption
import java.util.Date

/**
 * id defaults to 1 and toLocal never sets it, so every converted instance carries id 1.
 */
data class LocalAdvancedFilters(
    val id: Int = 1,
    var coursesSortCriteria: SortOption,
    var teeTimesSortCriteria: SortOption,
    var prepayTeeTimesOnly: Boolean,
    var foreplayReviewedOnly: Boolean,
    var minPrice: Int,
    var maxPrice: Int,
    var minDistance: Int,
    var maxDistance: Int,
    var fromTime: Int,
    var toTime: Int,
    var players: PlayerOption,
    var holes: HoleOption,
    var cart: CartOption,
    var majorRateTypes: List<MajorRateTypeOption>,
    var date: Date?,
) {
    /**
     * Min and max pairs become inclusive ranges, so minPrice 20 and maxPrice 80 give 20..80. A
     * null date becomes the current time at conversion.
     */
    fun toAdvancedFilters(): AdvancedFilters {
        return AdvancedFilters(
            coursesSortCriteria = coursesSortCriteria,
            teeTimesSortCriteria = teeTimesSortCriteria,
            prepayTeeTimesOnly = prepayTeeTimesOnly,
            foreplayReviewedOnly = foreplayReviewedOnly,
            priceRange = minPrice..maxPrice,
            distanceRange = minDistance..maxDistance,
            timeRange = fromTime..toTime,
            players = players,
            holes = holes,
            cart = cart,
            majorRateTypes = majorRateTypes,
            date = date ?: Date(),
        )
    }
}

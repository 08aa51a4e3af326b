/*
 * Holds one full set of advanced filter choices: two sort orders, two boolean flags, three integer
 * ranges, player, hole and cart options, and a list of major rate types.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SortOption

data class PAdvancedFilters(
    val coursesSortCriteria: SortOption,
    val teeTimesSortCriteria: SortOption,
    val prepayTeeTimesOnly: Boolean,
    val foreplayReviewedOnly: Boolean,
    val priceRange: IntRange,
    val distanceRange: IntRange,
    val timeRange: IntRange,
    val players: PlayerOption,
    val holes: HoleOption,
    val cart: CartOption,
    val majorRateTypes: List<MajorRateTypeOption>
) {

    /**
     * Bounds are price 0–200, distance 0–50 and time 6–20. The constructor does not check
     * priceRange, distanceRange or timeRange against these bounds.
     */
    companion object {
        const val MIN_PRICE = 0
        const val MAX_PRICE = 200
        const val MIN_DISTANCE = 0
        const val MAX_DISTANCE = 50
        const val MIN_TIME = 6
        const val MAX_TIME = 20
    }

}

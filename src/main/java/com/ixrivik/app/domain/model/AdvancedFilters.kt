/*
 * Holds mutable filter settings for courses and tee times. The companion object supplies the
 * defaults: both toggles are off and each range spans its full bounds.
 */
package com.ixrivik.app.domain.model

import java.util.Date

/**
 * Every property is a var and takes part in equals and hashCode. Because date defaults to the
 * construction moment, two default instances created at different times compare unequal.
 */
data class AdvancedFilters(
    var coursesSortCriteria: SortOption = SortOption.DISTANCE,
    var teeTimesSortCriteria: SortOption = SortOption.TIME,
    var prepayTeeTimesOnly: Boolean = PREPAY_TEE_TIMES_ONLY_DEFAULT,
    var foreplayReviewedOnly: Boolean = FOREPLAY_REVIEWED_ONLY,
    var priceRange: IntRange = DEFAULT_MIN_PRICE..DEFAULT_MAX_PRICE,
    var distanceRange: IntRange = DEFAULT_MIN_DISTANCE..DEFAULT_MAX_DISTANCE,
    var timeRange: IntRange = DEFAULT_FROM_TIME..DEFAULT_TO_TIME,
    var players: PlayerOption = PlayerOption.ANY,
    var holes: HoleOption = HoleOption.ANY,
    var cart: CartOption = CartOption.ANY,
    var majorRateTypes: List<MajorRateTypeOption> = listOf(),
    var date: Date = Date()
) {
    /**
     * The private defaults alias the public bounds, so changing a bound also shifts the default
     * range, for example MAX_PRICE 200 gives priceRange 0..200.
     */
    companion object {
        const val MIN_PRICE = 0
        const val MAX_PRICE = 200

        private const val PREPAY_TEE_TIMES_ONLY_DEFAULT = false
        private const val FOREPLAY_REVIEWED_ONLY = false
        private const val DEFAULT_MIN_PRICE = MIN_PRICE
        private const val DEFAULT_MAX_PRICE = MAX_PRICE

        const val MIN_DISTANCE = 0
        const val MAX_DISTANCE = 50
        private const val DEFAULT_MIN_DISTANCE = MIN_DISTANCE
        private const val DEFAULT_MAX_DISTANCE = MAX_DISTANCE

        const val MIN_TIME = 6
        const val MAX_TIME = 20
        private const val DEFAULT_FROM_TIME = MIN_TIME
        private const val DEFAULT_TO_TIME = MAX_TIME

    }
}

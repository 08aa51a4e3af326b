/*
 * Room entity holding one set of advanced search filters, with a conversion back to the domain
 * model. Filter ranges are stored as separate minimum and maximum columns and rebuilt as IntRanges
 * when read.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SortOption
import java.util.Date

/**
 * The id defaults to 1, and AdvancedFilters.toLocal never sets it, so every filter set converted
 * from the domain model uses this single primary key.
 */
@Entity(tableName = "advanced_filters")
data class LocalAdvancedFilters(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "courses_sort_criteria") var coursesSortCriteria: SortOption,
    @ColumnInfo(name = "tee_times_sort_criteria") var teeTimesSortCriteria: SortOption,
    @ColumnInfo(name = "prepay_tee_times_only") var isPrepayTeeTimesOnly: Boolean,
    @ColumnInfo(name = "foreplay_reviewed_only") var isForeplayReviewedOnly: Boolean,
    @ColumnInfo(name = "min_price") var minPrice: Int,
    @ColumnInfo(name = "max_price") var maxPrice: Int,
    @ColumnInfo(name = "min_distance") var minDistance: Int,
    @ColumnInfo(name = "max_distance") var maxDistance: Int,
    @ColumnInfo(name = "from_time") var fromTime: Int,
    @ColumnInfo(name = "to_time") var toTime: Int,
    var players: PlayerOption,
    var holes: HoleOption,
    var cart: CartOption,
    @ColumnInfo(name = "major_rate_types") var majorRateTypes: List<MajorRateTypeOption>,
    var date: Date?,
) {
    /**
     * Ranges are rebuilt as inclusive IntRanges from the stored bounds. For example, minPrice 20
     * and maxPrice 80 give 20..80. If a minimum exceeds its maximum, the range is empty but first
     * and last still keep both bounds, so the values survive a round trip through toLocal.
     */
    fun toAdvancedFilters(): AdvancedFilters {
        return AdvancedFilters(
            coursesSortCriteria = coursesSortCriteria,
            teeTimesSortCriteria = teeTimesSortCriteria,
            prepayTeeTimesOnly = isPrepayTeeTimesOnly,
            foreplayReviewedOnly = isForeplayReviewedOnly,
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

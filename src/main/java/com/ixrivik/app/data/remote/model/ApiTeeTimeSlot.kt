package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.MoneyAmount
import com.ixrivik.app.domain.model.TeeTimeSlot
import java.util.Date

data class ApiTeeTimeSlot(
    @SerializedName("tee_off_at_local") val teeOfAtLocal: ApiLocalDateTime?,
    @SerializedName("starting_rate") val startingRate: Double?,
    @SerializedName("symbol") val symbol: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("show_symbol") val showSymbol: Boolean?,
    @SerializedName("players") val players: List<Int>?,
    @SerializedName("amenity_codes") val amenityCodes: List<String>?,
    @SerializedName("hot_deals") val isHotDeal: Boolean?,
    @SerializedName("is_prepayable") val isPrepayable: Boolean?,
    @SerializedName("rates_available_count") val ratesCount: Int?
) {
    /**
     * Null fields fall back: tee-off time to the current moment, rate to 0, currency to USD with
     * the dollar symbol shown, players to an empty list, rate count to 0, and the two flags to
     * false.
     */
    fun toDomain(): TeeTimeSlot {
        // Hole counts offered for this slot, taken from the amenity codes
        val holes = ArrayList<Int>()
        // Both codes give [9, 18], and neither gives an empty list.
        if (hasAmenity("is_9_holes")) {
            holes.add(9)
        }
        if (hasAmenity("is_18_holes")) {
            holes.add(18)
        }
        return TeeTimeSlot(
            teeOfAtLocal?.date ?: Date(),
            MoneyAmount(
                (startingRate ?: 0.0).toFloat(),
                currency ?: "USD",
                symbol ?: "$",
                showSymbol ?: true
            ),
            players ?: ArrayList(),
            holes,
            isPrepayable == true,
            isHotDeal == true,
            hasAmenity("is_riding"),
            hasAmenity("is_walking"),
            ratesCount ?: 0
        )
    }

    /**
     * A null code list counts as lacking every amenity.
     */
    private fun hasAmenity(code: String): Boolean {
        return amenityCodes?.contains(code) == true
    }
}

/*
 * Turns a Gson-parsed rate record into the domain Rate, grouping the three rate-type fields into a
 * RateType and the price fields into a MoneyAmount. A missing prepay flag becomes false and a
 * missing show-symbol flag becomes true, while required fields like cart type and hole count pass
 * through unchanged. The list extension applies the same conversion to a whole response.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.MoneyAmount
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.Rate
import com.ixrivik.app.domain.model.RateType

/**
 * One rate as returned by the API, mapped to [Rate].
 *
 * Missing currency and symbol fall back to US dollars; the player range falls back to
 * [PlayerOption]'s min and max when [players] is empty.
 */
data class ApiRate(
    @SerializedName("major_rate_type") val majorRateType: MajorRateTypeOption,
    @SerializedName("minor_rate_type") val minorRateType: String?,
    @SerializedName("rate_type_label") val rateTypeLabel: String?,
    @SerializedName("rate") val rate: Float,
    @SerializedName("symbol") val symbol: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("show_symbol") val showSymbol: Boolean?,
    @SerializedName("is_prepayable") val isPrepayable: Boolean?,
    @SerializedName("tee_time_providers_count") val providersCount: Int,
    @SerializedName("cart_type") val cartType: CartOption,
    /** This rate's hole count. */
    @SerializedName("num_holes") val numHoles: HoleOption,
    @SerializedName("players") val players: List<PlayerOption>
) {
    /**
     * The player range is read by position without sorting: the first element is the minimum and
     * the last is the maximum. So a one-element list gives that same option as both bounds.
     */
    fun toDomain() = Rate(
        type = RateType(
            major = majorRateType,
            minor = minorRateType,
            label = rateTypeLabel
        ),
        rate = MoneyAmount(
            amount = rate,
            currencyCode = currency ?: "USD",
            currencySymbol = symbol ?: "\$",
            showSymbol = showSymbol ?: true
        ),
        hasPrepay = isPrepayable ?: false,
        providerCount = providersCount,
        cart = cartType,
        maxPlayers = players.lastOrNull() ?: PlayerOption.max,
        minPlayers = players.firstOrNull() ?: PlayerOption.min,
        holes = numHoles
    )
}

/**
 * Converts each element in order; an empty list yields an empty list.
 */
fun List<ApiRate>.toDomain(): List<Rate> = map { it.toDomain() }

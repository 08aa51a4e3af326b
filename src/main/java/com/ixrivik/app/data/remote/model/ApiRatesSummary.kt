package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RatesSummary

/**
 * Summary information accompanying a set of rates, mapped to [RatesSummary].
 */
data class ApiRatesSummary(
    /** Prepayment disclaimer text. */
    @SerializedName("prepayment_disclaimer") val prepaymentDisclaimer: String?
) {
    /**
     * The disclaimer passes through as nullable, so an absent disclaimer reaches [RatesSummary] as
     * null rather than as empty text.
     */
    fun toDomain() = RatesSummary(prepaymentDisclaimer = prepaymentDisclaimer)
}

package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.TeeTimeSlotsSummary

/**
 * The disclaimer may be absent or null in the response and passes through unchanged.
 */
data class ApiSlotsSummary(
    @SerializedName("prepayment_disclaimer") val prepaymentDisclaimer: String?,
) {
    fun toDomain() = TeeTimeSlotsSummary(prepaymentDisclaimer)
}

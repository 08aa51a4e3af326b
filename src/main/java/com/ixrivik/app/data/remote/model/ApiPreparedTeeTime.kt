/*
 * Gson model of a prepared tee-time reservation: its id, token, rate, provider booking fee and
 * membership benefits.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.responses.ApiMembershipBenefits

/**
 * Both the rate and the provider fee use ApiMoneyAmount, and membershipBenefits is the only field
 * declared nullable.
 */
data class ApiPreparedTeeTime(
    @SerializedName("tee_time_reservation_id")
    val reservationId: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("rate")
    val rate: ApiMoneyAmount,
    @SerializedName("provider_booking_fees")
    val providerFee: ApiMoneyAmount,
    @SerializedName("membership_benefits")
    val membershipBenefits: ApiMembershipBenefits?
)

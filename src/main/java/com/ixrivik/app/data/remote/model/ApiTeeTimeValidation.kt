/*
 * Gson-mapped tee time validation result: reservation link, player counts and reservation API
 * flag, which defaults to false.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApiTeeTimeValidation(
    @SerializedName("reservation_url") val reservationUrl: String? = null,
    @SerializedName("players") val players: List<Int>? = null,
    @SerializedName("has_reservation_api") val hasReservationApi: Boolean = false
)

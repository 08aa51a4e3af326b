/*
 * Gson reads the JSON "reservations" array into the bookings list of booking summaries.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiBookingSummary

data class BookingListResponse(
    @SerializedName("reservations")
    val bookings: List<ApiBookingSummary>
)

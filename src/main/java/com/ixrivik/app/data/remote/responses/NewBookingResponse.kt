/*
 * Wraps the booking that the server returns under the JSON key "reservation", exposing it as the
 * booking property after Gson parsing.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiBooking

data class NewBookingResponse(
    @SerializedName("reservation")
    @Expose
    val booking: ApiBooking
)

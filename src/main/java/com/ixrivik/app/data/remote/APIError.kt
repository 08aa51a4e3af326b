/*
 * Gson fills this from an error body. isRecoverable comes from is_reservation_unconfirmed and
 * stays null when that field is absent.
 */
package com.ixrivik.app.data.remote

import com.google.gson.annotations.SerializedName

data class APIError(
    @SerializedName("error")
    val error: String,
    @SerializedName("is_reservation_unconfirmed")
    val isRecoverable: Boolean? = null,
)

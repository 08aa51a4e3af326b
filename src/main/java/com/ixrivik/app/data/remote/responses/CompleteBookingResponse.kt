/*
 * Gson maps the single "receipt" object of this response onto one non-null property.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiReceipt

data class CompleteBookingResponse(
    @SerializedName("receipt")
    val receipt: ApiReceipt
)

/*
 * Response wrapper holding one ApiAlert read from the alert key.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiAlert

data class AlertResponse(
    @SerializedName("alert")
    val alert: ApiAlert,
)

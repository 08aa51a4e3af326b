/*
 * Response wrapper holding the list of ApiAlert entries read from the alerts key.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiAlert

data class AlertsResponse(
    @SerializedName("alerts")
    val alerts: List<ApiAlert>,
)

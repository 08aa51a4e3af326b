/*
 * Holds the list of tee times parsed from the JSON array "tee_times".
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiTeeTime

data class TeeTimesResponse(
    @SerializedName("tee_times") val teeTimes: List<ApiTeeTime>
)

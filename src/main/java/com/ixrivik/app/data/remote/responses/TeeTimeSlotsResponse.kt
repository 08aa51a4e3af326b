/*
 * Reads an optional summary and an optional list of tee-time groups, exposed as teeTimeSlots; both
 * stay null when their key is absent, so callers handle null rather than an empty list.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiSlotsSummary
import com.ixrivik.app.data.remote.model.ApiTeeTimeSlot

data class TeeTimeSlotsResponse(
    @SerializedName("summary") val summary: ApiSlotsSummary?,
    @SerializedName("tee_time_groups") val teeTimeSlots: List<ApiTeeTimeSlot>?,
)

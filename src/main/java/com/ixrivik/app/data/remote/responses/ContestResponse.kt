/*
 * Holds the "contest" object, declared nullable, so callers must handle its absence.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiContest

data class ContestResponse(
    @SerializedName("contest")
    val contest: ApiContest?
)

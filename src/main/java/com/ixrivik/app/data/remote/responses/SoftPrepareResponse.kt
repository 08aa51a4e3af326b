/*
 * Pairs a prepared tee time with its check result from "prepared_tee_time" and "verify_result";
 * Gson skips Kotlin null checks, so an absent key leaves null despite the non-null types.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiPreparedTeeTime
import com.ixrivik.app.data.remote.model.ApiTeeTimeValidation

data class SoftPrepareResponse(
    @SerializedName("prepared_tee_time") val preparedTeeTime: ApiPreparedTeeTime,
    @SerializedName("verify_result") val verifyResult: ApiTeeTimeValidation
)

/*
 * Maps the JSON field "one_time_token" to a single token string.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class OneTimeTokenResponse(
    @SerializedName("one_time_token") val oneTimeToken: String
)

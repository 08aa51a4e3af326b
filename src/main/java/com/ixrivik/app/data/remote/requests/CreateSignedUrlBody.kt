/*
 * Gson request body with a single type string under the key type.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class CreateSignedUrlBody(
    @SerializedName("type")
    val type: String
)

/*
 * Request body that sends only a new handicap value, under the handicap key.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdateHandicapBody(
    @SerializedName("handicap")
    val handicap: Float,
)

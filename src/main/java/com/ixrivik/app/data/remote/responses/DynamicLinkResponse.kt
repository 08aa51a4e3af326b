/*
 * Holds the single "short_link" string of the response as shortLink.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class DynamicLinkResponse(
    @SerializedName("short_link")
    val shortLink: String
)

/*
 * Reads a large photo URL from JSON and wraps it as a RemoteImage.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RemoteImage

data class ApiPhoto(
    @SerializedName("photo_large_url")
    val url: String?
) {

    /**
     * Returns null when url is missing.
     */
    fun toDomain() = url?.let { RemoteImage(url = url) }
}

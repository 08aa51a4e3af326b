/*
 * Holds a review photo's "public_url" and maps it to a RemoteImage, or to null when the URL is
 * absent.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RemoteImage

data class ApiReviewPhoto(
    @SerializedName("public_url") val url: String?
) {
    fun toDomain(): RemoteImage? = url?.let { RemoteImage(it) }
}

/*
 * Carries a review video's URL and thumbnail URL from JSON and passes both, even if null, into
 * RemoteVideo.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RemoteVideo

data class ApiReviewVideo(
    @SerializedName("public_url") val url: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?
) {
    fun toDomain() = RemoteVideo(url, thumbnailUrl)
}

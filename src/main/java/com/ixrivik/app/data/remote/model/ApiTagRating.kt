package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RemoteImage
import com.ixrivik.app.domain.model.TagRating

/**
 * The JSON key "icon" holds a URL, which is wrapped as a RemoteImage when mapped.
 */
data class ApiTagRating(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("icon") val iconUrl: String,
) {
    fun toDomain() = TagRating(id, text, RemoteImage(iconUrl))
}

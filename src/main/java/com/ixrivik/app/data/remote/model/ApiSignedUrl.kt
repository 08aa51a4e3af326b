package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.SignedUrl

/**
 * The JSON key "uuid" is read into id and "signed_url" into url.
 */
data class ApiSignedUrl(
    @SerializedName("uuid") val id: String,
    @SerializedName("signed_url") val url: String,
) {
    fun toDomain() = SignedUrl(id, url)
}

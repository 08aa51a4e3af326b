/*
 * Holds a friend record as read from JSON through Gson field names, and converts it to the domain
 * Friend.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Friend

import java.io.Serializable

data class ApiFriend(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("has_avatar") var hasAvatar: Boolean?,
    @SerializedName("avatar_url") var avatarUrl: String? = null
) : Serializable {

    /**
     * Missing names become empty strings. The avatar URL is kept only when hasAvatar is exactly
     * true, so false or null drops it even if a URL was sent.
     */
    fun toDomain(): Friend = Friend(
        id = this.id,
        userId = this.userId,
        firstName = this.firstName ?: "",
        lastName = this.lastName ?: "",
        avatarUrl = if (hasAvatar == true) this.avatarUrl else null
    )
}

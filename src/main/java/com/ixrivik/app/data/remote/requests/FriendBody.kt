/*
 * Gson request body with a friend's id, names and avatar.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * Only id has a default, null; the rest must be passed, possibly as null.
 */
data class FriendBody(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("avatar")
        val avatar: String?
)

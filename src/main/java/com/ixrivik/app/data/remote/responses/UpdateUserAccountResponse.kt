/*
 * Reads an optional avatar URL from "avatar_url", left null when the key is absent.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class UpdateUserAccountResponse(
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
)

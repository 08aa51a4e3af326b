/*
 * Account update body for avatar, handicap, skill level, frequency and focus, where every field is
 * nullable and may be left unset.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdateUserAccountBody(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("handicap")
    val handicap: Float?,
    @SerializedName("skill_level")
    val skillLevel: String?,
    @SerializedName("frequency")
    val frequency: String?,
    @SerializedName("focus")
    val focus: String?,
)

/*
 * Password-change body that sends the current password, the new one as password, and its repeat as
 * password_confirmation.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdatePasswordBody(
    @SerializedName("current_password")
    val currentPassword: String,
    @SerializedName("password")
    val newPassword: String,
    @SerializedName("password_confirmation")
    val confirmNewPassword: String,
)

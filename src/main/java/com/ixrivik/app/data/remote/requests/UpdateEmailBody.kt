/*
 * Sends the new address as one required "email" JSON field.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdateEmailBody(
    @SerializedName("email")
    val email: String
)

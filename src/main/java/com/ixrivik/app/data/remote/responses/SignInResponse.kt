/*
 * Holds the token string the server sends under the JSON field "token".
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class SignInResponse(
    @SerializedName("token") val token: String
)

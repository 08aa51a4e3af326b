/*
 * Carries email and password as a sign-in body; both are non-null and set only through the
 * constructor.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class SignInBody(
    @SerializedName("email") private val email: String,
    @SerializedName("password") private val password: String
)

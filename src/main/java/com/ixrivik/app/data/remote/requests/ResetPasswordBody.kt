/*
 * Wraps one email as the JSON body of a password reset.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class ResetPasswordBody(@SerializedName("email") private val email: String)

/*
 * Gson request body with an optional gift card code and amount, both null by default.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class GiftCardBody(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("amount")
        val amount: Float? = null
)

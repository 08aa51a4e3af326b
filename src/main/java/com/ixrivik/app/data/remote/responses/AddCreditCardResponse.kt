/*
 * Response wrapper that reads the added card from the credit_card key into an ApiCreditCard.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCreditCard

data class AddCreditCardResponse(
    @SerializedName("credit_card")
    val creditCard: ApiCreditCard,
)

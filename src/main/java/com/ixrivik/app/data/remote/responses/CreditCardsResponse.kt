/*
 * Maps the "credit_cards" array onto a non-null list of card models.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCreditCard

data class CreditCardsResponse(
    @SerializedName("credit_cards")
    val creditCards: List<ApiCreditCard>
)

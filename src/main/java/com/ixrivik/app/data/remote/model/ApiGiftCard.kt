package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.GiftCard

/**
 * Gson model; amount may be absent while max_amount is required.
 */
data class ApiGiftCard(
    @SerializedName("code") val code: String,
    @SerializedName("max_amount") val maxAmount: ApiMoneyAmount,
    @SerializedName("amount") val amount: ApiMoneyAmount?
) {

    // A card without a code is not usable; an amount of zero or less is left out.
    fun toDomain(): GiftCard? {
        // A card without a code is not usable, so null is returned instead of a card.
        if (code.isEmpty()) return null
        return GiftCard(
            code, maxAmount.toDomain(),
            if ((amount?.amount ?: 0F) > 0F) amount?.toDomain() else null
        )
    }
}

/*
 * Gson model for a bonus promo code and its savings, turned into a domain object only when the
 * server sends both values.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.BonusPromoCode

data class ApiBonusPromoCode(
    @SerializedName("promo_code") val promoCode: String?,
    @SerializedName("promo_savings") val promoSaving: Float?
) {

    fun toDomain(): BonusPromoCode? {
        // Both fields must be non-null: a code with a null saving, or a saving with no code, gives
        // null.
        if (promoCode != null && promoSaving != null) {
            return BonusPromoCode(
                promoCode = promoCode,
                promoSaving = promoSaving
            )
        } else {
            return null
        }
    }
}

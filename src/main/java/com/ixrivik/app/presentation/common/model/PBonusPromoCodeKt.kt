/*
 * Copies a domain promo code's code and saving into the parcelable presentation model.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.BonusPromoCode

fun BonusPromoCode.toPresentation() = PBonusPromoCode(
    promoCode = promoCode,
    promoSaving = promoSaving
)

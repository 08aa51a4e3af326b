/*
 * Pairs a promo code with its saving amount, stored as a Float.
 */
package com.ixrivik.app.domain.model

data class BonusPromoCode(val promoCode: String, val promoSaving: Float)

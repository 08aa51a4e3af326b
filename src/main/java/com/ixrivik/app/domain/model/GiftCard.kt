/*
 * Gift card code with its spending limit; appliedAmount defaults to null when not given.
 */
package com.ixrivik.app.domain.model

data class GiftCard(val code: String, val maxAmount: MoneyAmount, val appliedAmount: MoneyAmount? = null)

package com.ixrivik.app.data.remote.model

import com.google.gson.u.c
import com.ixrivik.app.domain.model.MoneyAmount

/**
 * Fields without a value in the JSON fall back to these defaults; showSymbol has none, so it may
 * arrive null.
 */
data class ApiMoneyAmount(
    @c("amount") val amount: Float = 0f,
    @c("currency") private val currency: String? = null,
    @c("symbol") private val symbol: String? = null,
    @c("show_symbol") private val showSymbol: Boolean?
) {
    /**
     * Missing currency, symbol or flag become USD, "$" and shown.
     */
    fun toDomain(): MoneyAmount {
        return MoneyAmount(
            amount,
            currency ?: "USD",
            symbol ?: "$",
            showSymbol ?: true
        )
    }
}

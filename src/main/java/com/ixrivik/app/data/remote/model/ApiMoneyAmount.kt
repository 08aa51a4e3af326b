/*
 * Maps a serialized money value to the domain MoneyAmount, replacing any null currency, symbol or
 * display flag with a fallback.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.MoneyAmount

data class ApiMoneyAmount(
    @SerializedName("amount") val amount: Float = 0f,
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("symbol") private val symbol: String? = null,
    @SerializedName("show_symbol") private val showSymbol: Boolean?
) {
    /**
     * With currency, symbol and showSymbol all null, amount 12.5 becomes MoneyAmount(12.5, "USD",
     * "$", true).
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

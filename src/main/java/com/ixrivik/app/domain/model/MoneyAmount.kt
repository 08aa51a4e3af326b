/*
 * A money amount with display settings; by default it is zero USD shown with "$".
 */
package com.ixrivik.app.domain.model

data class MoneyAmount(
    val amount: Float = 0f,
    val currencyCode: String = "USD",
    val currencySymbol: String = "$",
    val showSymbol: Boolean = true,
)

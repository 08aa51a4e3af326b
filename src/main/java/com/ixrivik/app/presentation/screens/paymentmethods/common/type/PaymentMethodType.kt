/*
 * One list row: string resource, drawable resource and click action.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.type

data class PaymentMethodType(
    val titleRes: Int,
    val iconRes: Int,
    val onClick: () -> Unit
)

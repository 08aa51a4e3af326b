/*
 * Ties a reservation id to its payment method, offer and nullable lastFour value.
 */
package com.ixrivik.app.domain.model

data class Receipt(
    val reservationId: String,
    val lastFour: String?,
    val paymentMethod: PaymentMethodProvider,
    val offer: Offer
)

/*
 * Maps the card-brand string sent by the server to a PaymentMethodProvider value.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.PaymentMethodProvider

/**
 * Matching is exact and case-sensitive, so null, an empty string or any other spelling such as
 * "Visa" becomes UNKNOWN.
 */
fun PaymentMethodProvider.Companion.fromRemote(value: String?) = when (value) {
    "master" -> PaymentMethodProvider.MASTER
    "jcb" -> PaymentMethodProvider.JCB
    "visa" -> PaymentMethodProvider.VISA
    "american_express" -> PaymentMethodProvider.AMEX
    "discover" -> PaymentMethodProvider.DISCOVER
    "diners_club" -> PaymentMethodProvider.DINERS_CLUB
    "dankort" -> PaymentMethodProvider.DANKORT
    "maestro" -> PaymentMethodProvider.MAESTRO
    "google_pay" -> PaymentMethodProvider.GOOGLE_PAY
    "apple_pay" -> PaymentMethodProvider.APPLE_PAY
    else -> PaymentMethodProvider.UNKNOWN
}

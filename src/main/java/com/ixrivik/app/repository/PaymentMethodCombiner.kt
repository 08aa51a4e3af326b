package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.GooglePay
import com.ixrivik.app.domain.model.PaymentMethod
import io.reactivex.functions.Function3

object PaymentMethodCombiner : Function3<Boolean, Boolean, List<CreditCard>, List<PaymentMethod>> {
    override fun apply(
        isGooglePayAvailable: Boolean,
        isGooglePaySetUp: Boolean,
        creditCards: List<CreditCard>
    ): List<PaymentMethod> {
        val paymentMethods = mutableListOf<PaymentMethod>()

        // Only show google pay as a payment option
        // if the user has setup google pay successfully
        if (isGooglePayAvailable && isGooglePaySetUp) {
            paymentMethods.add(GooglePay())
        }

        // Cards follow Google Pay in server order, which PaymentMethodSelector relies on.
        paymentMethods.addAll(creditCards)

        // Returns a read-only copy of the builder list.
        return paymentMethods.toList()
    }
}

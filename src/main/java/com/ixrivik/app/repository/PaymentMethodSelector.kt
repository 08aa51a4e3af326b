/*
 * Chooses a default payment method from the list, following the user's Google Pay preference, and
 * falls back to the first entry.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.GooglePay
import com.ixrivik.app.domain.model.PaymentMethod
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

object PaymentMethodSelector : Function<Pair<List<PaymentMethod>, Boolean>, Resource<PaymentMethod>> {
    override fun apply(pair: Pair<List<PaymentMethod>, Boolean>): Resource<PaymentMethod> {
        val paymentMethods = pair.first
        val isGooglePayPreferred = pair.second

        val selectedMethod = if (isGooglePayPreferred) {
            // With the preference on, whichever of Google Pay or the default card comes first
            // wins, and the combiner places Google Pay first.
            paymentMethods.firstOrNull { it is GooglePay || (it is CreditCard && it.isDefault) }
        } else {
            paymentMethods.firstOrNull { it is CreditCard && it.isDefault }
        }

        // For example, with the preference off and no default card, the first item is chosen; an
        // empty list gives a Resource holding null.
        return Resource(selectedMethod ?: paymentMethods.firstOrNull())
    }
}

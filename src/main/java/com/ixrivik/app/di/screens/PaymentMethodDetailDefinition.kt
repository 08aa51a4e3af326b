package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail.CreditCardDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the payment method detail view model from the given scope.
 */
internal object PaymentMethodDetailDefinition : Function2<Scope, j.a.b.i.a, CreditCardDetailViewModel> {

    /**
     * The UI scheduler comes first and the IO scheduler second, matching the constructor's order.
     */
    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = CreditCardDetailViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}

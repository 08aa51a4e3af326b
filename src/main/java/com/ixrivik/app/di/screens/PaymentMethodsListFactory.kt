/*
 * Builds the PaymentMethodsViewModel shown by the payment methods list, taking its dependencies
 * from a Koin scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.paymentmethods.common.list.PaymentMethodsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PaymentMethodsListFactory: (Scope, ParametersHolder) -> PaymentMethodsViewModel {
    /**
     * Each call creates a new view model; the two schedulers are fetched by qualifier and the
     * third argument by type.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : PaymentMethodsViewModel =
        PaymentMethodsViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}

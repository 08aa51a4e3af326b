package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.paymentmethods.common.list.PaymentMethodsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PaymentMethodsListFactory: (Scope, j.a.b.i.a) -> PaymentMethodsViewModel {
    /**
     * Koin throws at creation if the scope lacks a definition for any of these three lookups.
     */
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : PaymentMethodsViewModel =
        PaymentMethodsViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}

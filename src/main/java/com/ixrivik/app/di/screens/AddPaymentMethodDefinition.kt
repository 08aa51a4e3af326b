/*
 * Builds a fresh AddCreditCardViewModel on each call and takes every constructor argument from the
 * Koin scope it is given.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddCreditCardViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AddPaymentMethodDefinition : Function2<Scope, ParametersHolder, AddCreditCardViewModel> {

    /**
     * The two named lookups select the "uiScheduler" and "ioScheduler" definitions. The third
     * argument is resolved by its parameter type, and Koin throws if that type has no definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AddCreditCardViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}

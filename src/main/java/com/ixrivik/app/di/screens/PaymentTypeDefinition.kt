/*
 * Builds a PaymentMethodTypeViewModel on each call from the Koin scope, resolving the two
 * schedulers through their name qualifiers and the remaining argument through its type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.paymentmethods.common.type.PaymentMethodTypeViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PaymentTypeDefinition : Function2<Scope, ParametersHolder, PaymentMethodTypeViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PaymentMethodTypeViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}

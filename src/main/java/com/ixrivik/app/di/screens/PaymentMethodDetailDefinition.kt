/*
 * Builds a CreditCardDetailViewModel on each call. Its first two arguments come from the named
 * scheduler definitions, and the third is resolved by type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail.CreditCardDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PaymentMethodDetailDefinition : Function2<Scope, ParametersHolder, CreditCardDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CreditCardDetailViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}

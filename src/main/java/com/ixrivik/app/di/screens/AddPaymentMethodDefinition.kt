package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddPaymentViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the add payment view model from the given scope.
 */
internal object AddPaymentMethodDefinition : Function2<Scope, j.a.b.i.a, AddPaymentViewModel> {

    /**
     * The named scheduler lookups must stay in constructor order: UI, then IO.
     */
    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = AddPaymentViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}

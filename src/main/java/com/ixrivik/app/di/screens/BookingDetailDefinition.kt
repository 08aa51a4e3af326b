/*
 * Builds a BookingDetailViewModel on each call from the Koin scope: two schedulers chosen by
 * qualifier name, then one dependency chosen by the constructor's parameter type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.bookings.detail.BookingDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BookingDetailDefinition : Function2<Scope, ParametersHolder, BookingDetailViewModel> {

    /**
     * Every lookup runs inside this call, so a missing definition makes Koin throw when the view
     * model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BookingDetailViewModel {
        return BookingDetailViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
    }
}

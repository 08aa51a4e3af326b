/*
 * Supplies a BookingViewModel that has no constructor arguments, so it reads nothing from the
 * scope and makes a new instance on each call.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import org.koin.core.scope.Scope

internal object BookingDefinition : Function2<Scope, ParametersHolder, BookingViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = BookingViewModel()
}

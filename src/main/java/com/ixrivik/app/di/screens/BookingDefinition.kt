package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import org.koin.core.scope.Scope

/**
 * This definition resolves nothing, so a fresh view model is created with no scope lookups.
 */
internal object BookingDefinition : Function2<Scope, j.a.b.i.a, BookingViewModel> {

    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = BookingViewModel()
}

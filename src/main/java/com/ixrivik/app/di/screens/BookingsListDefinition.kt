/*
 * Builds a BookingListViewModel on each call and resolves its single constructor argument from the
 * Koin scope by type alone, with no qualifier.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.bookings.list.BookingListViewModel
import org.koin.core.scope.Scope

internal object BookingsListDefinition : Function2<Scope, ParametersHolder, BookingListViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = BookingListViewModel(
        scope.get()
    )
}

/*
 * Builds a SelectProviderViewModel from a Koin scope. The UI and IO schedulers are resolved by
 * qualifier, and the user, booking and tee time repositories by type; all are then passed in that
 * order.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.booking.provider.SelectProviderViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Every call performs all five lookups before constructing. If any binding is missing, Koin throws
 * and no view model is created. The parameters holder is ignored.
 */
internal val ProviderFactory: (Scope, DefinitionParameters) -> SelectProviderViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()
        val bookingRepository = scope.get<BookingRepository>()
        val teeTimeRepository = scope.get<TeeTimeRepository>()

        SelectProviderViewModel(
            uiScheduler, ioScheduler, userRepository, bookingRepository,
            teeTimeRepository
        )
    }

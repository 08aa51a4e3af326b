/*
 * Creates a RateViewModel from a Koin scope, supplying the named UI and IO schedulers and the
 * booking repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.presentation.screens.booking.rate.RateViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection are ignored, and a missing scheduler qualifier or repository
 * binding makes the lookup throw before construction.
 */
internal val RateBookingFactory: (Scope, DefinitionParameters) -> RateViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val bookingRepository = scope.get<BookingRepository>()

        RateViewModel(uiScheduler, ioScheduler, bookingRepository)
    }

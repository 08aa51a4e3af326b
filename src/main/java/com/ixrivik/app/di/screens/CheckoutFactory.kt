/*
 * Assembles a CheckoutViewModel from a Koin scope. It resolves two named schedulers and four
 * repositories (user, banner, booking, payment methods), then passes them to the constructor in
 * that order.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The argument order must match the constructor's parameter list. The UI and IO schedulers are
 * both Scheduler values, so swapping them would compile yet run work on the wrong thread. The
 * definition parameters argument is discarded.
 */
internal val CheckoutFactory: (Scope, DefinitionParameters) -> CheckoutViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()
        val bannerRepository = scope.get<BannerRepository>()
        val bookingRepository = scope.get<BookingRepository>()
        val payMethodRepository = scope.get<PaymentMethodsRepository>()

        CheckoutViewModel(
            uiScheduler, ioScheduler, userRepository,
            bannerRepository, bookingRepository, payMethodRepository
        )
    }

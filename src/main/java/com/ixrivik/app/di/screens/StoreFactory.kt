/*
 * Creates a StoreViewModel from a Koin scope, with the named UI and IO schedulers and the
 * affiliate repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.presentation.screens.store.StoreViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored; a missing qualified scheduler or affiliate repository binding
 * causes the lookup to throw before construction.
 */
internal val StoreFactory: (Scope, DefinitionParameters) -> StoreViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val affiliateRepository = scope.get<AffiliateRepository>()

        StoreViewModel(uiScheduler, ioScheduler, affiliateRepository)
    }

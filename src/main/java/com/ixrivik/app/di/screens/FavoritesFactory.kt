/*
 * Builds a FavoritesViewModel from a Koin scope. The UI and IO schedulers come from their named
 * definitions, and the favorites, location and user repositories are resolved by type alone.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.favorites.FavoritesViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Resolution happens on every call, so each call yields a new view model built from whatever
 * instances the scope returns. The parameters holder is unused.
 */
internal val FavoritesFactory: (Scope, DefinitionParameters) -> FavoritesViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val favoritesRepository = scope.get<FavoritesRepository>()
        val locationRepository = scope.get<LocationRepository>()
        val userRepository = scope.get<UserRepository>()

        FavoritesViewModel(
            uiScheduler, ioScheduler, favoritesRepository, locationRepository,
            userRepository
        )
    }

/*
 * Wires this package's definition objects into a Koin module: AppModuleDefinition's invoke
 * registers each one with module.single, and Koin later calls that definition with the resolving
 * Scope when its type is first requested. Each definition builds a concrete implementation by
 * pulling its collaborators out of the same scope with scope.get, so the objects form a graph that
 * Koin resolves at lookup time, not in registration order. None of the definitions reads its
 * DefinitionParameters, so arguments passed at get time are ignored. Each single yields one shared
 * instance per Koin container.
 */
package com.ixrivik.app.di

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.moe.pushlibrary.MoEHelper
import com.moengage.push.PushManager
import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.device.DeviceInfo
import com.ixrivik.app.device.DeviceInfoProvider
import com.ixrivik.app.device.TokenSource
import com.ixrivik.app.device.UtmStore
import com.ixrivik.app.preferences.SessionManager
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.preferences.SharedPreferencesStore
import com.ixrivik.app.manager.CurrentUserProvider
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.repository.AlertRepositoryImpl
import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.repository.AppVersionSource
import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.BookingRemoteSourceImpl
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.CityRepository
import com.ixrivik.app.repository.CityRepositoryImpl
import com.ixrivik.app.repository.ContestRepository
import com.ixrivik.app.repository.ContestRepositoryImpl
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.FavoriteRepositoryImpl
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.FriendRepositoryImpl
import com.ixrivik.app.repository.FriendsRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.PageRemoteSource
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.RemoteReviewRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.repository.SearchLocationRepositoryImpl
import com.ixrivik.app.repository.SearchRepository
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.repository.TeeTimeRepositoryImpl
import com.ixrivik.app.repository.TextSource
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.repository.UserRepository2
import com.ixrivik.app.repository.WeatherRepository
import com.ixrivik.app.repository.WeatherRepositoryImpl
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.MediaApiService
import com.ixrivik.app.data.remote.interceptors.ApiHeaderInterceptor
import com.ixrivik.app.data.remote.interceptors.ClientInfoInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.bind

/**
 * Registers every app-wide dependency as a single in the given module.
 */
object AppModuleDefinition : (Module) -> Unit {
    /**
     * Registers, as singles keyed by the type callers look up, the dependencies that AppModule.module
     * doesn't define; AppModule.module is loaded beside this one, so every type is defined once.
     */
    override fun invoke(module: Module) {
        // UserRepositoryDefinition takes SharedPreferencesStore and DeviceInfoProvider from scope, the
        // interceptors and repositories take SharedPreferencesManager and DeviceInfo: one single serves both.
        module.single(definition = SharedPreferencesStoreDefinition) bind SharedPreferencesManager::class
        // bind adds DeviceInfo as a second lookup key for this same single, so asking for
        // DeviceInfo or for DeviceInfoProvider returns one shared DeviceInfoProvider object, not
        // two.
        module.single(definition = DeviceInfoProviderDefinition) bind DeviceInfo::class
        // The explicit type argument matches the definition's declared return type, so the entry
        // is keyed by UserRepository; the concrete UserRepository2 type is not a key of this
        // entry.
        module.single<UserRepository>(definition = UserRepository2Definition)
        // With no type argument, single takes its key from the definition's return type, so this
        // line and those below are keyed by the interface each definition returns, not by the
        // class it builds: ReviewRepository here, not RemoteReviewRepository.
        module.single(definition = ReviewRepositoryDefinition)
        module.single(definition = TextSourceDefinition)
        // The order of these registrations does not matter for dependencies between them, such as
        // ContestRepository needing DeviceInfoProvider, because scope.get runs only when an
        // instance is first built, after the module has been loaded.
        module.single(definition = FriendsRepositoryDefinition)
        module.single(definition = ContestRepositoryDefinition)
        module.single(definition = SearchRepositoryDefinition)
        module.single(definition = CityRepositoryDefinition)
        module.single(definition = WeatherRepositoryDefinition)
        module.single(definition = TeeTimeRepositoryDefinition)
        module.single(definition = BookingRepositoryDefinition)
        module.single(definition = AlertsRepositoryDefinition)
        module.single(definition = FavoritesRepositoryDefinition)
    }
}

internal object ReviewRepositoryDefinition : (Scope, DefinitionParameters) -> ReviewRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReviewRepository {
        // Null qualifier and parameters resolve the unqualified ApiService entry with no
        // arguments; Koin throws if no such entry exists, so this repository fails at its first
        // lookup, not at registration.
        return RemoteReviewRepository(scope.get<ApiService>(ApiService::class, null, null))
    }
}

/**
 * Built once and then shared by UserRepository2Definition and ContestRepositoryDefinition, which
 * both request DeviceInfoProvider, and by every DeviceInfo lookup through the bind in invoke.
 */
internal object DeviceInfoProviderDefinition : (Scope, DefinitionParameters) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoProvider {
        // The first argument comes from the same call on scope that
        // SharedPreferencesStoreDefinition uses. The second is the FirebaseInstallations entry registered in
        // AppModule, and that entry must stay registered for DeviceInfo to be built.
        return DeviceInfoProvider(scope.androidContext(), scope.get<FirebaseInstallations>(FirebaseInstallations::class, null, null))
    }
}

internal object TextSourceDefinition : (Scope, DefinitionParameters) -> TextSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TextSource {
        // No other definition here builds a TextSource, so every TextSource lookup yields this one
        // PageRemoteSource.
        return PageRemoteSource(scope.get<ApiService>(ApiService::class, null, null))
    }
}

/**
 * Of all the definitions here, this one takes the most entries from scope. Changing what any of
 * those six types resolves to changes what UserRepository2 receives.
 */
internal object UserRepository2Definition : (Scope, DefinitionParameters) -> UserRepository {
    /**
     * Because the entry is a single, this runs at most once per container: the six collaborators
     * are resolved once and UserRepository2 keeps those same instances for the container's
     * lifetime.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserRepository {
        // The six arguments are positional and must follow the constructor order of
        // UserRepository2. Every one of these types is registered in AppModule or AppModuleDefinition, so
        // dropping any of those registrations leaves this definition with nothing to supply for
        // that argument.
        return UserRepository2(
            scope.get<ApiService>(ApiService::class, null, null),
            scope.get<LocalDatabase>(LocalDatabase::class, null, null),
            scope.get<SharedPreferencesStore>(SharedPreferencesStore::class, null, null),
            scope.get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null),
            scope.get<TokenSource>(TokenSource::class, null, null),
            scope.get<UtmStore>(UtmStore::class, null, null)
        )
    }
}

/**
 * This and the Review, City, Weather, TeeTime, Alerts and Favorites definitions depend on
 * ApiService alone, so a missing ApiService entry makes each of them throw at first lookup.
 */
internal object FriendsRepositoryDefinition : (Scope, DefinitionParameters) -> FriendsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FriendsRepository {
        return FriendRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

/**
 * ContestRepositoryImpl needs DeviceInfoProvider on top of ApiService, so it also relies on the
 * FirebaseInstallations entry that DeviceInfoProvider is built from.
 */
internal object ContestRepositoryDefinition : (Scope, DefinitionParameters) -> ContestRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContestRepository {
        // Arguments are positional, ApiService first and DeviceInfoProvider second, following
        // ContestRepositoryImpl's constructor order.
        return ContestRepositoryImpl(
            scope.get<ApiService>(ApiService::class, null, null),
            scope.get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
        )
    }
}

internal object SearchRepositoryDefinition : (Scope, DefinitionParameters) -> SearchRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRepository {
        // SearchLocationRepositoryImpl and UserRepository2 are the only classes here that take
        // LocalDatabase, and both resolve the same unqualified LocalDatabase entry.
        return SearchLocationRepositoryImpl(
            scope.get<ApiService>(ApiService::class, null, null),
            scope.get<LocalDatabase>(LocalDatabase::class, null, null)
        )
    }
}

internal object CityRepositoryDefinition : (Scope, DefinitionParameters) -> CityRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CityRepository {
        return CityRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

internal object WeatherRepositoryDefinition : (Scope, DefinitionParameters) -> WeatherRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WeatherRepository {
        return WeatherRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

internal object SharedPreferencesStoreDefinition : (Scope, DefinitionParameters) -> SharedPreferencesStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferencesStore {
        // This runs at most once, however many SharedPreferencesStore or SharedPreferencesManager
        // lookups occur; scope.androidContext() throws if Koin was started without an Android
        // Context.
        return SharedPreferencesStore(scope.androidContext())
    }
}

internal object TeeTimeRepositoryDefinition : (Scope, DefinitionParameters) -> TeeTimeRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TeeTimeRepository {
        return TeeTimeRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

internal object BookingRepositoryDefinition : (Scope, DefinitionParameters) -> BookingRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookingRepository {
        // Besides UserRepository2, BookingRemoteSourceImpl is the only class here that takes
        // UtmStore, and both resolve the same unqualified UtmStore entry.
        return BookingRemoteSourceImpl(
            scope.get<ApiService>(ApiService::class, null, null),
            scope.get<UtmStore>(UtmStore::class, null, null)
        )
    }
}

internal object AlertsRepositoryDefinition : (Scope, DefinitionParameters) -> AlertsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlertsRepository {
        // AlertRepositoryImpl is reachable only through the AlertsRepository key that this
        // definition's return type sets.
        return AlertRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

internal object FavoritesRepositoryDefinition : (Scope, DefinitionParameters) -> FavoritesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoritesRepository {
        // The single caches the returned object, so later FavoritesRepository lookups reuse it
        // without calling this again.
        return FavoriteRepositoryImpl(scope.get<ApiService>(ApiService::class, null, null))
    }
}

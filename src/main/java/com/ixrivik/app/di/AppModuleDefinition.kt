package com.ixrivik.app.di

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.f_2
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
import com.ixrivik.app.core.repository.UserRepositoryImpl
import com.ixrivik.app.repository.WeatherRepository
import com.ixrivik.app.repository.WeatherRepositoryImpl
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.MediaApiService
import com.ixrivik.app.data.remote.interceptors.ApiHeaderInterceptor
import com.ixrivik.app.data.remote.interceptors.ClientInfoInterceptor
import j.a.b.e.b as BeanDefinition
import j.a.b.e.d as Kind
import j.a.b.e.e_2 as Options
import j.a.b.h.a as Module
import j.a.b.i.a as DefinitionParameters
import j.a.b.l.a as Scope

/**
 * Registers every app-wide dependency as a single in the given module.
 */
object AppModuleDefinition : (Module) -> Unit {
    /**
     * All 40 registrations follow one fixed pattern. Each builds a BeanDefinition typed by the
     * class callers will look up, passes its matching definition object to n and Kind.Single to o,
     * then hands the bean to module.a with Options(false, false). A new entry should copy all four
     * steps. The bean is only a local value, so leaving out module.a means it never reaches the
     * module.
     */
    override fun invoke(module: Module) {
        val sessionManagerBean = BeanDefinition<SessionManager>(null, null, SessionManager::class)
        sessionManagerBean.n(SessionManagerDefinition)
        sessionManagerBean.o(Kind.Single)
        module.a(sessionManagerBean, Options(false, false))
        // The definition for this key returns a SharedPreferencesManager. UserRepositoryImpl
        // receives it only through the SharedPreferencesStore interface, so the implementation can
        // change without touching that definition.
        val sharedPreferencesStoreBean = BeanDefinition<SharedPreferencesStore>(null, null, SharedPreferencesStore::class)
        sharedPreferencesStoreBean.n(SharedPreferencesStoreDefinition)
        sharedPreferencesStoreBean.o(Kind.Single)
        module.a(sharedPreferencesStoreBean, Options(false, false))
        val apiHeaderInterceptorBean = BeanDefinition<ApiHeaderInterceptor>(null, null, ApiHeaderInterceptor::class)
        apiHeaderInterceptorBean.n(ApiHeaderInterceptorDefinition)
        apiHeaderInterceptorBean.o(Kind.Single)
        module.a(apiHeaderInterceptorBean, Options(false, false))
        val clientInfoInterceptorBean = BeanDefinition<ClientInfoInterceptor>(null, null, ClientInfoInterceptor::class)
        clientInfoInterceptorBean.n(ClientInfoInterceptorDefinition)
        clientInfoInterceptorBean.o(Kind.Single)
        module.a(clientInfoInterceptorBean, Options(false, false))
        val mediaApiServiceBean = BeanDefinition<MediaApiService>(null, null, MediaApiService::class)
        mediaApiServiceBean.n(MediaApiServiceDefinition)
        mediaApiServiceBean.o(Kind.Single)
        module.a(mediaApiServiceBean, Options(false, false))
        // Every definition in this file except DeviceInfoProviderDefinition and
        // SharedPreferencesStoreDefinition asks for ApiService, so removing this entry leaves all
        // of those without a constructor argument.
        val apiServiceBean = BeanDefinition<ApiService>(null, null, ApiService::class)
        apiServiceBean.n(ApiServiceDefinition)
        apiServiceBean.o(Kind.Single)
        module.a(apiServiceBean, Options(false, false))
        // LocalDatabase is taken from scope by UserRepositoryDefinition and
        // SearchRepositoryDefinition.
        val localDatabaseBean = BeanDefinition<LocalDatabase>(null, null, LocalDatabase::class)
        localDatabaseBean.n(LocalDatabaseDefinition)
        localDatabaseBean.o(Kind.Single)
        module.a(localDatabaseBean, Options(false, false))
        // f_2 needs its own entry because DeviceInfoProviderDefinition takes it from scope rather
        // than building it.
        val installationsBean = BeanDefinition<f_2>(null, null, f_2::class)
        installationsBean.n(InstallationsDefinition)
        installationsBean.o(Kind.Single)
        module.a(installationsBean, Options(false, false))
        // UserRepositoryDefinition and ContestRepositoryDefinition both take DeviceInfoProvider
        // from scope, so both depend on this entry.
        val deviceInfoProviderBean = BeanDefinition<DeviceInfoProvider>(null, null, DeviceInfoProvider::class)
        deviceInfoProviderBean.n(DeviceInfoProviderDefinition)
        deviceInfoProviderBean.o(Kind.Single)
        module.a(deviceInfoProviderBean, Options(false, false))
        val appInfoBean = BeanDefinition<AppInfo>(null, null, AppInfo::class)
        appInfoBean.n(AppInfoDefinition)
        appInfoBean.o(Kind.Single)
        module.a(appInfoBean, Options(false, false))
        val firebaseMessagingBean = BeanDefinition<FirebaseMessaging>(null, null, FirebaseMessaging::class)
        firebaseMessagingBean.n(FirebaseMessagingDefinition)
        firebaseMessagingBean.o(Kind.Single)
        module.a(firebaseMessagingBean, Options(false, false))
        val pushManagerBean = BeanDefinition<PushManager>(null, null, PushManager::class)
        pushManagerBean.n(PushManagerDefinition)
        pushManagerBean.o(Kind.Single)
        module.a(pushManagerBean, Options(false, false))
        val tokenSourceBean = BeanDefinition<TokenSource>(null, null, TokenSource::class)
        tokenSourceBean.n(TokenSourceDefinition)
        tokenSourceBean.o(Kind.Single)
        module.a(tokenSourceBean, Options(false, false))
        // UtmStore feeds both UserRepositoryImpl and BookingRemoteSourceImpl, and both draw on
        // this one entry.
        val utmStoreBean = BeanDefinition<UtmStore>(null, null, UtmStore::class)
        utmStoreBean.n(UtmStoreDefinition)
        utmStoreBean.o(Kind.Single)
        module.a(utmStoreBean, Options(false, false))
        val appsFlyerLibBean = BeanDefinition<AppsFlyerLib>(null, null, AppsFlyerLib::class)
        appsFlyerLibBean.n(AppsFlyerLibDefinition)
        appsFlyerLibBean.o(Kind.Single)
        module.a(appsFlyerLibBean, Options(false, false))
        val firebaseAnalyticsBean = BeanDefinition<FirebaseAnalytics>(null, null, FirebaseAnalytics::class)
        firebaseAnalyticsBean.n(FirebaseAnalyticsDefinition)
        firebaseAnalyticsBean.o(Kind.Single)
        module.a(firebaseAnalyticsBean, Options(false, false))
        val moEHelperBean = BeanDefinition<MoEHelper>(null, null, MoEHelper::class)
        moEHelperBean.n(MoEHelperDefinition)
        moEHelperBean.o(Kind.Single)
        module.a(moEHelperBean, Options(false, false))
        val fusedLocationClientBean = BeanDefinition<FusedLocationProviderClient>(null, null, FusedLocationProviderClient::class)
        fusedLocationClientBean.n(FusedLocationProviderClientDefinition)
        fusedLocationClientBean.o(Kind.Single)
        module.a(fusedLocationClientBean, Options(false, false))
        val appVersionSourceBean = BeanDefinition<AppVersionSource>(null, null, AppVersionSource::class)
        appVersionSourceBean.n(AppVersionSourceDefinition)
        appVersionSourceBean.o(Kind.Single)
        module.a(appVersionSourceBean, Options(false, false))
        val locationRepositoryBean = BeanDefinition<LocationRepository>(null, null, LocationRepository::class)
        locationRepositoryBean.n(LocationRepositoryDefinition)
        locationRepositoryBean.o(Kind.Single)
        module.a(locationRepositoryBean, Options(false, false))
        val courseRepositoryBean = BeanDefinition<CourseRepository>(null, null, CourseRepository::class)
        courseRepositoryBean.n(CourseRepositoryDefinition)
        courseRepositoryBean.o(Kind.Single)
        module.a(courseRepositoryBean, Options(false, false))
        val reviewRepositoryBean = BeanDefinition<ReviewRepository>(null, null, ReviewRepository::class)
        reviewRepositoryBean.n(ReviewRepositoryDefinition)
        reviewRepositoryBean.o(Kind.Single)
        module.a(reviewRepositoryBean, Options(false, false))
        val textSourceBean = BeanDefinition<TextSource>(null, null, TextSource::class)
        textSourceBean.n(TextSourceDefinition)
        textSourceBean.o(Kind.Single)
        module.a(textSourceBean, Options(false, false))
        val userRepositoryBean = BeanDefinition<UserRepository>(null, null, UserRepository::class)
        userRepositoryBean.n(UserRepositoryDefinition)
        userRepositoryBean.o(Kind.Single)
        module.a(userRepositoryBean, Options(false, false))
        val friendsRepositoryBean = BeanDefinition<FriendsRepository>(null, null, FriendsRepository::class)
        friendsRepositoryBean.n(FriendsRepositoryDefinition)
        friendsRepositoryBean.o(Kind.Single)
        module.a(friendsRepositoryBean, Options(false, false))
        val contestRepositoryBean = BeanDefinition<ContestRepository>(null, null, ContestRepository::class)
        contestRepositoryBean.n(ContestRepositoryDefinition)
        contestRepositoryBean.o(Kind.Single)
        module.a(contestRepositoryBean, Options(false, false))
        val searchRepositoryBean = BeanDefinition<SearchRepository>(null, null, SearchRepository::class)
        searchRepositoryBean.n(SearchRepositoryDefinition)
        searchRepositoryBean.o(Kind.Single)
        module.a(searchRepositoryBean, Options(false, false))
        val cityRepositoryBean = BeanDefinition<CityRepository>(null, null, CityRepository::class)
        cityRepositoryBean.n(CityRepositoryDefinition)
        cityRepositoryBean.o(Kind.Single)
        module.a(cityRepositoryBean, Options(false, false))
        val weatherRepositoryBean = BeanDefinition<WeatherRepository>(null, null, WeatherRepository::class)
        weatherRepositoryBean.n(WeatherRepositoryDefinition)
        weatherRepositoryBean.o(Kind.Single)
        module.a(weatherRepositoryBean, Options(false, false))
        val teeTimeRepositoryBean = BeanDefinition<TeeTimeRepository>(null, null, TeeTimeRepository::class)
        teeTimeRepositoryBean.n(TeeTimeRepositoryDefinition)
        teeTimeRepositoryBean.o(Kind.Single)
        module.a(teeTimeRepositoryBean, Options(false, false))
        val bookingRepositoryBean = BeanDefinition<BookingRepository>(null, null, BookingRepository::class)
        bookingRepositoryBean.n(BookingRepositoryDefinition)
        bookingRepositoryBean.o(Kind.Single)
        module.a(bookingRepositoryBean, Options(false, false))
        val alertsRepositoryBean = BeanDefinition<AlertsRepository>(null, null, AlertsRepository::class)
        alertsRepositoryBean.n(AlertsRepositoryDefinition)
        alertsRepositoryBean.o(Kind.Single)
        module.a(alertsRepositoryBean, Options(false, false))
        val favoritesRepositoryBean = BeanDefinition<FavoritesRepository>(null, null, FavoritesRepository::class)
        favoritesRepositoryBean.n(FavoritesRepositoryDefinition)
        favoritesRepositoryBean.o(Kind.Single)
        module.a(favoritesRepositoryBean, Options(false, false))
        val advancedFilterRepositoryBean = BeanDefinition<AdvancedFilterRepository>(null, null, AdvancedFilterRepository::class)
        advancedFilterRepositoryBean.n(AdvancedFilterRepositoryDefinition)
        advancedFilterRepositoryBean.o(Kind.Single)
        module.a(advancedFilterRepositoryBean, Options(false, false))
        val deepLinkRepositoryBean = BeanDefinition<DeepLinkRepository>(null, null, DeepLinkRepository::class)
        deepLinkRepositoryBean.n(DeepLinkRepositoryDefinition)
        deepLinkRepositoryBean.o(Kind.Single)
        module.a(deepLinkRepositoryBean, Options(false, false))
        val bannerRepositoryBean = BeanDefinition<BannerRepository>(null, null, BannerRepository::class)
        bannerRepositoryBean.n(BannerRepositoryDefinition)
        bannerRepositoryBean.o(Kind.Single)
        module.a(bannerRepositoryBean, Options(false, false))
        val affiliateRepositoryBean = BeanDefinition<AffiliateRepository>(null, null, AffiliateRepository::class)
        affiliateRepositoryBean.n(AffiliateRepositoryDefinition)
        affiliateRepositoryBean.o(Kind.Single)
        module.a(affiliateRepositoryBean, Options(false, false))
        val mediaRepositoryBean = BeanDefinition<MediaRepository>(null, null, MediaRepository::class)
        mediaRepositoryBean.n(MediaRepositoryDefinition)
        mediaRepositoryBean.o(Kind.Single)
        module.a(mediaRepositoryBean, Options(false, false))
        val paymentMethodsRepositoryBean = BeanDefinition<PaymentMethodsRepository>(null, null, PaymentMethodsRepository::class)
        paymentMethodsRepositoryBean.n(PaymentMethodsRepositoryDefinition)
        paymentMethodsRepositoryBean.o(Kind.Single)
        module.a(paymentMethodsRepositoryBean, Options(false, false))
        val currentUserProviderBean = BeanDefinition<CurrentUserProvider>(null, null, CurrentUserProvider::class)
        currentUserProviderBean.n(CurrentUserProviderDefinition)
        currentUserProviderBean.o(Kind.Single)
        module.a(currentUserProviderBean, Options(false, false))
    }
}

/**
 * The bean is keyed by the interface ReviewRepository, while the object returned is a
 * RemoteReviewRepository, so callers ask for ReviewRepository. Every definition object in this
 * file splits the key type from the returned implementation the same way.
 */
internal object ReviewRepositoryDefinition : (Scope, DefinitionParameters) -> ReviewRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReviewRepository {
        return RemoteReviewRepository(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/**
 * DeviceInfoProvider is returned as a DeviceInfo, and callers see only the interface.
 */
internal object DeviceInfoProviderDefinition : (Scope, DefinitionParameters) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoProvider {
        // The first argument comes from the same call on scope that
        // SharedPreferencesStoreDefinition uses. The second is the f_2 entry registered in
        // AppModuleDefinition, and that entry must stay registered for DeviceInfo to be built.
        return DeviceInfo(j.a.a.b.b.b.b(scope), scope.e<f_2>(f_2::class, null, null))
    }
}

/**
 * TextSource is served by PageRemoteSource, whose only input is ApiService.
 */
internal object TextSourceDefinition : (Scope, DefinitionParameters) -> TextSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TextSource {
        return PageRemoteSource(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/**
 * Of all the definitions here, this one takes the most entries from scope. Changing what any of
 * those six types resolves to changes what UserRepositoryImpl receives.
 */
internal object UserRepositoryDefinition : (Scope, DefinitionParameters) -> UserRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserRepository {
        // The six arguments are positional and must follow the constructor order of
        // UserRepositoryImpl. Every one of these types is registered in AppModuleDefinition, so
        // dropping any of those registrations leaves this definition with nothing to supply for
        // that argument.
        return UserRepositoryImpl(
            scope.e<ApiService>(ApiService::class, null, null),
            scope.e<LocalDatabase>(LocalDatabase::class, null, null),
            scope.e<SharedPreferencesStore>(SharedPreferencesStore::class, null, null),
            scope.e<DeviceInfoProvider>(DeviceInfoProvider::class, null, null),
            scope.e<TokenSource>(TokenSource::class, null, null),
            scope.e<UtmStore>(UtmStore::class, null, null)
        )
    }
}

/**
 * This definition needs nothing but ApiService, as do the ones for CityRepository,
 * WeatherRepository, TeeTimeRepository, AlertsRepository and FavoritesRepository.
 */
internal object FriendsRepositoryDefinition : (Scope, DefinitionParameters) -> FriendsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FriendsRepository {
        return FriendRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/**
 * ContestRepositoryImpl needs DeviceInfoProvider on top of ApiService, so it also relies on the
 * f_2 entry that DeviceInfoProvider is built from.
 */
internal object ContestRepositoryDefinition : (Scope, DefinitionParameters) -> ContestRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContestRepository {
        return ContestRepositoryImpl(
            scope.e<ApiService>(ApiService::class, null, null),
            scope.e<DeviceInfoProvider>(DeviceInfoProvider::class, null, null)
        )
    }
}

/**
 * SearchLocationRepositoryImpl is the implementation bound to SearchRepository, and it takes
 * LocalDatabase as well as ApiService.
 */
internal object SearchRepositoryDefinition : (Scope, DefinitionParameters) -> SearchRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchRepository {
        return SearchLocationRepositoryImpl(
            scope.e<ApiService>(ApiService::class, null, null),
            scope.e<LocalDatabase>(LocalDatabase::class, null, null)
        )
    }
}

internal object CityRepositoryDefinition : (Scope, DefinitionParameters) -> CityRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CityRepository {
        return CityRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

internal object WeatherRepositoryDefinition : (Scope, DefinitionParameters) -> WeatherRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WeatherRepository {
        return WeatherRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/**
 * UserRepositoryDefinition takes SharedPreferencesStore from scope, which makes this definition
 * one of its requirements.
 */
internal object SharedPreferencesStoreDefinition : (Scope, DefinitionParameters) -> SharedPreferencesStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferencesStore {
        // The only input is the value built from scope, so this definition depends on no other
        // registered entry in this module.
        return SharedPreferencesManager(j.a.a.b.b.b.b(scope))
    }
}

internal object TeeTimeRepositoryDefinition : (Scope, DefinitionParameters) -> TeeTimeRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TeeTimeRepository {
        return TeeTimeRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/**
 * Besides ApiService, booking needs UtmStore. If UtmStore is not registered, this definition
 * cannot be built, even though the repositories that need only ApiService still can.
 */
internal object BookingRepositoryDefinition : (Scope, DefinitionParameters) -> BookingRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookingRepository {
        // ApiService comes first and UtmStore second, matching the constructor order of
        // BookingRemoteSourceImpl.
        return BookingRemoteSourceImpl(
            scope.e<ApiService>(ApiService::class, null, null),
            scope.e<UtmStore>(UtmStore::class, null, null)
        )
    }
}

internal object AlertsRepositoryDefinition : (Scope, DefinitionParameters) -> AlertsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlertsRepository {
        return AlertRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

internal object FavoritesRepositoryDefinition : (Scope, DefinitionParameters) -> FavoritesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoritesRepository {
        return FavoriteRepositoryImpl(scope.e<ApiService>(ApiService::class, null, null))
    }
}

/*
 * Koin module definitions that bind the app's interfaces to concrete classes, grouped by concern.
 * The schedulers are registered under the qualifiers "uiScheduler" and "ioScheduler". The review,
 * booking and push definitions look up the io scheduler by that name, so schedulerDefinition must
 * be loaded with them, or resolution fails when those objects are first requested. Factory entries
 * give a new instance per injection, while single entries are created once per Koin container on
 * first use.
 */
package com.ixrivik.app.di.screens

import androidx.fragment.app.FragmentFactory
import com.moengage.pushbase.MoEPushHelper
import com.ixrivik.app.gpssearch.contract.GpsSearchPresenter
import com.ixrivik.app.gpssearch.contract.GpsSearchPresenter2
import com.ixrivik.app.analytics.AnalyticsTracker
import com.ixrivik.app.analytics.AppAnalyticsTracker
import com.ixrivik.app.ui.common.BitmapCache
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.MapMarkerFactory
import com.ixrivik.app.ui.common.MembershipIntentFactory
import com.ixrivik.app.ui.common.ResourceFeatureFlags
import com.ixrivik.app.ui.common.TextFormatterImpl
import com.ixrivik.app.ui.common.UriFactoryImpl
import com.ixrivik.app.payments.GooglePayManager
import com.ixrivik.app.payments.PushNotificationHandler
import com.ixrivik.app.payments.PushNotificationManager
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewDataSourceFactory
import com.ixrivik.app.presentation.screens.mysg.bookings.list.BookingListDataSourceFactory
import com.ixrivik.app.pushnotifications.AppNotificationHandler
import com.ixrivik.app.pushnotifications.NotificationSender
import com.ixrivik.app.util2.LocationHelper
import com.ixrivik.app.util2.LocationServicesChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {
    val defaultDefinition: Module = ScreenModule
    /**
     * Binds the presenter interface, so each injection of GpsSearchPresenter receives a fresh
     * GpsSearchPresenter2.
     */
    val cartDefinition = module {
        factory<GpsSearchPresenter> {
            GpsSearchPresenter2(locationRepository = get(), weatherRepository = get())
        }
    }

    val reviewsDefinition = module {
        factory { CourseReviewDataSourceFactory(ioScheduler = get(named("ioScheduler")), reviewRepository = get()) }
        factory { BookingListDataSourceFactory(ioScheduler = get(named("ioScheduler")), bookingRepository = get()) }
    }

    val schedulerDefinition = module {
        // These qualifier strings must match the get(named(...)) lookups exactly, and a mismatch
        // only surfaces at resolution time.
        single(named("uiScheduler")) { AndroidSchedulers.mainThread() }
        single(named("ioScheduler")) { Schedulers.io() }
    }

    val servicesDefinition = module {
        single { FragmentFactory() }
        single<MapMarkerFactory> { BitmapCache(androidContext(), cacheSize = 5) }
        single<LocationHelper> { LocationServicesChecker() }
        single<DisclaimerFormatter> { TextFormatterImpl() }
        single<FeatureFlags> { ResourceFeatureFlags(androidContext()) }
        single<MembershipIntentFactory> { UriFactoryImpl(androidContext()) }
        // Registers the library's own instance so PushNotificationManager can receive it through
        // get().
        single<MoEPushHelper> { MoEPushHelper.getInstance() }
        single<GooglePayManager> { GooglePayManager(androidContext(), get()) }
        // Koin resolves dependencies lazily, so declaration order inside the module does not
        // matter, but the repositories and renderer must come from another loaded module.
        single<PushNotificationHandler> {
            PushNotificationManager(
                androidContext(),
                ioScheduler = get(named("ioScheduler")),
                userRepository = get(),
                notificationRenderer = get(),
                moEPushHelper = get()
            )
        }
        single<NotificationSender> { AppNotificationHandler(androidContext()) }
        single<AnalyticsTracker> {
            // androidApplication() requires Koin to be started with an Application context, and
            // each bare get() resolves by the matching constructor parameter's type.
            AppAnalyticsTracker(
                androidApplication(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}

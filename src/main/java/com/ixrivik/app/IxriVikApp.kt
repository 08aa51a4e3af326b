/*
 * Sets up the application process. It starts Koin with the app context and a fixed list of
 * modules, initializes several singleton managers with the application, installs a global RxJava
 * error handler, and finally configures and starts MoEngage. These steps run in onCreate in that
 * order. As a result, the managers are initialized after the dependency graph exists, and the
 * handler covers only errors raised after it is installed.
 */
package com.ixrivik.app

import android.util.Log
import com.moengage.core.MoEngage
import com.ixrivik.app.preferences.SessionManager
import com.ixrivik.app.di.AppModule
import com.ixrivik.app.di.AppModuleDefinition
import com.ixrivik.app.manager.CurrentUserProvider
import com.ixrivik.app.manager.FriendsApiManager
import com.ixrivik.app.manager.GamePlayRoundRepository
import com.ixrivik.app.manager.GpsSearchDataManager
import com.ixrivik.app.manager.LoadcardApiManager
import com.ixrivik.app.di.screens.AppModule as ScreenAppModule
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import androidx.multidex.MultiDexApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import java.io.IOException
import java.net.SocketException

class IxriVikApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Starts dependency injection with the application context and all modules
        startKoin {
            androidContext(this@IxriVikApp)
            modules(
                listOf(
                    AppModule.module,
                    module(moduleDeclaration = AppModuleDefinition),
                    ScreenAppModule.defaultDefinition,
                    ScreenAppModule.cartDefinition,
                    ScreenAppModule.reviewsDefinition,
                    ScreenAppModule.schedulerDefinition,
                    ScreenAppModule.servicesDefinition
                )
            )
        }
        initModules()
        setRxErrorHandler()
        val moEngage = MoEngage.Builder(this, getString(R.string.moengage_app_id))
        moEngage.setNotificationSmallIcon(R.drawable.ic_notification)
        moEngage.setNotificationColor(R.color.notification_color)
        moEngage.optOutTokenRegistration()
        moEngage.setLogLevel(5)
        MoEngage.initialise(moEngage.build())
    }

    private fun initModules() {
        SessionManager.init(this)
        CurrentUserProvider.initialize(this)
        FriendsApiManager.initialize(this)
        LoadcardApiManager.initialize(this)
        GamePlayRoundRepository.initialize(this)
        GpsSearchDataManager.initialize(this)
    }

    private fun setRxErrorHandler() {
        // Replaces any previously set global handler; RxJava routes errors it cannot deliver to a
        // subscriber here.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

    // Handles errors that reactive streams could not deliver to a subscriber
    private object    RxErrorHandler : Consumer<Throwable> {
        private const val TAG = "IxriVikApp"

        override fun accept(throwable: Throwable) {
            var error = throwable
            if (error is UndeliverableException) {
                // The wrapper's cause is what gets classified; if the cause is null, the wrapper
                // itself is kept.
                error = error.cause ?: error
            }

            // Network and interruption errors are dropped without logging or rethrowing.
            if (error is IOException || error is SocketException) return else if (error is InterruptedException) {
                return
            } else if (error is NullPointerException || error is IllegalArgumentException) {
                // Null pointer, illegal argument and illegal state errors are passed to the
                // current thread's uncaught exception handler. If the thread has no such handler,
                // the call is skipped and the error goes nowhere.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    error
                )
            } else if (error is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    error
                )
            } else {
                // Every other type is only logged as a warning with its stack trace, so the app
                // keeps running.
                Log.w(
                    TAG,
                    "Undeliverable exception received, not sure what to do",
                    error
                )
            }
        }
    }
}

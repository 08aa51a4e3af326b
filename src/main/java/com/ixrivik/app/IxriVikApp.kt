package com.ixrivik.app

import android.util.Log
import com.moengage.core.MoEngage
import com.ixrivik.app.data.auth.session.SessionManager
import com.ixrivik.app.data.di.koin.modules.DataModule
import com.ixrivik.app.data.local.CacheProvider
import com.ixrivik.app.data.local.CurrentUserProvider
import com.ixrivik.app.data.local.GamePlayRoundRepository
import com.ixrivik.app.data.local.PreferencesProvider
import com.ixrivik.app.data.local.SettingsProvider
import com.ixrivik.app.di.koin.modules.AppModules
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException

class IxriVikApp : e.p.b() {

    /**
     * Order matters: the injection graph is started before the providers and handlers below, so
     * anything they resolve through injection already exists.
     */
    override fun onCreate() {
        super.onCreate()
        // Starts dependency injection with the application context and all modules
        j.a.b.d.b.a {
            j.a.a.b.b.a.a(this, this@IxriVikApp)
            g(
                listOf(
                    DataModule.module(),
                    AppModules.viewModelModule(),
                    AppModules.useCaseModule(),
                    AppModules.repositoryModule(),
                    AppModules.mapperModule(),
                    AppModules.networkModule()
                )
            )
        }
        // Each provider is initialized once with the application context; reading one before this
        // runs would find it uninitialized.
        initModules()
        // Installed after startup so the handler covers errors from every stream created later in
        // the process.
        setRxErrorHandler()
        val moEngage = MoEngage.b(this, getString(R.string.moengage_app_id))
        moEngage.j(R.drawable.ic_notification)
        moEngage.i(R.color.notification_color)
        moEngage.g()
        moEngage.h(5)
        MoEngage.a(moEngage.f())
    }

    private fun initModules() {
        SessionManager.initialize(this)
        CurrentUserProvider.initialize(this)
        PreferencesProvider.initialize(this)
        CacheProvider.initialize(this)
        GamePlayRoundRepository.initialize(this)
        SettingsProvider.initialize(this)
    }

    private fun setRxErrorHandler() {
        // Registers a single global handler for errors that reach no subscriber; setting it again
        // replaces it.
        g.a.l0.a.B(RxErrorHandler)
    }

    // Handles errors that reactive streams could not deliver to a subscriber
    private object    RxErrorHandler : g.a.h0.f_2<Throwable> {
        private const val TAG = "IxriVikApp"

        override fun e(throwable: Throwable) {
            var error = throwable
            // Unwraps the wrapper so the checks below test the real failure; if there is no cause
            // the wrapper itself is tested.
            if (error is UndeliverableException) {
                error = error.cause ?: error
            }

            // Network and interruption errors are dropped silently, because a stream that was
            // already disposed can still raise them.
            if (error is IOException || error is SocketException) return else if (error is InterruptedException) {
                return
            } else if (error is NullPointerException || error is IllegalArgumentException) {
                // These errors are passed to the thread's uncaught handler, which normally crashes
                // the app; if no handler is set they are ignored.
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
                // Any other error is only logged as a warning and the app keeps running.
                Log.w(
                    TAG,
                    "Undeliverable exception received, not sure what to do",
                    error
                )
            }
        }
    }
}

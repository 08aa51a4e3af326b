package com.ixrivik.app

import android.app.Activity
import android.content.Intent
import com.ixrivik.app.data.remote.ApiClient
import com.ixrivik.app.data.remote.interceptors.ApiHeaderInterceptor
import com.ixrivik.app.data.remote.interceptors.ClientInfoInterceptor
import com.ixrivik.app.location.LocationProvider
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.splash.SplashActivity
import com.ixrivik.app.repository.UserRepository
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config
import sun.misc.Unsafe
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Base of the app's tests: Robolectric creates IxriVikApp (Koin, the legacy singletons) for each test; the
 * replacement backend runs once per JVM. Koin is stopped after each test so the next Application can start it, and
 * the location provider is dropped, as a new process would be without it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

    /**
     * The app's day turns at 18:00 (the search moves on to the next day) and the server's tee times end at 17:30, so the
     * tests run in a clock zone where it is about noon, on today's date, for the app and the server alike.
     */
    @Before
    fun startServer() {
        TimeZone.setDefault(middayZone)
        TestServer.ensureStarted()
    }

    companion object {
        private val middayZone: TimeZone = Calendar.getInstance().let {
            SimpleTimeZone(it.timeZone.getOffset(it.timeInMillis) + (12 - it.get(Calendar.HOUR_OF_DAY)) * 3_600_000, "midday")
        }
    }

    @After
    fun stopApp() {
        stopKoin()
        forgetApiClient()
        LocationProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * ApiClient keeps its Retrofit, OkHttp builder and interceptor lookups in statics for the life of the process;
     * Robolectric keeps statics across tests but gives each test a new Application and Koin, so they are reset here
     * as a new process would have them.
     */
    private fun forgetApiClient() {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        fun reset(name: String, value: Any?) = ApiClient::class.java.getDeclaredField(name).let {
            unsafe.putObject(unsafe.staticFieldBase(it), unsafe.staticFieldOffset(it), value)
        }
        reset("retrofit", null)
        reset("okHttpBuilder", null)
        reset("apiService", KoinJavaComponent.inject<ApiHeaderInterceptor>(ApiHeaderInterceptor::class.java))
        reset("appInterceptor", KoinJavaComponent.inject<ClientInfoInterceptor>(ClientInfoInterceptor::class.java))
    }

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Signs in through the app's own repository (the sign-in screens have their own tests). */
    fun signIn(email: String = "alex@example.com", password: String = "golf1234") {
        koin<UserRepository>().signIn(email, password).await()
    }

    /** Starts the launcher activity as the launcher does and follows it to MainActivity. */
    fun launchApp(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return next(splash) as MainActivity
    }

    /** Rebuilds [activity] as a rotation does (saved state, new instance) and returns the new one. */
    fun <T : Activity> recreate(activity: T): T {
        val controller = ReflectionHelpers.getField<ActivityController<T>>(shadowOf(activity), "controller")
        return controller.recreate().get()
    }

    /** Waits until [from] starts another activity, and brings that one up. */
    fun next(from: Activity, timeoutMs: Long = 10_000): Activity {
        var started: Intent? = null
        waitFor(timeoutMs) { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(started!!.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, started).setup().get()
    }
}

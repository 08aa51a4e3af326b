/*
 * Each test starts the app on its own. The store test replaces the feature flags through Koin so
 * the store tab exists, then checks the URL its web view loads. The wall test signs up a user with
 * no membership and taps the subscription wall's positive button. It then drives the redirect
 * activity's lifecycle by hand and checks the browser intent, the result code and that the wall
 * stays until dismissed. The third test taps the contest banner and checks the sweepstakes page.
 * Robolectric records started activities instead of launching them, so intents are read from
 * shadow queues.
 */
package com.ixrivik.app.coursex

import com.ixrivik.app.tap
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.presentation.screens.subscription.redirect.SubscriptionRedirectActivity
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallFragment
import com.ixrivik.app.presentation.screens.sweepstakes.SweepstakesWebViewActivity
import com.ixrivik.app.presentation.views.SGWebView
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.ResourceFeatureFlags
import com.ixrivik.app.await
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 6: the store tab's web view, the subscription wall and its one-time-token redirect, the sweepstakes page. */
class StoreSubscriptionSweepstakesTest : AppTest() {

    @Test
    fun theStoreTabShowsTheAffiliatesStorePage() {
        // the store flag (bools.xml store_enabled, off by default) swaps the Alerts tab for the Store tab
        loadKoinModules(module(override = true) {
            // Every flag is delegated to ResourceFeatureFlags, and only isStoreEnabled is
            // overridden. override = true lets this single replace the FeatureFlags definition
            // that is already loaded.
            single<FeatureFlags> { object : FeatureFlags by ResourceFeatureFlags(androidContext()) { override val isStoreEnabled = true } }
        })
        val main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_store
        val store = main.awaitView<SGWebView>(R.id.storeWebView)
        // The URL is set asynchronously after the tab switch, so the test waits for any URL before
        // comparing it.
        waitFor { shadowOf(store).lastLoadedUrl != null }
        assertEquals("http://127.0.0.1:18080/web/store", shadowOf(store).lastLoadedUrl)
    }

    @Test
    fun theWallOpensTheMembershipPageWithAOneTimeTokenAndGrantsNothing() {
        signUp() // a new user: no membership, no alerts
        val main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_alerts
        var wall: SubscriptionWallFragment? = null
        // The wall is found by its fragment tag and counts as ready only once its view exists.
        waitFor { wall = main.supportFragmentManager.findFragmentByTag("subscription_wall") as? SubscriptionWallFragment; wall?.view != null }
        assertEquals(main.getString(R.string.subscription_wall_alerts_sub_title),
            wall!!.requireView().findViewById<TextView>(R.id.tv_subscription_wall_sub_title).text.toString())

        tap(wall!!.requireView().findViewById<Button>(R.id.btn_subscription_positive))
        // The positive button starts the redirect for a result. The shadow keeps that request,
        // whose intent is reused to build the activity.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(SubscriptionRedirectActivity::class.java.name, request.intent.component!!.className)
        // setup takes the redirect through create, start and resume, which lets it begin its work
        // and fire the browser intent.
        val redirect = Robolectric.buildActivity(SubscriptionRedirectActivity::class.java, request.intent).setup()
        var browser: Intent? = null
        // (the queue of started activities also holds the redirect itself)
        waitFor { browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; browser?.action == Intent.ACTION_VIEW }
        val page = browser!!.data!!
        // The query is stripped so that only the page is compared. The token differs on every run,
        // so only its presence is checked.
        assertEquals("http://127.0.0.1:18080/web/membership", page.buildUpon().clearQuery().build().toString())
        assertTrue(page.getQueryParameter("ott")!!.isNotEmpty())

        // back from the browser: the user is reloaded and the redirect closes; the membership is still absent
        redirect.pause().stop().restart().start().resume()
        waitFor { redirect.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(redirect.get()).resultCode)
        // The round trip gives RESULT_OK, yet the repository still reports no membership.
        assertFalse(koin<UserRepository>().isVipMember().await())
        assertTrue(wall!!.isAdded)
        // The wall is dismissed only by its neutral button, so it is still added right before the
        // tap and gone right after.
        tap(wall!!.requireView().findViewById<Button>(R.id.btn_subscription_neutral))
        assertFalse(wall!!.isAdded)
    }

    @Test
    fun theContestBannerOpensTheSweepstakesPage() {
        val main = launchApp()
        tap(main.awaitView<ImageView>(R.id.iv_contest_banner))
        val sweepstakes = next(main) as SweepstakesWebViewActivity
        val page = sweepstakes.findViewById<SGWebView>(R.id.wv_sweepstakes)
        assertTrue(shadowOf(page).lastLoadedUrl!!.startsWith("http://127.0.0.1:18080/web/contests/1"))
        // the page's Close button calls Android.close()
        sweepstakes.close()
        assertTrue(sweepstakes.isFinishing)
    }
}

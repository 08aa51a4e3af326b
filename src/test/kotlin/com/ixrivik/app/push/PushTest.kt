/*
 * Tests the push messaging service, device registration and analytics logging against Robolectric
 * shadows. Each message is delivered by building SGFirebaseMessagingService with a crafted intent.
 * Results are read from the notification manager's shadow, the TestServer device table,
 * SharedPreferencesManager, UtmStore and the log lines under tag FA.
 */
package com.ixrivik.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.await
import com.ixrivik.app.device.UtmStore
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.pushnotifications.SGFirebaseMessagingService
import com.ixrivik.app.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Push notifications, device registration and analytics: the three jobs of the push issue. */
class PushTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Hands [intent] to the messaging service as the system does: start it, and destroy it once it stopped itself. */
    private fun deliver(intent: Intent) {
        // create, then startCommand with flags 0 and start id 1, as for a first start. Only a
        // service that stopped itself is destroyed, so one still running stays alive.
        val service = Robolectric.buildService(SGFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        if (shadowOf(service.get()).isStoppedBySelf) service.destroy()
    }

    @Test
    fun pushMessageShowsANotificationWhoseTapOpensItsScreen() {
        // The extras use the gcm.notification key prefix that the messaging library reads as a
        // notification payload, and the link extra chooses the screen a tap opens.
        deliver(Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "San Diego deals")
            .putExtra("gcm.notification.body", "Tee times from \$19 this weekend")
            .putExtra("gcm.notification.link", "https://www.teetimes.example/explore/us/ca/san-diego"))

        // single() also fails if more than one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.notifications_channel_id), notification.channelId)
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        assertEquals(ContextCompat.getColor(app, R.color.notification_color), notification.color)
        assertEquals("San Diego deals", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Tee times from \$19 this weekend", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content intent's shadow gives back its saved intent. Launching the app with it acts
        // as a tap, and the city link must lead to CityDetailFragment.
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isImmutable)

        val main = launchApp(tap.savedIntent)
        val tab = { (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController }
        waitFor { tab().currentDestination?.id == R.id.CityDetailFragment }
    }

    @Test
    fun newPushTokenRegistersTheDevice() {
        val prefs = koin<SharedPreferencesManager>()
        // Registration is marked pending first, so the test can see it cleared after the new token
        // arrives.
        prefs.setDeviceRegistrationPending(true).toSingleDefault(0).await()
        val token = FirebaseMessaging.getInstance().token.result

        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

        // Clearing the flag marks registration as done. The server then has a device record under
        // the installation id, holding this token and platform android.
        waitFor { !prefs.isDeviceRegistrationPending().await() }
        val fid = FirebaseInstallations.getInstance().id.result
        val device = JSONObject(TestServer.state("devices")).getJSONObject("devices").getJSONObject(fid)
        assertEquals(token, device.getString("push_token"))
        assertEquals("android", device.getString("platform"))
    }

    @Test
    fun screensReportTheirViewsWithTheDeviceAndUtmValuesToTheTracker() {
        launchApp(Intent(Intent.ACTION_MAIN).putExtra("link", "https://www.teetimes.example/?utm_source=newsletter&utm_campaign=spring"))
        // Analytics output is read as text from Robolectric's log lines under tag FA.
        val logs = { ShadowLog.getLogsForTag("FA").map { it.msg } }
        // The Search screen_view must carry the utm_source from the link passed as the launch
        // intent's extra.
        waitFor { logs().any { it.startsWith("Logging event: name=screen_view") && "screen_name=Search" in it && "source=newsletter" in it } }
        assertTrue(logs().any { it.startsWith("Logging event: name=install") && "install_type=Organic" in it })
        assertTrue("Setting user property: device_id=" + FirebaseInstallations.getInstance().id.result in logs())
        // The campaign from the same link is kept in UtmStore.
        assertEquals("spring", koin<UtmStore>().utmParameters.await().value!!.campaign)
    }
}

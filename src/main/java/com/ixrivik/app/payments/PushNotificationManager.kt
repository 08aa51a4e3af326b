/*
 * Handles incoming push messages and registers the device for push. handleMessage hands payloads
 * that MoEPushHelper recognizes to that helper. For any other message, it turns the notification
 * section into a local notification that opens SplashActivity with a deep link. registerToken runs
 * the repository's device registration on the IO scheduler and ties the subscription to the
 * caller's disposable.
 */
package com.ixrivik.app.payments

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.moengage.pushbase.MoEPushHelper
import com.ixrivik.app.R
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.splash.SplashActivity
import com.ixrivik.app.pushnotifications.NotificationSender
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

@Suppress("UNNECESSARY_SAFE_CALL")
class PushNotificationManager(
    private val context: Context,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository,
    private val notificationRenderer: NotificationSender,
    private val moEPushHelper: MoEPushHelper
) : PushNotificationHandler {

  private fun showNotification(notification: RemoteMessage.Notification, messageData: Map<String, String>) {
    // The notification's own link takes priority and the data map's link key is the fallback; if
    // both are missing, the extra is null.
    val deepLink = notification.link?.toString() ?: messageData["link"]
    val intent = Intent(context, SplashActivity::class.java).apply {
      // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the existing
      // task so the app restarts from SplashActivity.
      this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      putExtra("link", deepLink)
    }
    notificationRenderer.show(
        title = notification.title ?: context.getString(R.string.app_name),
        message = notification.body ?: "",
        intent = intent,
        imageUrl = notification.imageUrl
    )
  }

  override fun registerToken(disposable: CompositeDisposable) {
    userRepository
        .registerDevice()
        .subscribeOn(ioScheduler)
        .observeOn(ioScheduler)
        .subscribe({
          Log.d("PushNotificationManager", "Token successfully sent to the API")
        }, { throwable ->
          Log.e("PushNotificationManager", "Error sending token to the API", throwable)
        })
        .addTo(disposable)
  }

  override fun handleMessage(remoteMessage: RemoteMessage) {
    val messageData = remoteMessage.data
    if (moEPushHelper.isFromMoEngagePlatform(messageData)) {
      moEPushHelper.handlePushPayload(context, messageData)
    } else {
      // Data-only messages that MoEPushHelper does not recognize are dropped without showing
      // anything.
      val notification = remoteMessage.notification ?: return
      showNotification(notification, messageData)
    }
  }
}

/*
 * Contract for registering the device for push and handling each incoming Firebase message.
 */
package com.ixrivik.app.payments

import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable

interface PushNotificationHandler {
  fun registerToken(disposable: CompositeDisposable)
  fun handleMessage(remoteMessage: RemoteMessage)

  companion object
}

package com.ixrivik.app.pushnotifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixrivik.app.payments.PushNotificationHandler
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class SGFirebaseMessagingService : FirebaseMessagingService() {

    private val disposables = CompositeDisposable()

    private val messageHandler: PushNotificationHandler by inject()

    override fun onDestroy() {
        super.onDestroy()
        // Disposes everything added to disposables; once disposed, anything added later is
        // disposed immediately.
        disposables.dispose()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        messageHandler.handleMessage(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token argument is not forwarded (registerDevice fetches it); the registration gets a
        // CompositeDisposable of its own, as the service stops, disposing disposables, before the PUT ends.
        messageHandler.registerToken(CompositeDisposable())
    }
}

/*
 * Contract for posting a notification that opens the given Intent, with an optional image.
 */
package com.ixrivik.app.pushnotifications

import android.content.Intent
import android.net.Uri

interface NotificationSender {

    fun show(title: String, message: String, intent: Intent, imageUrl: Uri?)
}

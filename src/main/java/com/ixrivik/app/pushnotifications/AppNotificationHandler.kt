/*
 * Posts system notifications through NotificationSender, registering the app's channel at
 * construction on API 26 and above. show derives an id from uptime and wraps the caller's Intent
 * in a PendingIntent. It then optionally downloads an image, picks a big-picture or big-text style
 * depending on the result, and builds and posts the notification on that channel.
 */
package com.ixrivik.app.pushnotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AppNotificationHandler(private val context: Context) : NotificationSender {

    init {
        // Runs in init so the channel exists before any show call posts to it; channelId is a
        // getter, so using it here does not depend on declaration order.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notifications_channel_name)
            val description = context.getString(R.string.notifications_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance).apply {
                this.description = description
            }

            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Fetches and decodes the image on the calling thread, so show blocks until it returns; an
     * IOException is printed and yields null, as does a stream BitmapFactory cannot decode.
     */
    private fun downloadBitmap(link: Uri): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val url = URL(link.toString())
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                bmp = connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                // Runs whether decoding succeeded or the read threw.
                connection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmp
    }

    private val channelId get() = context.getString(R.string.notifications_channel_id)

    override fun show(title: String, message: String, intent: Intent, imageUrl: Uri?) {
        // Uptime in milliseconds, narrowed to Int, serves as both notification id and request
        // code, so notifications posted at different moments do not replace one another.
        val notificationId = SystemClock.uptimeMillis().toInt()

        // The notification id as request code keeps each notification's PendingIntent separate;
        // FLAG_CANCEL_CURRENT replaces one with an equal Intent and code, so the newest extras are
        // delivered. FLAG_IMMUTABLE is required from API 31.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val bitmap = imageUrl?.let { downloadBitmap(it) }

        val style = if (bitmap != null) {
            // run, not apply: Style has a member apply(...) that would take the block instead.
            NotificationCompat.BigPictureStyle().run {
                setSummaryText(message)
                bigPicture(bitmap)
                // Null drops the large icon in the expanded view, so the picture is not shown
                // twice.
                bigLargeIcon(null)
            }
        } else {
            NotificationCompat.BigTextStyle()
        }

        val notification = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_notification)
            // Without an image, bitmap is null and no large icon is shown.
            setLargeIcon(bitmap)
            setColor(ContextCompat.getColor(context, R.color.notification_color))
            setContentTitle(title)
            setAutoCancel(true)
            setTicker(title)
            setContentIntent(pendingIntent)
            setStyle(style)
            setContentText(message)
        }.build()

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }
}

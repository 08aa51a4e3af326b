/*
 * Logs errors from the landing URL stream to Logcat under a fixed tag, as an Rx error Consumer.
 */
package com.ixrivik.app.presentation.screens.subscription.wall

import android.util.Log
import io.reactivex.functions.Consumer

internal object LandingUrlErrorLogger : Consumer<Throwable> {
    private const val tag = "SubscriptionWallVM"
    private const val message = "Error fetching landing url."

    override fun accept(throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

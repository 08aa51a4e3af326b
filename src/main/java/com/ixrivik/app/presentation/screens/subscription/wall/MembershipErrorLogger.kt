/*
 * Logs errors from the membership change stream to Logcat under the same tag, as an Rx error
 * Consumer.
 */
package com.ixrivik.app.presentation.screens.subscription.wall

import android.util.Log
import io.reactivex.functions.Consumer

internal object MembershipErrorLogger : Consumer<Throwable> {
    private const val tag = "SubscriptionWallVM"
    private const val message = "Error listening to membership changes."

    override fun accept(throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

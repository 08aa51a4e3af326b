/*
 * Logs a failed points redemption at error level with its stack trace and does not rethrow it.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import io.reactivex.functions.Consumer

internal object PointsErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to redeem points when there was no previous offer", e)
    }
}

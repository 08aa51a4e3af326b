/*
 * Logs a failed max-points redemption at error level with its stack trace under the
 * CheckoutViewModel tag, without rethrowing.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import io.reactivex.functions.Consumer

internal object MaxPointsErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to redeem max points when there was no previous offer", e)
    }
}

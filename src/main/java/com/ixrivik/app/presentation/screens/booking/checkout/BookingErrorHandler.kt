/*
 * Logs a failed booking at error level with the throwable's stack trace and does not rethrow it.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import io.reactivex.functions.Consumer

internal object BookingErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to book the tee time when there was no previous offer", e)
    }
}

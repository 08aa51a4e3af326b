package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import g.a.h0.f_2

/**
 * Logs and swallows the throwable, and nothing propagates from e.
 */
internal object BookingErrorHandler : f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to book the tee time when there was no previous offer", e)
    }
}

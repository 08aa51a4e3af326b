package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import g.a.h0.f_2

/**
 * Logging is the only effect, and the throwable is not rethrown.
 */
internal object MaxPointsErrorHandler : f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to redeem max points when there was no previous offer", e)
    }
}

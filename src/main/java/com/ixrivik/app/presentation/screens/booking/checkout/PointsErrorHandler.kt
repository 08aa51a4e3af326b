package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import g.a.h0.f_2

/**
 * Only writes the throwable to the log; e throws nothing onward.
 */
internal object PointsErrorHandler : f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to redeem points when there was no previous offer", e)
    }
}

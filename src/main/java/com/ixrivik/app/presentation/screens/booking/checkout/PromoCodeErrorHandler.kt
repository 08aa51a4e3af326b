package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs the throwable under the CheckoutViewModel tag; e rethrows nothing.
 */
internal object PromoCodeErrorHandler : f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to apply default promo code when there was no previous offer", e)
    }
}

/*
 * Logs a failure to apply the default promo code at error level with its stack trace, without
 * rethrowing.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import io.reactivex.functions.Consumer

internal object PromoCodeErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("CheckoutViewModel", "Error trying to apply default promo code when there was no previous offer", e)
    }
}

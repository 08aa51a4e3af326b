/*
 * Forwards each result Intent unchanged to the fragment's onGooglePayTaskResult, so the handler
 * can be passed as a plain function.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.content.Intent

internal class GooglePayTaskResultAdapter(
    private val fragment: CheckoutFragment) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        fragment.onGooglePayTaskResult(it)
    }

}

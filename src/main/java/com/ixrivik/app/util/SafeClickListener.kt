/*
 * Click listener that drops clicks arriving within the debounce interval after the last accepted
 * click.
 */
package com.ixrivik.app.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var debounceIntervalMs: Int = 500,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With 500 ms, a click 300 ms after the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) {
            return
        }
        // Only accepted clicks reset the timer.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

package com.ixrivik.app.util

import android.view.View

/**
 * Sets a click listener that ignores further clicks arriving within the debounce interval
 * after an accepted click.
 */
fun View.setSafeOnClickListener(onSafeClick: (View?) -> Unit) {
    // Uses the default 500 ms interval; each call installs its own timer.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

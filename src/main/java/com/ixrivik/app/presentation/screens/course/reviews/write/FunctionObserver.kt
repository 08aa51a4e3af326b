package com.ixrivik.app.presentation.screens.course.reviews.write

import androidx.lifecycle.Observer

/**
 * An observer that accepts a callback function providing the desired behaviour for the `onChanged` method
 */
internal class FunctionObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * The value may be null, so the callback must handle null itself.
     */
    override fun onChanged(t: T?) {
        callback(t)
    }
}

/*
 * Flips a boolean emitted by a stream, so true becomes false.
 */
package com.ixrivik.app.repository

import io.reactivex.functions.Function

internal object BooleanNegator : Function<Boolean, Boolean> {

    override fun apply(it: Boolean): Boolean {
        return !it
    }
}

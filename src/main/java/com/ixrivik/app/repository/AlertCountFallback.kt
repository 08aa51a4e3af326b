/*
 * Error handler that turns any failure into an alert count of zero.
 */
package com.ixrivik.app.repository

import io.reactivex.functions.Function

internal object AlertCountFallback : Function<Throwable, Int> {

    override fun apply(it: Throwable): Int {
        return 0
    }
}

/*
 * Provides a push token as a Single that either emits it or fails.
 */
package com.ixrivik.app.device

import io.reactivex.Single

interface TokenSource {
    val token: Single<String>
}

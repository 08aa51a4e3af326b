/*
 * Declares an asynchronous lookup of a text string by key.
 */
package com.ixrivik.app.repository

import io.reactivex.Single

interface TextSource {
    fun fetchText(key: String): Single<String>
}

/*
 * Wraps a single non-null url string; no checks are made on it here.
 */
package com.ixrivik.app.domain.model

data class RemoteImage(
    val url: String
)

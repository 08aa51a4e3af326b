/*
 * Pairs an id with its URL string; nothing here checks either value.
 */
package com.ixrivik.app.domain.model

data class SignedUrl(
    val id: String,
    val url: String,
)

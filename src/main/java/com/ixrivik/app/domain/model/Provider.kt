package com.ixrivik.app.domain.model

/**
 * A tee-time provider; the links and logos may be absent.
 */
data class Provider(
    val code: String,
    val name: String,
    val affiliateUrl: String?,
    val logoUrl: String?,
    val linkOffLogoUrl: String?
)

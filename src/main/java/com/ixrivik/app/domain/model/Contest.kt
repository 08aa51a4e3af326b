/*
 * Pairs a contest URL with a banner URL, both non-null strings.
 */
package com.ixrivik.app.domain.model

data class Contest(
    val contestUrl: String,
    val bannerUrl: String
)

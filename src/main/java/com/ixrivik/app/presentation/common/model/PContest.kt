/*
 * Holds a contest link URL and a banner URL, both non-null strings.
 */
package com.ixrivik.app.presentation.common.model

data class PContest(
    val contestUrl: String,
    val bannerUrl: String,
)

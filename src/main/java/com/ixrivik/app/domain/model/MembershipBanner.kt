/*
 * A Banner with title and subtitle; ctaText and ctaUrl may each be null.
 */
package com.ixrivik.app.domain.model

data class MembershipBanner(
    val title: String,
    val subTitle: String,
    val ctaText: String?,
    val ctaUrl: String?,
) : Banner

package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.Banner
import com.ixrivik.app.domain.model.MembershipBanner

data class LocalBanner(
    val slug: String,
    val title: String,
    val subTitle: String,
    val ctaText: String?,
    val ctaUrl: String?,
) {
    /**
     * Only the membership slug maps to a banner; any other slug yields null.
     */
    fun toBanner(): Banner? {
        return when (slug) {
            "membership" ->
                MembershipBanner(title = title, subTitle = subTitle, ctaText = ctaText, ctaUrl = ctaUrl)

            else -> null
        }
    }
}

package com.ixrivik.app.data.remote.model

import com.google.gson.u.c
import com.ixrivik.app.domain.model.Banner
import com.ixrivik.app.domain.model.MembershipBanner

data class ApiBanner(
    @c("slug") val slug: String,
    @c("title") val title: String,
    @c("sub_title") val subTitle: String,
    @c("cta_text") val ctaText: String?,
    @c("cta_url") val ctaUrl: String?,
) : ApiCityComponent {

    /**
     * Only the membership slug maps to a banner; any other slug yields null, so callers must drop
     * nulls.
     */
    fun toDomain(): Banner? {
        return when(slug) {
            SLUG_MEMBERSHIP -> MembershipBanner(
                title = title,
                subTitle = subTitle,
                ctaText = ctaText,
                ctaUrl = ctaUrl,
            )
            else -> null
        }
    }

    companion object {
        const val SLUG_MEMBERSHIP = "membership"
    }
}

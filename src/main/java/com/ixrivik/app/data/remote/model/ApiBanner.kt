/*
 * Gson model for a banner inside city data, marked as a city component, which turns into a domain
 * banner only for slugs it recognises.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Banner
import com.ixrivik.app.domain.model.MembershipBanner

data class ApiBanner(
    @SerializedName("slug") val slug: String,
    @SerializedName("title") val title: String,
    @SerializedName("sub_title") val subTitle: String,
    @SerializedName("cta_text") val ctaText: String?,
    @SerializedName("cta_url") val ctaUrl: String?,
) : ApiCityComponent {

    /**
     * The slug chooses the domain type: "membership" builds a MembershipBanner that copies every
     * field except the slug, and any other slug gives null.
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
        /**
         * Must match the slug string the server sends exactly, because the lookup above is an
         * exact string match.
         */
        const val SLUG_MEMBERSHIP = "membership"
    }
}

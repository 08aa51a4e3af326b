package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Provider

/**
 * A tee-time provider as returned by the API, mapped to [Provider].
 */
data class ApiProvider(
    /** Provider identifier. */
    @SerializedName("code") val code: String,
    /** Provider's display name. */
    @SerializedName("name") val name: String,
    /** Affiliate landing link. */
    @SerializedName("affiliate_url") val affiliateUrl: String?,
    /** Provider logo for the mobile app. */
    @SerializedName("mobile_logo") val mobileLogo: String?,
    /** Link-off logo (optional). */
    @SerializedName("link_off_logo") val linkOffLogo: String?
) {
    /**
     * Copies every field one to one; the three nullable links and logos stay null in [Provider]
     * rather than being defaulted, so callers must handle their absence.
     */
    fun toDomain() = Provider(
        code = code,
        name = name,
        affiliateUrl = affiliateUrl,
        logoUrl = mobileLogo,
        linkOffLogoUrl = linkOffLogo
    )
}

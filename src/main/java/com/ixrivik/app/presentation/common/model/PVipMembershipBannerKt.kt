/*
 * Converts a domain MembershipBanner into the presentation banner.
 */
@file:JvmName("PVipMembershipBannerKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.MembershipBanner

/**
 * ctaText becomes chipText and ctaUrl becomes bannerUrl, while title and subTitle copy over
 * directly.
 */
fun MembershipBanner.toPresentation(): PVipMembershipBanner {
    return PVipMembershipBanner(
        title = title,
        subTitle = subTitle,
        chipText = ctaText,
        bannerUrl = ctaUrl,
    )
}

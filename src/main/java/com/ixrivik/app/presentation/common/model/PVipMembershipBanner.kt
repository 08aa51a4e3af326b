/*
 * Banner data that can appear among provider options and city components.
 */
package com.ixrivik.app.presentation.common.model

class PVipMembershipBanner(
    val title: String,
    val subTitle: String,
    val chipText: String?,
    val bannerUrl: String?,
) : SelectProviderInAppOption, PCityComponent

package com.ixrivik.app.ui.common

/**
 * Switches for the app's optional features. ResourceFeatureFlags reads them from bool resources.
 */
interface FeatureFlags {
    /**
     * Declares sixteen read-only on/off switches that screens check before offering optional
     * features, such as memberships, rewards, gift cards, social sign-in or payment options.
     * Implementations decide where the values come from.
     */
    val isVipMembershipEnabled: Boolean
    val isRewardsEnabled: Boolean
    val isPointsRedemptionEnabled: Boolean
    val isReferralCodesEnabled: Boolean
    val isGiftCardsEnabled: Boolean
    val isCourseReviewsEnabled: Boolean
    val isPriceAlertsEnabled: Boolean
    val isPromoCodesEnabled: Boolean
    val isGoogleSignInEnabled: Boolean
    val isFacebookSignInEnabled: Boolean
    val isGooglePayEnabled: Boolean
    val isForceUpgradeEnabled: Boolean
    val isStoreEnabled: Boolean
    val isCourseReviewsMediaUploadEnabled: Boolean
    val isForeplayFilterEnabled: Boolean
    val isFeaturedTagEnabled: Boolean
}

/*
 * Reads sixteen boolean resources once, in the constructor, and stores each in a private field
 * that the matching FeatureFlags getter returns unchanged. Because the values are copied at
 * construction, each instance reflects the resource qualifiers of the context it was built with,
 * and later configuration changes are never seen by that instance. A flag missing from the
 * resources makes construction fail, since Resources.getBoolean throws Resources.NotFoundException
 * rather than returning a default.
 */
package com.ixrivik.app.ui.common

import android.content.Context
import com.ixrivik.app.R

/**
 * The context is a plain constructor parameter used only by the field initializers, so the
 * instance does not keep a reference to it after construction.
 */
class ResourceFeatureFlags(context: Context): FeatureFlags {

    /**
     * Set resource values to private val fields.
     */
    private val vipMembershipEnabled = context.resources.getBoolean(R.bool.vip_membership_enabled)
    private val rewardsEnabled = context.resources.getBoolean(R.bool.rewards_enabled)
    private val pointsRedemptionEnabled = context.resources.getBoolean(R.bool.points_redemption_enabled)
    private val referralCodesEnabled = context.resources.getBoolean(R.bool.referral_codes_enabled)
    private val giftCardsEnabled = context.resources.getBoolean(R.bool.gift_cards_enabled)
    private val courseReviewsEnabled = context.resources.getBoolean(R.bool.course_reviews_enabled)
    private val priceAlertsEnabled = context.resources.getBoolean(R.bool.price_alerts_enabled)
    private val promoCodesEnabled = context.resources.getBoolean(R.bool.promo_codes_enabled)
    private val googleSignInEnabled = context.resources.getBoolean(R.bool.google_sign_in_enabled)
    private val facebookSignInEnabled = context.resources.getBoolean(R.bool.facebook_sign_in_enabled)
    private val googlePayEnabled = context.resources.getBoolean(R.bool.google_pay_enabled)
    private val forceUpgradeEnabled = context.resources.getBoolean(R.bool.force_upgrade_enabled)
    private val storeEnabled = context.resources.getBoolean(R.bool.store_enabled)
    private val courseReviewsMediaUploadEnabled = context.resources.getBoolean(R.bool.course_reviews_media_upload_enabled)
    private val foreplayFilterEnabled = context.resources.getBoolean(R.bool.foreplay_filter_enabled)
    /**
     * Adding a flag takes three matching pieces: a bool resource, a field read here, and an
     * override below that returns it; the field and getter names must be kept paired by hand.
     */
    private val featuredTagEnabled = context.resources.getBoolean(R.bool.featured_tag_enabled)


    /**
     * The type is inferred as Boolean from the field, unlike the other overrides, which declare
     * it.
     */
    override val isVipMembershipEnabled
        get() = vipMembershipEnabled

    override val isRewardsEnabled: Boolean
        get() = rewardsEnabled

    override val isPointsRedemptionEnabled: Boolean
        get() = pointsRedemptionEnabled

    override val isReferralCodesEnabled: Boolean
        get() = referralCodesEnabled

    override val isGiftCardsEnabled: Boolean
        get() = giftCardsEnabled

    override val isCourseReviewsEnabled: Boolean
        get() = courseReviewsEnabled

    override val isPriceAlertsEnabled: Boolean
        get() = priceAlertsEnabled

    override val isPromoCodesEnabled: Boolean
        get() = promoCodesEnabled

    override val isGoogleSignInEnabled: Boolean
        get() = googleSignInEnabled

    override val isFacebookSignInEnabled: Boolean
        get() = facebookSignInEnabled

    override val isGooglePayEnabled: Boolean
        get() = googlePayEnabled

    override val isForceUpgradeEnabled: Boolean
        get() = forceUpgradeEnabled

    override val isStoreEnabled: Boolean
        get() = storeEnabled

    override val isCourseReviewsMediaUploadEnabled: Boolean
        get() = courseReviewsMediaUploadEnabled

    override val isForeplayFilterEnabled: Boolean
        get() = foreplayFilterEnabled

    /**
     * Getters do no work beyond returning the stored field, so calls are cheap and always agree
     * for the life of the instance.
     */
    override val isFeaturedTagEnabled: Boolean
        get() = featuredTagEnabled

}

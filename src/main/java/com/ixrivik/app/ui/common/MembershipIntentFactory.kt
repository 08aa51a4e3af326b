package com.ixrivik.app.ui.common

import android.content.Context
import android.net.Uri

/**
 * Implementations append query parameters through Uri.Builder, which encodes the values, so ott
 * and redirect URLs should be passed unencoded. Parameters already in the given URL are kept, not
 * replaced.
 */
interface MembershipIntentFactory {

    /**
     * Builds a [Uri] for the vip membership page.
     *
     * @param context [Context] the context calling this function.
     * @param membershipUrl [String] the membership url.
     * @param ott [String] token appended as the "ott" query parameter.
     *
     * @return [Uri] object.
     */
    fun buildMembershipUri(context: Context, membershipUrl: String, ott: String): Uri

    /**
     * Builds a [Uri] for the landing page.
     *
     * @param context [Context] the context calling this function.
     * @param landingUrl [String] the landing url.
     * @param ott [String] optional token appended as the "ott" query parameter.
     *
     * @return [Uri] object.
     */
    fun buildLandingUri(context: Context, landingUrl: String, ott: String?): Uri

    /**
     * Builds a [Uri] to the unlock account instructions page.
     *
     * @param context [Context] the context calling this function.
     *
     * @return [Uri] object.
     */
    fun getUnlockAccountInstructionsUri(context: Context): Uri

    /**
     * Gets the uri of the Spreedly web view for adding a payment method.
     *
     * @return [Uri]
     */
    val spreedlyUri: Uri

}

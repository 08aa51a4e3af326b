/*
 * Builds Uris from string resources and caller-supplied URLs, adding query parameters with
 * buildUpon, which encodes each value.
 */
package com.ixrivik.app.ui.common

import android.content.Context
import android.net.Uri
import com.ixrivik.app.R

class UriFactoryImpl(private val context: Context) : MembershipIntentFactory {

    /**
     * The getter parses again on each access, so every read returns a new Uri. The page is served
     * by the app's API host.
     */
    override val spreedlyUri: Uri
        get() = Uri.parse(context.getString(R.string.api_base_url) + "v6/webviews/spreedly")

    override fun buildMembershipUri(context: Context, membershipUrl: String, ott: String): Uri {
        // Parameters appear as ott then redirect_url; existing query parameters in membershipUrl
        // are kept.
        return Uri.parse(membershipUrl)
                .buildUpon()
                .appendQueryParameter("ott", ott)
                .appendQueryParameter("redirect_url", context.getString(R.string.vip_membership_redirect_url))
                .build()
    }

    override fun buildLandingUri(context: Context, landingUrl: String, ott: String?): Uri {
        // Here redirect_url comes first, and ott is added only when non-null.
        return Uri.parse(landingUrl)
                .buildUpon()
                .appendQueryParameter("redirect_url", context.getString(R.string.vip_membership_redirect_url))
                .also { if (ott != null) it.appendQueryParameter("ott", ott) }
                .build()
    }

    /**
     * Uses the passed context, not the constructor's, to resolve the string.
     */
    override fun getUnlockAccountInstructionsUri(context: Context): Uri =
            Uri.parse(context.getString(R.string.unlock_account_instructions_url))

}

/*
 * Points the shared static page screen at the privacy policy slug.
 */
package com.ixrivik.app.presentation.screens.staticpages

class PrivacyPolicyStaticPageFragment : StaticPageFragment() {
    override val slug: String = "v2-privacy-policy"

    override fun getAnalyticsScreenName(): String = "Privacy Policy"
}

/*
 * Points the shared static page screen at the terms and conditions slug.
 */
package com.ixrivik.app.presentation.screens.staticpages

class TermsAndConditionsStaticPageFragment : StaticPageFragment() {
    override val slug: String = "v2-terms-conditions"

    override fun getAnalyticsScreenName(): String = "Terms and Conditions"
}

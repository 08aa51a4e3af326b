/*
 * Points the shared static page screen at the FAQ slug.
 */
package com.ixrivik.app.presentation.screens.staticpages

class FAQStaticPageFragment : StaticPageFragment() {
    override val slug: String = "v2-faqs"

    override fun getAnalyticsScreenName(): String = "FAQs"
}

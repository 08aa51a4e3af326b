/*
 * Web bottom sheet named "Link Off" that shows the page from its "url" navigation argument, parsed
 * on first read of url; a fragment without arguments throws IllegalStateException.
 */
package com.ixrivik.app.presentation.screens.webview

import androidx.navigation.NavArgsLazy

class LinkOffBottomSheet : WebViewBottomSheet() {

    private val argsLazy: NavArgsLazy<LinkOffBottomSheetArgs> = NavArgsLazy(LinkOffBottomSheetArgs::class) { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
    private val args
        get() = argsLazy.value
    override val url: String
        get() = args.url
    override val screenName: String = "Link Off"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

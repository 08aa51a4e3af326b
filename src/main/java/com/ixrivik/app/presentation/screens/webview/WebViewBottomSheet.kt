/*
 * Base for full-screen bottom sheets that show one web page: subclasses supply url, and initViews
 * puts it in a text label, loads it into the web view, makes the close button dismiss the sheet
 * and makes the menu icon open a popup. The popup sends its item clicks into
 * onOptionsItemSelected, which either copies the link or opens it in an external browser.
 */
package com.ixrivik.app.presentation.screens.webview

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseFullScreenBottomSheet
import com.ixrivik.app.presentation.views.SGWebView
import com.ixrivik.app.util.copyToClipboard
import com.ixrivik.app.util.openInBrowser

abstract class WebViewBottomSheet : BaseFullScreenBottomSheet() {

    abstract val url: String

    override val layoutResource: Int = R.layout.bottom_sheet_web_view

    override fun initViews() {
        requireView().findViewById<TextView>(ViewIds.tv_web_url).apply {
            text = url
        }

        requireView().findViewById<SGWebView>(ViewIds.web_view).apply {
            loadPage(this@WebViewBottomSheet.url)
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageView>(ViewIds.iv_menu).setOnClickListener(this::onMenuButtonClicked)
    }

    private fun onMenuButtonClicked(v: View) {
        PopupMenu(context, v).apply {
            inflate(R.menu.menu_web_view)
            // Popup item clicks are passed to this fragment's onOptionsItemSelected, so that
            // method's return value tells the popup whether the item was handled.
            setOnMenuItemClickListener {
                onOptionsItemSelected(it)
            }
            show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_copy_link -> {
                // Copies the label text, which holds the url given when the sheet opened, then
                // shows a toast; with no attached context nothing happens, but the item still
                // counts as handled.
                context?.let { context ->
                    requireView().findViewById<TextView>(ViewIds.tv_web_url).let { textView ->
                        context.copyToClipboard(textView.text)
                    }

                    Toast.makeText(context, context.getString(R.string.link_copied), Toast.LENGTH_SHORT).show()
                }
                true
            }
            R.id.menu_open_in_browser -> {
                context?.let { context ->
                    val currentUrl = requireView().findViewById<SGWebView>(ViewIds.web_view).url
                    context.openInBrowser(currentUrl)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Configures a WebView and adds its own ProgressBar as a child, which onLayout centres by hand on
 * every layout pass. loadPage shows the bar before loading. The WebViewClient set in init hides it
 * when onPageFinished fires. load only forwards to loadPage. loadHtml does not show the bar, and
 * setLoading lets callers show or hide it directly.
 */
package com.ixrivik.app.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * The app's web view: JavaScript and DOM storage on, pages stay inside the view, and a centred
 * progress bar shown while loading (by the page itself or through setLoading).
 */
@SuppressLint("SetJavaScriptEnabled")
class SGWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * The bar starts GONE, so nothing shows until a load or setLoading(true).
     */
    private val progressBar = ProgressBar(context).apply { visibility = View.GONE }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // WebView extends AbsoluteLayout, so these LayoutParams take an x and y; the 0, 0 given
        // here is overridden by onLayout.
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0))
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to another app.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                setLoading(false)
            }
        }
    }

    fun loadPage(url: String) {
        setLoading(true)
        loadUrl(url)
    }

    fun load(url: String) = loadPage(url)

    fun loadHtml(html: String) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    fun setLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // For a 1080x1920 view and a 144x144 bar, this gives x = 468 and y = 888.
        val x = (width - progressBar.measuredWidth) / 2
        val y = (height - progressBar.measuredHeight) / 2
        progressBar.layout(x, y, x + progressBar.measuredWidth, y + progressBar.measuredHeight)
    }
}

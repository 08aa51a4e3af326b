/*
 * Shows a contest web page whose URL comes from the intent built by createIntent. The activity
 * registers itself with the page's JavaScript under the name "Android", so the page can call
 * close() to finish the screen. If no URL arrives, the activity logs the problem and shows an
 * error message whose callback finishes it, so no blank page stays open.
 */
package com.ixrivik.app.presentation.screens.sweepstakes

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.views.SGWebView

class SweepstakesWebViewActivity : BaseActivity2(){
    override val layoutResource = R.layout.activity_sweeptakes_webview

    override val screenName: String? = "Sweepstakes"

    override fun initViews() {
        super.initViews()
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extras bundle and a missing key both give null here, and both take the error
        // branch.
        val contestUrl = intent.extras?.getString(EXTRA_CONTEST_URL)
        if(contestUrl != null)
        {
            findViewById<SGWebView>(ViewIds.wv_sweepstakes).apply {
                this.loadUrl(contestUrl)
                this.addJavascriptInterface(this@SweepstakesWebViewActivity, "Android")
            }
        }
        else
        {
            Log.e(SweepstakesWebViewActivity::class.simpleName, "The sweepstakes url is null")
            // finish() is passed as the message's callback, not called directly, so the error
            // stays visible until that callback runs.
            showErrorMessage(getString(R.string.sweepstakes_invalid_contest_url_error)) {
                finish()
            }
        }
    }
    companion object {
        private const val EXTRA_CONTEST_URL = "contest_url"
        /**
         * This is the only shown way to set EXTRA_CONTEST_URL, so callers should build the intent
         * here to keep the key in step with initViews.
         */
        fun createIntent(context: Context, contestUrl : String) =
            Intent(context, SweepstakesWebViewActivity::class.java).apply {
                putExtra(EXTRA_CONTEST_URL, contestUrl)
            }
    }

    // Called from the page's JavaScript through the "Android" interface.
    @JavascriptInterface
    fun close()
    {
        finish()
    }
}

/*
 * Sends the user to a membership landing page in the browser and reports the outcome to the
 * caller. The view model emits a token, or none, which is built into a link with the landing URL.
 * Coming back to this activity triggers a user reload. Success finishes with RESULT_OK; failure
 * shows an error, then finishes with RESULT_CANCELED.
 */
package com.ixrivik.app.presentation.screens.subscription.redirect

import android.app.Activity
import android.os.Bundle
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.ui.common.MembershipIntentFactory
import com.ixrivik.app.util.openInBrowser
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SubscriptionRedirectActivity : BaseActivity2() {
    override val layoutResource: Int
        get() = R.layout.activity_subscription_redirect
    private val viewModel by lazy { getViewModel<SubscriptionRedirectViewModel>() }
    private val navigator by lazy { get<MembershipIntentFactory>() }
    /**
     * Set in onCreate from the "landingUrl" extra or, when that is absent or null, the default
     * landing URL string resource.
     */
    private lateinit var landingUrl: String

    override fun initData() {
        super.initData()
        viewModel.token.observe(this) { openLandingPage(it.value) }
        viewModel.close.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.error.observe(this) {
            showError(it) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        landingUrl = intent.extras?.getString("landingUrl")
            ?: getString(R.string.vip_membership_landing_url)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the landing page: reload the user, then close.
        viewModel.refreshUser()
    }

    /**
     * The token is null for a signed-out user and is passed as the ott argument either way.
     */
    private fun openLandingPage(token: String?) {
        val url = navigator.buildLandingUri(
            context = this,
            landingUrl = landingUrl,
            ott = token
        )
        openInBrowser(url)
    }
}

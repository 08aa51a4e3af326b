package com.ixrivik.app.presentation.screens.splash

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.screens.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseActivity2() {

    private val viewModel: SplashViewModel by lazy {
        getViewModel<SplashViewModel>()
    }

    private val analyticsTracker get() = session

    override val layoutResource: Int = R.layout.activity_splash

    override val screenName: String = "Splash"

    override fun initData() {
        super.initData()

        // Fires only once both the startup work and the link resolution have produced a value,
        // then leaves for the main screen.
        viewModel.initializationData.observe(this, Observer { data ->
            data.deviceId?.let { analyticsTracker.setDeviceId(deviceId = it) }
            data.utmParameters?.let { analyticsTracker.setUtmParameters(utmParameters = it) }

            openMain()
        })

        viewModel.errorLiveData.observe(this, Observer { error ->
            showError(error = error) { finish() }
        })
    }

    override fun initViews() {
        super.initViews()
        val associationLogo = findViewById<ImageView>(ViewIds.iv_splash_association_logo)
        associationLogo.visibility = if (resources.getBoolean(R.bool.show_association_logo)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // Resolve deep link only if it wasn't resolved before
        if (!viewModel.isDeepLinkHandled) {
            resolveDynamicLink()
        }
    }

    /**
     * Resolves the deep link from the Firebase Dynamic Link, then the "link" extra,
     * then the intent data, and passes it to the view model if one was found.
     */
    private fun resolveDynamicLink() {
        // The success and failure listeners are bound to this activity, so they are dropped once
        // it stops and never run against a finished screen.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingLink ->
                val linkUri = pendingLink?.link

                // Fall back to the extra value if there is no firebase link
                var deepLink = linkUri ?: extraLink

                // Check the intent data as last resource
                if (deepLink == null) {
                    deepLink = intentData
                }

                if (deepLink != null) {
                    viewModel.handleDeepLink(deepLink.toString())
                } else {
                    // With no link, UTM data must still be emitted because the main screen waits
                    // until both init data and UTM data arrive.
                    viewModel.clearUtmData()
                }
            }
            .addOnFailureListener(this) { e ->
                Log.w(SplashActivity::class.simpleName, "getDynamicLink:onFailure", e)
                // A lookup failure still emits empty UTM data so startup can finish.
                viewModel.clearUtmData()
            }
    }

    /**
     * Grabs the "link" extra passed into the intent
     */
    private val extraLink: Uri?
        get() {
            val extras = intent.extras
            // A missing "link" extra gives null, letting resolution fall through to the intent
            // data.
            val link = extras?.getString("link")

            return link?.let { Uri.parse(it) }
        }

    /**
     * Grabs the deep link from the intent data
     */
    private val intentData: Uri?
        get() = intent.data

    private fun openMain() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Clears any activities above an existing main screen so the app lands on a single main
        // screen.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        startActivity(mainIntent)
        // The splash screen is removed so Back does not return to it.
        finish()
    }
}

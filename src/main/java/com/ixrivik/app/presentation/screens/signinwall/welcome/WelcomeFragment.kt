/*
 * Shows the sign-in wall's welcome step. The email opt-in checkbox starts from the optInPreChecked
 * navigation argument, and the continue button sends its state to WelcomeViewModel. A loading view
 * shows while the update runs. When the view model signals completion, whether or not the update
 * succeeded, the hosting activity finishes with RESULT_OK.
 */
package com.ixrivik.app.presentation.screens.signinwall.welcome

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Welcome screen of the sign-in wall.
 *
 * Allows the user to opt in to emails.
 */
class WelcomeFragment : NewBaseFragment() {

    private val viewModel: WelcomeViewModel by viewModel()
    private val navArgs: WelcomeFragmentArgs by navArgs()

    override fun getAnalyticsScreenName(): String = "Welcome"

    override fun getLayoutResId(): Int = R.layout.fragment_welcome

    override fun initViews() {
        super.initViews()

        // Set initial checkbox state from the navigation arguments
        requireView().findViewById<CheckBox>(ViewIds.cb_email_opt_in).apply {
            isChecked = navArgs.optInPreChecked
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_welcome_continue).setOnClickListener {
            saveOptIn()
        }
    }

    override fun observeData() {
        super.observeData()

        // Switches between VISIBLE and GONE, so the hidden loading view takes no layout space.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            requireView().findViewById<LoadingView>(ViewIds.lv_welcome_loading).visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.completion.observe(viewLifecycleOwner) {
            finishWithResult()
        }
    }

    private fun saveOptIn() {
        // Read checkbox value and update the privacy agreements
        val isOptedIn = requireView().findViewById<CheckBox>(ViewIds.cb_email_opt_in).isChecked
        // The checkbox is read at click time, so any change the user made to the pre-checked state
        // is what gets saved.
        viewModel.updatePrivacyAgreements(isOptedIn)
    }

    /**
     * activity is null once the fragment is detached; in that case nothing happens.
     */
    private fun finishWithResult() {
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

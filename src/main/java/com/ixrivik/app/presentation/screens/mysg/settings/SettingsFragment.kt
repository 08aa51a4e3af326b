/*
 * Builds the settings screen as a vertical list of four options: notifications, help/FAQ, user
 * agreement and privacy policy. Each option navigates to its own destination through
 * SettingsNavigationFactory. The list is filled once in initViews. For request code 333, an
 * activity result pops this screen off the back stack, and any result other than RESULT_OK also
 * asks the activity-shared MainViewModel to suggest an upgrade.
 */
package com.ixrivik.app.presentation.screens.mysg.settings

import android.app.Activity
import android.content.Intent
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.screens.main.MainViewModel
import com.ixrivik.app.presentation.screens.mysg.settings.SettingsNavigation.SettingsNavigationFactory
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import kotlinx.android.synthetic.main.fragment_settings.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SettingsFragment: NewBaseFragment() {

    /**
     * sharedViewModel returns the instance scoped to the host activity, so triggerSuggestUpgrade
     * reaches the same MainViewModel as the activity's other fragments.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()

    override fun getLayoutResId(): Int = R.layout.fragment_settings

    override fun getAnalyticsScreenName(): String = "Settings"

    override fun initViews() {
        super.initViews()
        settingsOptionList.apply {
            // The option count never changes after initViews, so the list can declare a fixed
            // size.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = SettingsOptionAdapter().apply {
                setOptions(buildOptions())
            }
            addItemDecoration(
                HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin)
            )
        }
    }

    /**
     * The order of the adds is the order on screen. The titles come from getString, so this must
     * run while the fragment is attached.
     */
    private fun buildOptions(): List<SettingsOption> = arrayListOf<SettingsOption>().apply {
        add(
            SettingsOption(
                title = getString(R.string.settings_option_notifications),
                onClick = ::onNotificationsClicked
            )
        )
        add(
            SettingsOption(
                title = getString(R.string.settings_option_help_faqs),
                onClick = ::onHelpFaqClicked
            )
        )
        add(
            SettingsOption(
                title = getString(R.string.settings_option_user_agreement),
                onClick = ::onUserAgreementClicked
            )
        )
        add(
            SettingsOption(
                title = getString(R.string.settings_option_privacy_policy),
                onClick = ::onPrivacyPolicyClicked
            )
        )
    }

    private fun onPrivacyPolicyClicked() {
        navigateToPrivacyPolicy()
    }

    private fun onNotificationsClicked() {
        navigateToNotifications()
    }

    private fun onHelpFaqClicked() {
        navigateToFaq()
    }

    private fun onUserAgreementClicked() {
        navigateToTerms()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The pop happens whatever the result code is. Only a result other than RESULT_OK,
            // such as RESULT_CANCELED, also triggers the upgrade suggestion.
            333 -> {
                findNavController().popBackStack()

                if (resultCode != Activity.RESULT_OK) {
                    mainViewModel.triggerSuggestUpgrade()
                }
            }
        }
    }

    private fun navigateToFaq() {
        navigateTo(SettingsNavigationFactory.faqAction())
    }

    private fun navigateToNotifications() {
        navigateTo(SettingsNavigationFactory.notificationsAction())
    }

    private fun navigateToPrivacyPolicy() {
        navigateTo(SettingsNavigationFactory.privacyPolicyAction())
    }

    private fun navigateToTerms() {
        navigateTo(SettingsNavigationFactory.termsAction())
    }
}

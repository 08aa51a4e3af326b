/*
 * Shows the date the membership started and opens a page for managing it in the browser. Data
 * comes in through the view model's LiveData. The start date fills the message text. Reload events
 * and the action passed to showError call refreshUser. Loading toggles the visibility of
 * lv_manage_membership. The link event opens the browser. A button click asks the view model for a
 * link. Launching that link sets pendingRefresh, so the next onStart refreshes the user once.
 */
package com.ixrivik.app.presentation.screens.mysg.vipmembership

import androidx.core.view.isVisible
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.MembershipIntentFactory
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.util.toMonthDayYear as format
import com.ixrivik.app.util.openInBrowser
import com.ixrivik.app.util.setSafeOnClickListener as setOnSingleClick
import kotlinx.android.synthetic.main.fragment_membership_details.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MembershipDetailsFragment : NewBaseFragment() {

    private val viewModel by viewModel<MembershipDetailsViewModel>()

    private val intentFactory by inject<MembershipIntentFactory>()

    // Set when the membership page is opened, so the user is refreshed on return
    private var pendingRefresh = false

    override fun getLayoutResId() = R.layout.fragment_membership_details

    override fun observeData() {
        super.observeData()

        // Formatting the date needs a Context, so the update is skipped while the fragment has
        // none.
        viewModel.startDate.observe(viewLifecycleOwner) { startDate ->
            context?.let {
                tv_membership_message.text =
                        getString(R.string.membership_details_message, startDate.format(it))
            }
        }

        // Fires when the membership stream has no start date, so the user is fetched again.
        viewModel.reload.observe(viewLifecycleOwner) {
            reloadData()
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            showError(error) {
                reloadData()
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { show ->
            lv_manage_membership.isVisible = show
        }

        viewModel.membershipLink.observe(viewLifecycleOwner) { linkAndToken ->
            val (link, token) = linkAndToken
            launchMembershipUrl(link, token)
        }
    }

    override fun initViews() {
        super.initViews()

        btn_manage_membership.setOnSingleClick {
            requestManageToken()
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before refreshing, so each trip to the browser causes only one
        // refresh.
        if (pendingRefresh) {
            pendingRefresh = false
            viewModel.refreshUser()
        }
    }

    /**
     * Reloads the user, so the membership shown is the server's current one.
     */
    private fun reloadData() {
        viewModel.refreshUser()
    }

    private fun requestManageToken() {
        viewModel.fetchMembershipLink()
    }

    private fun launchMembershipUrl(link: String, token: String) {
        activity?.let {
            // Set before the browser opens so the onStart after returning sees it; with no
            // activity, nothing is launched and the flag stays unset.
            pendingRefresh = true
            val intent = intentFactory.buildMembershipUri(it, link, token)
            it.openInBrowser(intent)
        }
    }
}

/*
 * Shows the rewards page. Each URL from RewardsViewModel is loaded into rewardsWebView, and any
 * error from errorData is passed to showError; both are observed against the view lifecycle.
 */
package com.ixrivik.app.presentation.screens.mysg.rewards

import androidx.lifecycle.Observer
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import kotlinx.android.synthetic.main.fragment_rewards.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsFragment: NewBaseFragment() {
    private val viewModel by viewModel<RewardsViewModel>()

    override fun getLayoutResId(): Int = R.layout.fragment_rewards

    override fun getAnalyticsScreenName(): String = "My Rewards"

    override fun observeData() {
        viewModel.observeRewardsUrl().observe(viewLifecycleOwner, Observer { url ->
            rewardsWebView.load(url)
        })
        viewModel.errorData.observe(viewLifecycleOwner) { showError(it) }
    }
}

/*
 * Shows the user's account screen: a greeting, an avatar, two attribute lists, and actions to open
 * the account editor or sign out. onCreate first fills the lists from the user passed as a
 * navigation argument, using placeholder text for missing values. observeData then patches single
 * rows by type code as the view model's live data emits. Signing out asks for confirmation. When
 * the view model reports it done, the screen tracks it, asks the main view model to suggest an
 * upgrade and navigates back.
 */
package com.ixrivik.app.presentation.screens.mysg.account.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PAccountAttribute
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixrivik.app.presentation.screens.main.MainViewModel

class MyAccountFragment : NewBaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_my_account
    override fun getAnalyticsScreenName(): String = "My Account"

    private val navArgs: MyAccountFragmentArgs by navArgs()
    private val viewModel: MyAccountDetailViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()

    /**
     * Type codes 0 to 2 (skill level, frequency, handicap) go to this list, and codes 3 and 4
     * (location, focus) go to the secondary one; the same codes choose the icons in
     * AccountAttributeAdapter.
     */
    private val primaryAdapter = AccountAttributeAdapter()
    /**
     * bindAccountAttributes hands this list to primaryAdapter by reference, so later
     * addOrReplaceItem calls change this list as well.
     */
    private val primaryItems = ArrayList<PAccountAttribute>()
    private val secondaryAdapter = AccountAttributeAdapter()
    private val secondaryItems = ArrayList<PAccountAttribute>()

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvList1).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = primaryAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvList2).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = secondaryAdapter
        }

        requireView().findViewById<MaterialButton>(R.id.btn_view_account).onClick { onViewAccountClicked() }
        requireView().findViewById<TextView>(R.id.tv_sign_out).onClick { confirmLogOut() }
        requireView().findViewById<TextView>(R.id.tv_no_info_available).onClick { onNoInfoClicked() }
    }

    private fun onViewAccountClicked() {
        validateAccount()
    }

    // Opens the account details for the current user, or shows an error when that is not possible
    private fun validateAccount() {
        viewModel.user?.let { navigateTo(MyAccountFragmentDirections.actionMyAccountFragmentToEditAccountFragment(it)) } ?: run {
            showDialog(R.string.error, R.string.error_default, DialogButton(R.string.ok))
        }
    }

    private fun onNoInfoClicked() {
        validateAccount()
    }

    private fun confirmLogOut() {
        // Tracked on tap, before the user answers the dialog.
        session.trackSignOutClicked()
        showDialog(
            R.string.settings_log_out_confirmation_title,
            R.string.settings_log_out_confirmation_message,
            DialogButton(R.string.yes) { viewModel.signOut() },
            DialogButton(R.string.cancel)
        )
    }

    override fun observeData() {
        super.observeData()

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<LoadingView>(R.id.lv_account_loading).isVisible = it
        })
        viewModel.error.observe(viewLifecycleOwner, Observer { showError(it) })
        viewModel.name.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_user_greeting).text = it
        })
        viewModel.zipCode.observe(viewLifecycleOwner, Observer {
            // A null zip code puts the placeholder back into the location row.
            secondaryAdapter.addOrReplaceItem(PAccountAttribute(3, it ?: getString(R.string.account_location_placeholder)))
        })
        viewModel.avatarUrl.observe(viewLifecycleOwner, Observer { url ->
            context?.let {
                Glide.with(it)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(requireView().findViewById<ImageView>(R.id.ivAvatar))
            }
        })
        viewModel.skillLevel.observe(viewLifecycleOwner, Observer {
            // UNDEFINED values are skipped, so the value set in bindAccountAttributes stays in the
            // row.
            if (it != SkillLevelOption.UNDEFINED) {
                context?.let { c ->
                    primaryAdapter.addOrReplaceItem(PAccountAttribute(0, it?.toPresentation(c)))
                }

            }
        })
        viewModel.frequency.observe(viewLifecycleOwner, Observer {
            if (it != FrequencyOption.UNDEFINED) {
                context?.let { c ->
                    primaryAdapter.addOrReplaceItem(PAccountAttribute(1, it?.toPresentation(c)))
                }
            }
        })
        viewModel.handicap.observe(viewLifecycleOwner, Observer {
            // A null handicap is ignored, which keeps the current row.
            it?.let { handicap ->
                primaryAdapter.addOrReplaceItem(PAccountAttribute(2, getString(R.string.account_handicap_format, handicap.label)))
            }
        })
        viewModel.focus.observe(viewLifecycleOwner, Observer {
            if (it != FocusOption.UNDEFINED) {
                context?.let { c ->
                    secondaryAdapter.addOrReplaceItem(PAccountAttribute(4, it?.toPresentation(c)))
                }
            }
        })
        viewModel.signOutDone.observe(this, Observer {
            session.trackSignOut()
            mainViewModel.triggerSuggestUpgrade()
            findNavController().navigateUp()
        })
    }

    private fun bindAccountAttributes() {
        // Runs from onCreate, before the views exist, so it only fills the lists and adapters; the
        // RecyclerViews take the adapters in initViews. Each missing field gets its placeholder
        // string, so a null or empty zip code becomes the location placeholder.
        context?.let { c ->
            with(navArgs.user) {
                val handicap = if (handicap != null) getString(R.string.account_handicap_format, handicap?.label) else getString(R.string.account_handicap_placeholder)
                val skillLevel = skillLevel.toPresentation(c) ?: getString(R.string.account_skill_level_placeholder)
                val frequency = frequency.toPresentation(c) ?: getString(R.string.account_frequency_placeholder)
                val focus = focus.toPresentation(c) ?: getString(R.string.account_focus_placeholder)
                val location = if (zipCode.isNullOrEmpty()) getString(R.string.account_location_placeholder) else zipCode

                primaryItems.add(PAccountAttribute(0, skillLevel))
                primaryItems.add(PAccountAttribute(1, frequency))
                primaryItems.add(PAccountAttribute(2, handicap))

                primaryAdapter.setItems(primaryItems)

                // Focus is added before location, so the secondary list shows focus first even
                // though its type code is higher.
                secondaryItems.add(PAccountAttribute(4, focus))
                secondaryItems.add(PAccountAttribute(3, location))

                secondaryAdapter.setItems(secondaryItems)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 333 the screen is always left, and a result other than RESULT_OK also
        // triggers the upgrade suggestion.
        if (requestCode == 333) {
            findNavController().navigateUp()
            if (resultCode != Activity.RESULT_OK) {
                mainViewModel.triggerSuggestUpgrade()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Each call appends three primary rows and two secondary rows to the fields, so it must
        // run only once per fragment instance.
        bindAccountAttributes()
    }
}

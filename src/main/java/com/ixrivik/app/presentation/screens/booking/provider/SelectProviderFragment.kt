/*
 * Shows the booking options for one course and lets the user book a tee time either in the app or
 * through an external booking link. The navigation arguments are read once in onCreate and handed
 * to SelectProviderViewModel. The fragment then observes the view model's LiveData streams to fill
 * the header fields, toggle the two list sections and the empty view, and route to checkout, the
 * sign-in wall or the link-off sheet. A tap in either adapter is first logged through session. It
 * then either asks the view model to reserve the tee time (in-app) or navigates straight away
 * (link-off).
 */
package com.ixrivik.app.presentation.screens.booking.provider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.POffer
import com.ixrivik.app.presentation.common.model.PTeeTime
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import com.ixrivik.app.presentation.screens.booking.provider.inapp.TeeTimeInAppAdapter
import com.ixrivik.app.presentation.screens.booking.provider.linkoff.TeeTimeLinkOffAdapter
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.util.toTeeOffTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

class SelectProviderFragment : NewBaseFragment() {

    /**
     * Obtained through Koin's sharedViewModel, so it is shared with the host rather than owned by
     * this fragment; here only its label is read, for analytics.
     */
    private val bookingState by sharedViewModel<BookingViewModel>()
    private val viewModel by viewModel<SelectProviderViewModel>()
    private val inAppRepository by inject<FeatureFlags>()
    /**
     * Both adapters are created with the fragment and outlive each of its views, which is why
     * onDestroyView detaches them; the feature flag is read once, at construction.
     */
    private val inAppAdapter = TeeTimeInAppAdapter(inAppRepository.isVipMembershipEnabled, { teeTime -> bookInAppTeeTime(teeTime) })
    private val linkOffAdapter = TeeTimeLinkOffAdapter { teeTime -> bookLinkTeeTime(teeTime) }
    private val args by navArgs<SelectProviderFragmentArgs>()
    /**
     * Filled in onCreate, which always runs before initViews can reach the view and copy it into
     * the toolbar.
     */
    private var toolbarTitle = ""

    override fun getLayoutResId() = R.layout.fragment_select_provider
    override fun shouldShowUpButton() = true
    override fun getAnalyticsScreenName() = "Booking Provider Options"

    private fun loadArguments() {
        toolbarTitle = args.params.courseName
        // Called from onCreate, so parameters are applied once per fragment instance rather than
        // again on every view recreation.
        viewModel.applyParameters(args.params)
    }

    private fun openOffer(offer: POffer) =
        navigateTo(SelectProviderFragmentDirections.actionToCheckoutFragment(offer))

    private fun bookInAppTeeTime(teeTime: PTeeTime) {
        // Falls back to PlayerOption.ONE when the players LiveData has not emitted yet; the same
        // default is used for link-off tracking.
        session.trackProviderClicked(bookingState.label, teeTime.isPrepaid, viewModel.players.value ?: PlayerOption.ONE, teeTime.providerCode)
        viewModel.reserveTeeTime(teeTime)
    }

    private fun bookLinkTeeTime(teeTime: PTeeTime) {
        session.trackLinkOffClicked(bookingState.label, viewModel.players.value ?: PlayerOption.ONE, teeTime.providerCode)
        val bookingUrl = teeTime.bookingUrl
        // With no URL the user gets an error message and nothing is opened; the click has already
        // been tracked at that point.
        if (bookingUrl != null) {
            openBookingUrl(bookingUrl)
        } else {
            showError(R.string.select_provider_null_booking_url_error)
        }
    }

    private fun updatePlayers(player: PlayerOption) = viewModel.updatePlayers(player)

    private fun openBookingUrl(url: String) =
        navigateTo(SelectProviderFragmentDirections.actionToLinkOffBottomSheet(url))

    override fun observeData() {
        super.observeData()
        // The callback passed to showError cancels and finishes the host activity, so a view-model
        // error ends the whole flow; it does nothing if the fragment is already detached.
        viewModel.errors.observe(viewLifecycleOwner, Observer { showError(it) { activity?.apply { setResult(Activity.RESULT_CANCELED); finish() } } })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { requireView().findViewById<LoadingView>(ViewIds.lv_select_provider_loading).visibility = if (it) View.VISIBLE else View.GONE })
        viewModel.players.observe(viewLifecycleOwner, Observer { requireView().findViewById<PlayerPickerField>(ViewIds.ppf_players).selected = it })
        // Each formatting observer skips the update when context is null, since the text resources
        // need a context.
        viewModel.date.observe(viewLifecycleOwner, Observer { date -> context?.let {
            requireView().findViewById<TextView>(ViewIds.tv_tee_off_time).text = date.toTeeOffTime(it)
            // The pattern comes from a string resource, while Locale.US fixes month names to
            // English whatever the device locale is.
            requireView().findViewById<TextView>(ViewIds.tv_date).text = SimpleDateFormat(getString(R.string.date_month_and_day_format), Locale.US).format(date) }
        })
        viewModel.holes.observe(viewLifecycleOwner, Observer { holes -> context?.let {
            requireView().findViewById<TextView>(ViewIds.tv_holes).text = holes.toPresentation(it, true) } })
        viewModel.cart.observe(viewLifecycleOwner, Observer { cart -> context?.let {
            requireView().findViewById<TextView>(ViewIds.tv_cart).text = cart.toPresentation(it) } })
        viewModel.rateType.observe(viewLifecycleOwner, Observer { rateType -> context?.let {
            requireView().findViewById<TextView>(ViewIds.tv_rate_type).text = rateType.getLabel(it)
            // The warning banner is visible only while the selected rate type reports isSpecial().
            requireView().findViewById<TextView>(ViewIds.tv_select_provider_warning).visibility = if (rateType.isSpecial()) View.VISIBLE else View.GONE
        } })
        viewModel.teeTimeResults.observe(viewLifecycleOwner, Observer { result ->
            val inApp = result.inAppOptions
            val linkOff = result.linkOffOptions
            val hideInApp = inApp.isEmpty()
            val hideLinkOff = linkOff.isEmpty()
            // Example: no in-app options and two link-off options hides the empty view and the
            // in-app section, and shows the link-off section with its two rows.
            requireView().findViewById<EmptyListView>(ViewIds.elv_empty_providers).visibility = if (hideInApp && hideLinkOff) View.VISIBLE else View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_in_app_section).visibility = if (hideInApp) View.GONE else View.VISIBLE
            inAppAdapter.setTeeTimes(inApp)
            requireView().findViewById<LinearLayout>(ViewIds.ll_link_off_section).visibility = if (hideLinkOff) View.GONE else View.VISIBLE
            linkOffAdapter.setTeeTimes(linkOff)
        })
        // The emitted value is ignored; any emission opens the sign-in wall, whose result comes
        // back through onActivityResult.
        viewModel.navigation.observe(viewLifecycleOwner, Observer { openSignInWall() })
        // A successful reservation arrives here as an offer and moves the flow to checkout.
        viewModel.offer.observe(viewLifecycleOwner, Observer { openOffer(it) })
    }

    override fun initViews() {
        super.initViews()
        // The same divider instance decorates both lists.
        val divider = HorizontalMarginDivider(context, R.drawable.divider_line, R.dimen.screen_padding)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).title = toolbarTitle
        requireView().findViewById<RecyclerView>(ViewIds.rv_in_app_providers).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = inAppAdapter
            addItemDecoration(divider)
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv_link_off_providers).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = linkOffAdapter
            addItemDecoration(divider)
        }
        requireView().findViewById<PlayerPickerField>(ViewIds.ppf_players).apply {
            setOnPlayersPickedListener { updatePlayers(it) }
            minPlayers = args.params.teeTimeMinPlayers
            maxPlayers = args.params.teeTimeMaxPlayers
            // The picker's range and first selection come from the arguments; after that, the
            // players observer keeps selected in sync with the view model.
            selected = args.params.filterPlayers
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 333: result of the sign-in screen opened before reserving a tee time
        if (requestCode == 333) {
            // RESULT_OK continues the reservation the view model kept while the user signed in;
            // any other result drops the selected tee time, so a later tap starts over.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.resumePendingReservation()
            } else {
                viewModel.clearSelectedTeeTime()
            }
        }
    }

    // Region: Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    override fun onDestroyView() {
        // Detaching the fragment-level adapters keeps them from holding the destroyed
        // RecyclerViews; the safe calls cover a view that is already null.
        view?.findViewById<RecyclerView>(ViewIds.rv_in_app_providers)?.adapter = null
        view?.findViewById<RecyclerView>(ViewIds.rv_link_off_providers)?.adapter = null
        super.onDestroyView()
    }
}

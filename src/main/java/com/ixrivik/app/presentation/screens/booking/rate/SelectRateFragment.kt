/*
 * Shows the rate options for a tee time and lets the user narrow them by players, holes, cart and
 * major rate types. Navigation arguments are pushed into RateViewModel once in onCreate, and the
 * view model's filters, rates, error and loading streams then drive the filter labels, the list
 * and the empty and loading views. The filter and rate-type bottom sheets are opened through
 * navigation and report back through the two listener callbacks, which pass the choices back into
 * the view model. Tapping a rate logs an analytics event and opens provider selection, carrying
 * the current filters together with the tapped rate's details.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.toPresentation
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import com.ixrivik.app.presentation.common.model.PRate
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import com.ixrivik.app.presentation.screens.booking.provider.SelectProviderParameters
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.RateTypePickerBottomSheet
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.SelectRateFiltersBottomSheet
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.util.setDrawableColor
import kotlinx.android.synthetic.main.fragment_select_rate.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

class SelectRateFragment : NewBaseFragment(),
    SelectRateFiltersBottomSheet.Listener,
    RateTypePickerBottomSheet.Listener {

    private val rateViewModel: RateViewModel by viewModel()
    /**
     * Scoped to the activity by sharedViewModel, so the analytics label comes from booking-flow
     * state shared with other screens rather than from this fragment.
     */
    private val bookingViewModel: BookingViewModel by sharedViewModel()
    private val navArgs: SelectRateFragmentArgs by navArgs()

    private val rateAdapter = RateAdapter { rate ->
        selectRate(rate)
    }

    private fun loadNavArgs() {
        // When no parameters were passed, a default SelectRateParameters() is applied instead.
        val parameters = navArgs.params ?: SelectRateParameters()
        rateViewModel.applyParameters(parameters)
    }

    private fun openProviderScreen(rate: PRate) {
        // If the filters have no value yet, the tap is silently dropped. The player count comes
        // from the screen filters, while holes, cart, rate type and player bounds come from the
        // tapped rate, so the provider screen is narrowed to that rate's configuration.
        rateViewModel.getScreenFilters().value?.let { filters ->
            val parameters = SelectProviderParameters(
                courseId = rateViewModel.courseId,
                courseName = rateViewModel.courseName,
                timeSlot = rateViewModel.teeTime,
                filterPlayers = filters.players,

                filterHoles = rate.holes,
                filterCart = rate.cart,
                teeTimeRateType = rate.type,
                teeTimeMinPlayers = rate.minPlayers,
                teeTimeMaxPlayers = rate.maxPlayers,

                prepayTeeTimesOnly = filters.prepayTeeTimesOnly
            )

            val action = RateFragmentDirections.actionToSelectProvider(parameters)
            navigateTo(action)
        }
    }

    private fun openFilters() {
        showFiltersSheet()
    }

    private fun selectRate(rate: PRate) {
        // The ride flag is derived as cart == RIDE, so any other cart option is logged as false;
        // tracking happens before navigation.
        session.trackRateClicked(
            bookingViewModel.label,
            rate.type.minor,
            rate.type.major,
            rate.holes,
            rate.cart == CartOption.RIDE
        )
        openProviderScreen(rate)
    }

    private fun openRateTypes() {
        showRateTypePicker()
    }

    // region Filters Sheet

    private fun showFiltersSheet() {
        // Same guard as in openProviderScreen: without a filters value the sheet does not open.
        rateViewModel.getScreenFilters().value?.let { filters ->
            val action = RateFragmentDirections.actionToRateFilters(
                minPlayerOption = rateViewModel.minPlayers,
                maxPlayerOption = rateViewModel.maxPlayers,

                selectedPlayerOption = filters.players,
                selectedHoleOption = filters.holes,
                selectedCartOption = filters.cart
            )

            navigateTo(action)
        }
    }

    /**
     * Called by the sheet instances built in fragmentFactory, which hold this fragment as their
     * listener.
     */
    override fun onFiltersSelected(players: PlayerOption, holes: HoleOption, cart: CartOption) {
        rateViewModel.applyFilters(players, holes, cart)
    }

    // endregion

    // region Rate Type Picker

    private fun showRateTypePicker() {
        // A missing filters value opens the picker with an empty selection.
        val types = rateViewModel.getScreenFilters().value?.majorRateTypes.orEmpty()
        val action = RateFragmentDirections.actionToRateTypes(PickerSelectedRateTypes(types))
        navigateTo(action)
    }

    override fun onRateTypesSelected(majorRateTypes: List<MajorRateTypeOption>) {
        rateViewModel.applyRateTypes(majorRateTypes)
    }

    // endregion

    // region Fragment Callbacks

    // Recreated bottom sheets get this fragment as their listener
    override val fragmentFactory: FragmentFactory get() {
        // A new factory is built on each read. Classes are matched by qualified name, and any
        // other class falls back to the default FragmentFactory instantiation.
        return object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    SelectRateFiltersBottomSheet::class.qualifiedName ->
                        SelectRateFiltersBottomSheet(this@SelectRateFragment)
                    RateTypePickerBottomSheet::class.qualifiedName ->
                        RateTypePickerBottomSheet(this@SelectRateFragment)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running here rather than in a view callback applies the parameters once per fragment
        // instance, not again each time the view is recreated.
        loadNavArgs()
    }

    override fun observeData() {
        super.observeData()
        // Bound to viewLifecycleOwner so the observers stop when the view is destroyed, and
        // updates that arrive without a context are skipped.
        rateViewModel.getScreenFilters().observe(viewLifecycleOwner, Observer { filters ->
            context?.let { context ->
                tv_players_filter_value.text = filters.players.toPresentation(context, short = true)
                tv_cart_filter_value.text = filters.cart.toPresentation(context)
                tv_holes_filter_value.text = filters.holes.toPresentation(context, isShort = true)

                val majorRateTypes = filters.majorRateTypes
                // For example, [ANY, X] or every available type shows "any", [X] shows X's own
                // label, and two specific types that do not cover all of them show the
                // multiple-types text.
                val ratesTypesLabel = if (majorRateTypes.isEmpty()
                    || majorRateTypes.contains(MajorRateTypeOption.ANY)
                    || majorRateTypes.containsAll(MajorRateTypeOption.availableTypes)) {
                    getString(R.string.any)
                } else if (majorRateTypes.size == 1) {
                    majorRateTypes[0].toPresentation(context)
                } else {
                    getString(R.string.select_rate_multiple_rate_types_value)
                }
                tv_rate_type_filter_value.text = ratesTypesLabel

                val dateString =
                    SimpleDateFormat(getString(R.string.date_full_format), Locale.US).run {
                        format(filters.date)
                    }
                tv_select_rate_date_header.text = getString(R.string.select_rate_date_header, dateString)
            }
        })
        rateViewModel.getRates().observe(viewLifecycleOwner, Observer { rates ->
            rateAdapter.updateRates(rates.orEmpty())
            elv_empty_rates.visibility = if (rates.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
        rateViewModel.getError().observe(viewLifecycleOwner, Observer { error ->
            showError(error) {
                activity?.let { activity ->
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
        })
        rateViewModel.isLoading().observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                // While loading, the list is cleared and the empty view hidden so that stale rows
                // or the empty message are not shown behind the spinner. When loading ends, only
                // the spinner is hidden, and the rates observer decides what shows next.
                lv_rates_loading.visibility = View.VISIBLE
                rateAdapter.updateRates(emptyList())
                elv_empty_rates.visibility = View.GONE
            } else {
                lv_rates_loading.visibility = View.GONE
            }
        })
    }

    override fun initViews() {
        super.initViews()
        toolbar.title = rateViewModel.courseName
        with(rates) {
            // Tells RecyclerView that item changes do not resize the list itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = rateAdapter
            addItemDecoration(
                HorizontalMarginDivider(
                    context, drawableResId = R.drawable.divider_line, insetLeftResId = R.dimen.screen_padding
                )
            )
        }

        // Players, holes and cart all share this one sheet; rate types have a separate picker.
        playersFilter.setOnClickListener { openFilters() }
        ratesTypes.setOnClickListener { openRateTypes() }

        context?.let { context ->
            val color = ContextCompat.getColor(context, R.color.button_filter_label)

            listOf(
                tv_players_filter_label,
                tv_holes_filter_label,
                tv_cart_filter_label,
                tv_rate_types_filter_label
            ).forEach { textView -> textView.setDrawableColor(color) }
        }
    }

    /**
     * The name reported to analytics for this screen.
     */
    override fun getAnalyticsScreenName(): String = "Booking Rate Options"

    override fun getLayoutResId() = R.layout.fragment_select_rate

    override fun shouldShowUpButton() = true
}

/*
 * Shows and edits the advanced filter settings held by AdvancedFiltersViewModel: the sort order,
 * the switches, the price, distance and time ranges, the player, hole and cart pickers, and the
 * entry point to the rate types picker. Each bind method seeds its field from the view model's
 * current LiveData value and then writes user changes back through a setter, while observeData
 * keeps every field in step with later changes. The navigation mode decides which sort options are
 * offered and hides the course-only fields in tee time mode. Apply saves and reset clears the view
 * model, and only then is the optional listener told, which the bottom sheet uses to close itself.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.filters.advanced.ratetypes.AdvancedFiltersRateTypesFragment
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.CartPickerField
import com.ixrivik.app.presentation.views.fields.HolePickerField
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.presentation.views.fields.SortCriteriaPickerField
import com.ixrivik.app.presentation.views.fields.base.NavigationButtonField
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.RangeSeekerField
import com.ixrivik.app.presentation.views.fields.base.SwitchField
import com.ixrivik.app.ui.common.FeatureFlags
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * listener is null when the fragment is built by a factory that does not pass one in. In that case
 * apply and reset still save or clear the filters, but nobody is notified.
 */
class AdvancedFiltersFormFragment(
    private val listener: FilterActionListener? = null
) : NewBaseFragment(), AdvancedFiltersRateTypesFragment.Listener {

    /**
     * The bounds are whole numbers handed to the range fields as IntRange. The time bounds are
     * hours of the day, from 6 to 20, and MD_FULL_TIME is the noon hour that splits AM labels from
     * PM labels.
     */
    companion object {
        private const val PRICE_RANGE_MIN = 0
        /**
         * PRICE_RANGE_MAX also marks the open top of the price scale, so its label gets a trailing
         * plus.
         */
        private const val PRICE_RANGE_MAX = 200
        private const val DISTANCE_RANGE_MIN = 0
        private const val DISTANCE_RANGE_MAX = 50
        private const val TIME_RANGE_MIN = 6
        private const val TIME_RANGE_MAX = 20
        private const val MD_FULL_TIME = 12
    }

    private val formViewModel: AdvancedFiltersViewModel by viewModel()
    private val featureFlags: FeatureFlags by inject()

    /**
     * filtersViewModel holds the navigation arguments: mode and priceTemplate are read from the
     * Bundle the nested graph starts with.
     */
    private val filtersViewModel: AdvancedFiltersFormFragmentArgs by navArgs()

    /* Lifecycle */

    override fun initViews() {
        // Every bind call uses requireView, so this must run only once the view exists.
        super.initViews()

        bindSortCriteria()
        bindLightningDealSwitch()
        bindPrepayTeeTimesSwitch()
        bindForeplayReviewedSwitch()
        bindPriceRange()
        bindDistanceRange()
        bindTeeTimeRange()
        bindPlayerPicker()
        bindHolePicker()
        bindCartPicker()
        bindNavigationButton()
        bindButtons()
    }

    /**
     * Each read returns a new factory that builds the rate types fragment with this form as its
     * listener, which sends the picker's choices to onSelected. Any other class falls back to
     * default construction.
     */
    override val fragmentFactory: FragmentFactory
        get() {
        return object : FragmentFactory() {
            override fun instantiate(
                classLoader: ClassLoader,
                className: String
            ): Fragment {
                return when (className) {
                    AdvancedFiltersRateTypesFragment::class.qualifiedName ->
                        AdvancedFiltersRateTypesFragment(this@AdvancedFiltersFormFragment)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    override fun observeData() {
        super.observeData()

        // Both sort LiveData feed the same picker field, so each observer applies only when the
        // mode matches its list. Without that check, a course sort could appear in tee time mode.
        formViewModel.coursesSortCriteria.observe(viewLifecycleOwner, Observer { sortCriteria ->
            if (filtersViewModel.mode == AdvancedFiltersMode.COURSE) {
                requireView().findViewById<SortCriteriaPickerField>(ViewIds.sortCriteria).selected = sortCriteria
            }
        })

        formViewModel.teeTimesSortCriteria.observe(viewLifecycleOwner, Observer { sortCriteria ->
            if (filtersViewModel.mode == AdvancedFiltersMode.TEE_TIME_SLOT) {
                requireView().findViewById<SortCriteriaPickerField>(ViewIds.sortCriteria).selected = sortCriteria
            }
        })

        // These observers push later view model changes into the fields. The bind methods only
        // handle the value present at setup and the user's input.
        formViewModel.lightningDeals.observe(viewLifecycleOwner, Observer { isLightningDealOnly ->
            val field = requireView().findViewById<SwitchField>(ViewIds.lightningDealsSwitch)
            field.setOn(isLightningDealOnly)
        })

        formViewModel.prepayTeeTimesOnly.observe(viewLifecycleOwner, Observer { isPrepayTeeTimesOnly ->
            val field = requireView().findViewById<SwitchField>(ViewIds.prepayTeeTimesSwitch)
            field.setOn(isPrepayTeeTimesOnly)
        })

        formViewModel.foreplayReviewedOnly.observe(viewLifecycleOwner, Observer { isForeplayReviewedOnly ->
            val field = requireView().findViewById<SwitchField>(ViewIds.foreplayReviewedSwitch)
            field.setOn(isForeplayReviewedOnly)
        })

        formViewModel.priceRange.observe(viewLifecycleOwner, Observer { priceRange ->
            requireView().findViewById<RangeSeekerField>(ViewIds.priceRange).selection = priceRange
        })

        formViewModel.distanceRange.observe(viewLifecycleOwner, Observer { distance ->
            requireView().findViewById<RangeSeekerField>(ViewIds.distanceRange).selection = distance
        })

        formViewModel.timeRange.observe(viewLifecycleOwner, Observer { timeRange ->
            requireView().findViewById<RangeSeekerField>(ViewIds.timeRange).selection = timeRange
        })

        formViewModel.players.observe(viewLifecycleOwner, Observer { players ->
            requireView().findViewById<PlayerPickerField>(ViewIds.playerPicker).selected = players
        })

        formViewModel.holes.observe(viewLifecycleOwner, Observer { holeOption ->
            requireView().findViewById<HolePickerField>(ViewIds.holePicker).selected = holeOption
        })

        formViewModel.cart.observe(viewLifecycleOwner, Observer { cartOption ->
            requireView().findViewById<CartPickerField>(ViewIds.cartPicker).selected = cartOption
        })
    }

    override fun getAnalyticsScreenName(): String {
        return "Sort And Filter Courses"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_advanced_filters_form
    }

    /**
     * Called by the rate types fragment through the factory wiring above. The chosen major rate
     * types are stored in the view model and read again the next time the picker opens.
     */
    override fun onSelected(majorRateTypes: List<MajorRateTypeOption>) {
        formViewModel.setMajorRateTypes(majorRateTypes)
    }

    /* Binding */

    private fun bindSortCriteria() {
        // Pairs the option list for the mode with its current selection: COURSE uses courseOptions
        // and coursesSortCriteria, and TEE_TIME_SLOT uses teeTimeSlotsOptions and
        // teeTimesSortCriteria.
        val (optionOptions, selectedOption) =
            when (filtersViewModel.mode) {
                AdvancedFiltersMode.COURSE -> {
                    SortOption.courseOptions() to formViewModel.coursesSortCriteria.value
                }
                AdvancedFiltersMode.TEE_TIME_SLOT -> {
                    SortOption.teeTimeSlotsOptions() to formViewModel.teeTimesSortCriteria.value
                }
            }

        val sortCriteriaField = requireView().findViewById<SortCriteriaPickerField>(ViewIds.sortCriteria)

        // Each option's label is its localized text and its value is the SortOption itself, which
        // the pick listener receives back.
        sortCriteriaField.options = optionOptions.map { option ->
            PickerOption(
                label = option.toPresentation(requireContext()),
                value = option
            )
        }
        // A null LiveData value leaves the field's own selection in place.
        selectedOption?.let { sortCriteriaField.selected = it }

        sortCriteriaField.setOnOptionPickedListener { option ->
            when (filtersViewModel.mode) {
                AdvancedFiltersMode.COURSE -> formViewModel.setCoursesSortCriteria(option)
                AdvancedFiltersMode.TEE_TIME_SLOT -> formViewModel.setTeeTimesSortCriteria(option)
            }
        }
    }

    private fun bindLightningDealSwitch() {
        val field = requireView().findViewById<SwitchField>(ViewIds.lightningDealsSwitch)
        formViewModel.lightningDeals.value?.let { field.setOn(it) }
        field.setOnSwitchChangedListener { isLightningDealOnly ->
            formViewModel.setLightningDealsOnly(isLightningDealOnly)
        }
    }

    private fun bindPrepayTeeTimesSwitch() {
        val prepaySwitch = requireView().findViewById<SwitchField>(ViewIds.prepayTeeTimesSwitch)

        // The prepay switch is course-only. In tee time mode it is hidden and gets no listener, so
        // this form never changes the view model's prepay value in that mode.
        when (filtersViewModel.mode) {
            AdvancedFiltersMode.COURSE -> {
                prepaySwitch.visibility = View.VISIBLE
                formViewModel.prepayTeeTimesOnly.value?.let { prepaySwitch.setOn(it) }
                prepaySwitch.setOnSwitchChangedListener { isPrepayTeeTimesOnly ->
                    formViewModel.setPrepayTeeTimesOnly(isPrepayTeeTimesOnly)
                }
            }
            AdvancedFiltersMode.TEE_TIME_SLOT -> {
                prepaySwitch.visibility = View.GONE
            }
        }
    }

    private fun bindPriceRange() {
        val priceRange = requireView().findViewById<RangeSeekerField>(ViewIds.priceRange)
        priceRange.range = IntRange(PRICE_RANGE_MIN, PRICE_RANGE_MAX)

        // The amount template is reused to format every label value
        val template = filtersViewModel.priceTemplate
        priceRange.setLabelFormatter { value ->
            val currency = context?.let {
                // Each call overwrites template.amount before formatting, so the template holds
                // whichever value was formatted last.
                template.amount = value.toFloat()
                template.getFormattedAmount(it, true)
            } ?: "$value"

            // Only the top value gets a plus: 200 gives the formatted 200 followed by "+", while
            // 150 gives just the formatted 150.
            if (value == PRICE_RANGE_MAX) "$currency+" else "$currency"
        }

        formViewModel.priceRange.value?.let { priceRange.selection = it }
        priceRange.setOnRangeChangedListener { range ->
            formViewModel.setPriceRange(range)
        }
    }

    private fun bindDistanceRange() {
        val distanceRange = requireView().findViewById<RangeSeekerField>(ViewIds.distanceRange)
        // Distance is course-only; tee time mode hides the field and attaches no listener to it.
        when (filtersViewModel.mode) {
            AdvancedFiltersMode.COURSE -> {
                distanceRange.visibility = View.VISIBLE
                distanceRange.range = IntRange(DISTANCE_RANGE_MIN, DISTANCE_RANGE_MAX)

                distanceRange.setLabelFormatter { value ->
                    val res =
                        if (
                            value == DISTANCE_RANGE_MAX
                        ) {
                            // At 50, the top of the scale, a separate format string is used. Other
                            // values, such as 10, use the normal string, and both are filled with
                            // the number.
                            R.string.advanced_filters_max_distance_format
                        } else {
                            R.string.advanced_filters_distance_format
                        }
                    getString(res, value)
                }

                // Setup distance
                formViewModel.distanceRange.value?.let { distanceRange.selection = it }
                distanceRange.setOnRangeChangedListener { range ->
                    formViewModel.setDistanceRange(range)
                }
            }
            AdvancedFiltersMode.TEE_TIME_SLOT -> {
                distanceRange.visibility = View.GONE
            }
        }
    }

    private fun bindTeeTimeRange() {
        val timeRange = requireView().findViewById<RangeSeekerField>(ViewIds.timeRange)
        timeRange.range = IntRange(TIME_RANGE_MIN, TIME_RANGE_MAX)

        // Hours map to 12-hour labels. Values 6 to 11 use the AM string with the same number, 12
        // uses the PM string with 12, and 13 to 20 use the PM string with 12 subtracted, so 15
        // becomes the PM string with 3.
        timeRange.setLabelFormatter { value ->
            when {
                // This check must come first, because 12 also satisfies the AM condition below.
                value == MD_FULL_TIME -> getString(R.string.advanced_filters_time_format_pm, value)
                value <= MD_FULL_TIME -> getString(R.string.advanced_filters_time_format_am, value)
                else -> {
                    getString(R.string.advanced_filters_time_format_pm, value - MD_FULL_TIME)
                }
            }
        }

        formViewModel.timeRange.value?.let { timeRange.selection = it }
        timeRange.setOnRangeChangedListener { range ->
            formViewModel.setTimeRange(range)
        }
    }

    private fun bindPlayerPicker() {
        val playerPicker = requireView().findViewById<PlayerPickerField>(ViewIds.playerPicker)
        formViewModel.players.value?.let { playerPicker.selected = it }
        playerPicker.setOnPlayersPickedListener { players ->
            formViewModel.setPlayers(players)
        }
    }

    private fun bindHolePicker() {
        val holePicker = requireView().findViewById<HolePickerField>(ViewIds.holePicker)
        formViewModel.holes.value?.let { holePicker.selected = it }
        holePicker.setOnOptionPickedListener { hole ->
            formViewModel.setHoles(hole)
        }
    }

    private fun bindCartPicker() {
        val cartPicker = requireView().findViewById<CartPickerField>(ViewIds.cartPicker)
        formViewModel.cart.value?.let { cartPicker.selected = it }
        cartPicker.setOnOptionPickedListener { cart ->
            formViewModel.setCart(cart)
        }
    }

    private fun bindForeplayReviewedSwitch() {
        val foreplaySwitch = requireView().findViewById<SwitchField>(ViewIds.foreplayReviewedSwitch)

        // The switch is shown only in COURSE mode with the foreplay feature flag on. Otherwise it
        // is hidden and the method returns before any listener is attached.
        if (filtersViewModel.mode != AdvancedFiltersMode.COURSE || !featureFlags.isForeplayFilterEnabled) {
            foreplaySwitch.visibility = View.GONE
            return
        }

        foreplaySwitch.visibility = View.VISIBLE
        formViewModel.foreplayReviewedOnly.value?.let { foreplaySwitch.setOn(it) }
        foreplaySwitch.setOnSwitchChangedListener { isForeplayReviewedOnly ->
            formViewModel.setForeplayReviewedOnly(isForeplayReviewedOnly)
        }
    }

    private fun bindNavigationButton() {
        val navigationButton = requireView().findViewById<NavigationButtonField>(ViewIds.navigationButton)
        val onClick = {
            onRateTypesRequested()
        }

        navigationButton.setOnNavigationButtonClickedListener {
            onClick()
        }
    }

    private fun bindButtons() {
        val resetButton = requireView().findViewById<MaterialButton>(ViewIds.resetButton)
        resetButton.setOnClickListener {
            resetFilters()
        }

        val applyButton = requireView().findViewById<MaterialButton>(ViewIds.applyButton)
        applyButton.setOnClickListener {
            applyFilters()
        }
    }

    /* Navigation */

    private fun openRateTypesPicker() {
        // A null list from the view model becomes an empty selection, so the picker always gets a
        // value. The picker's result comes back through onSelected, not through this call.
        navigateTo(AdvancedFiltersFormFragmentDirections.actionToRateTypes(PickerSelectedRateTypes(formViewModel.getMajorRateTypes() ?: emptyList())))
    }

    /* Action */

    private fun applyFilters() {
        // The view model is saved before the listener runs, because the bottom sheet's handler
        // dismisses the sheet right away.
        formViewModel.saveFilters()
        listener?.onFiltersApplied()
    }

    private fun resetFilters() {
        // Same order as applying: the filters are cleared first, and then the listener closes the
        // sheet.
        formViewModel.clearFilters()
        listener?.onFiltersReset()
    }

    private fun onRateTypesRequested() {
        openRateTypesPicker()
    }

    /**
     * Implemented by the bottom sheet, which dismisses itself in both callbacks.
     */
    interface FilterActionListener {
        fun onFiltersReset()
        fun onFiltersApplied()
    }
}

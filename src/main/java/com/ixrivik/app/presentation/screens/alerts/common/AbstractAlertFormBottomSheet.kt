/*
 * Provides the shared full-screen bottom sheet for editing an alert's criteria, leaving the button
 * labels, button actions and the money format of the price to subclasses. Each picker field is
 * wired both ways with AlertFormViewModel. initData observes the model's per-field LiveData and
 * writes each value into its view. initViews registers listeners that pass the user's choices
 * through the private push helpers into the model's setters. The model emits a field only when its
 * value changes, so editing one control does not rewrite the others.
 */
package com.ixrivik.app.presentation.screens.alerts.common

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseFullScreenBottomSheet
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.presentation.views.fields.AlertDayPickerField
import com.ixrivik.app.presentation.views.fields.AlertFrequencyPickerField
import com.ixrivik.app.presentation.views.fields.HolePickerField
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.presentation.views.fields.base.RangeSeekerField
import com.ixrivik.app.presentation.views.fields.base.SwitchField
import com.ixrivik.app.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractAlertFormBottomSheet : BaseFullScreenBottomSheet() {

    /**
     * Template for the price labels: it is read once in initViews, and its amount is overwritten
     * for every label drawn.
     */
    abstract val priceAmount: PMoneyAmount

    override val layoutResource: Int
        get() = R.layout.bottom_sheet_alert_form

    /**
     * Resolved through Koin on first access and reused afterwards, so subclasses act on the same
     * model the fields write to.
     */
    protected val viewModel by lazy {
        getViewModel<AlertFormViewModel>()
    }

    @get:StringRes
    abstract val neutralButtonText: Int

    @get:StringRes
    abstract val positiveButtonText: Int

    abstract fun onNeutralClicked()

    abstract fun onPositiveClicked()

    /**
     * Each observer is bound to viewLifecycleOwner and looks its field up again on every emission,
     * so no view reference outlives the view.
     */
    override fun initData() {
        super.initData()

        viewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<LoadingView>(ViewIds.lv_alert_loading).isVisible = it
        }

        viewModel.frequencyOption.observe(viewLifecycleOwner) {
            requireView().findViewById<AlertFrequencyPickerField>(ViewIds.field_alert_frequency).selected = it
        }

        viewModel.priceRange.observe(viewLifecycleOwner) {
            requireView().findViewById<RangeSeekerField>(ViewIds.field_price_range).selection = it
        }

        viewModel.playerOption.observe(viewLifecycleOwner) {
            requireView().findViewById<PlayerPickerField>(ViewIds.field_players).selected = it
        }

        viewModel.holeOption.observe(viewLifecycleOwner) {
            requireView().findViewById<HolePickerField>(ViewIds.field_holes).selected = it
        }

        viewModel.dayOptions.observe(viewLifecycleOwner) {
            requireView().findViewById<AlertDayPickerField>(ViewIds.field_alert_days).selectedOptions = it
        }

        viewModel.excludeSunset.observe(viewLifecycleOwner) {
            requireView().findViewById<SwitchField>(ViewIds.field_exclude_sunset).setOn(it)
        }
    }

    override fun initViews() {
        super.initViews()

        // Puts the form back at its top scroll position whenever the views are set up.
        requireView().findViewById<NestedScrollView>(ViewIds.sv_alert_form).scrollTo(0, 0)

        requireView().findViewById<AlertFrequencyPickerField>(ViewIds.field_alert_frequency)
            .setOnOptionPickedListener { pushFrequency(it) }

        requireView().findViewById<RangeSeekerField>(ViewIds.field_price_range).apply {
            // Slider values are whole numbers from 0 to 200, and the labels treat 200 as having no
            // upper limit.
            range = 0..200
            val moneyAmount = priceAmount
            setLabelFormatter {
                // Formats the value as money when a context is available and as the bare number
                // otherwise, so 200 shows as the formatted amount plus "+", or as "200+" without a
                // context; the same moneyAmount object is mutated for every label.
                var baseString =
                    if (this@AbstractAlertFormBottomSheet.context != null) moneyAmount.apply { amount = it.toFloat() }
                        .getFormattedAmount(this@AbstractAlertFormBottomSheet.context!!, true)
                    else "$it"
                // The top of the range is open-ended
                if (it == 200) baseString += "+"
                baseString
            }
            // Reports the chosen bounds as an IntRange, which the model stores as minPrice and
            // maxPrice.
            setOnRangeChangedListener { pushPriceRange(it) }
        }

        requireView().findViewById<PlayerPickerField>(ViewIds.field_players)
            .setOnPlayersPickedListener { pushPlayer(it) }

        requireView().findViewById<HolePickerField>(ViewIds.field_holes)
            .setOnOptionPickedListener { pushHole(it) }

        requireView().findViewById<AlertDayPickerField>(ViewIds.field_alert_days)
            .setOnOptionsPickedListener { pushDayOptions(it) }

        requireView().findViewById<SwitchField>(ViewIds.field_exclude_sunset)
            .setOnSwitchChangedListener { pushExcludeSunset(it) }

        // The label comes from the subclass's string resource, and the click is handed to the
        // subclass, which decides what to do with the model's alert.
        requireView().findViewById<MaterialButton>(ViewIds.btn_positive).apply {
            setText(positiveButtonText)
            setSafeOnClickListener { onPositiveClicked() }
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_neutral).apply {
            setText(neutralButtonText)
            setSafeOnClickListener { onNeutralClicked() }
        }
    }

    /**
     * Each push helper forwards one user choice to the model, which ignores it while no alert has
     * been started or set.
     */
    private fun pushPriceRange(priceRange: IntRange) {
        viewModel.setPriceRange(priceRange)
    }

    private fun pushFrequency(frequencyOption: AlertFrequencyOption) {
        viewModel.setFrequencyOption(frequencyOption)
    }

    private fun pushPlayer(playerOption: PlayerOption) {
        viewModel.setPlayerOption(playerOption)
    }

    private fun pushHole(holeOption: HoleOption) {
        viewModel.setHoleOption(holeOption)
    }

    private fun pushDayOptions(dayOptions: List<AlertDayOption>) {
        viewModel.setDayOptions(dayOptions)
    }

    private fun pushExcludeSunset(value: Boolean) {
        viewModel.setExcludeSunset(value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

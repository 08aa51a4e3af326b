/*
 * Shows a bottom sheet where the user picks how alerts are sorted. It reads the current sort
 * option and location flag from navArgs and lists the alert sort options with the current one
 * selected. When a listener is found, it reports the chosen option to it before dismissing.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.SortCriteriaPickerField
import com.ixrivik.app.presentation.views.fields.base.PickerOption

/**
 * When the sheet is built without the fragment factory, as after a recreation, selections go to
 * the screen that opened it.
 */
class SortAlertsBottomSheet(
    listener: Listener? = null
) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? Listener }

    /**
     * Holds the navigation arguments: the current sort option and whether location is enabled.
     */
    private val viewModel by navArgs<SortViewModel>()

    override val layoutResource = R.layout.bottom_sheet_sort_alerts

    override val screenName = "Sort Alerts"

    override fun initData() {
        super.initData()

        val sortView = requireView().findViewById<SortCriteriaPickerField>(ViewIds.sort_criteria)
        // Each option is enabled except DISTANCE when location is off. For example, with location
        // off and ALPHABETICAL_ASC current, ALPHABETICAL_ASC is selected and DISTANCE is disabled.
        sortView.options = SortOption.alertOptions().map { option ->
            PickerOption(
                label = option.toPresentation(requireContext()),
                value = option,
                selected = option == viewModel.sortOption,
                enabled = option != SortOption.DISTANCE || viewModel.isLocationEnabled
            )
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_done).setOnClickListener {
            applySelection()
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).setOnClickListener {
            selectDefaultSort()
        }
    }

    private fun applySelection() {
        val sortView = requireView().findViewById<SortCriteriaPickerField>(ViewIds.sort_criteria)
        // Falls back to ALPHABETICAL_ASC when nothing is selected. If no listener was found, the
        // choice is dropped but the sheet still closes.
        listener?.onSortOptionSelected(sortView.selected ?: SortOption.ALPHABETICAL_ASC)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun selectDefaultSort() {
        // The cancel button does not keep the current option: it sends DISTANCE when location is
        // enabled and ALPHABETICAL_ASC otherwise.
        val option = if (viewModel.isLocationEnabled) SortOption.DISTANCE else SortOption.ALPHABETICAL_ASC
        listener?.onSortOptionSelected(option)
        dismiss()
    }

    interface Listener {
        fun onSortOptionSelected(sortOption: SortOption)
    }
}

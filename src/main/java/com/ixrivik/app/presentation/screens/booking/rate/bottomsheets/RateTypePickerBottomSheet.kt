package com.ixrivik.app.presentation.screens.booking.rate.bottomsheets

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.RateTypePickerField

/**
 * The listener is passed through the constructor and is not saved in any state. A sheet that the
 * system recreates reports to the screen that opened it.
 */
class RateTypePickerBottomSheet(listener: Listener? = null) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? Listener }

    private val args: RateTypePickerBottomSheetArgs by navArgs()

    override val layoutResource: Int = R.layout.bottom_sheet_rate_types

    override fun initData() {
        super.initData()
        // The field starts from the major rate types given in the navigation args, so the sheet
        // opens showing the caller's current selection.
        requireView().findViewById<RateTypePickerField>(ViewIds.rateTypePickerField).selectedMajorRateTypes = args.selectedRateTypes.majorRateTypes
        requireView().findViewById<MaterialButton>(ViewIds.confirmButton).setOnClickListener { confirm() }
        requireView().findViewById<MaterialButton>(ViewIds.anyButton).setOnClickListener { confirmAny() }
    }

    private fun confirm() {
        // The selection is read from the field when confirm is pressed, not when the sheet is set
        // up, so it includes whatever the user changed.
        listener?.onRateTypesSelected(requireView().findViewById<RateTypePickerField>(ViewIds.rateTypePickerField).selectedMajorRateTypes)
        dismiss()
    }

    private fun confirmAny() {
        // "Any" skips the field and sends a one-element list holding only ANY, whatever is ticked.
        listener?.onRateTypesSelected(listOf(MajorRateTypeOption.ANY))
        dismiss()
    }

    interface Listener {
        fun onRateTypesSelected(rateTypes: List<MajorRateTypeOption>)
    }
}

package com.ixrivik.app.presentation.screens.search.holes

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.HolePickerField

/**
 * The listener comes through the constructor; an instance the system recreates from its
 * no-argument constructor reports to the screen that opened it instead.
 */
class HolesBottomSheet(listener: SelectionListener? = null) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? SelectionListener }

    private val args: HolesBottomSheetArgs by navArgs()

    override val layoutResource = R.layout.bottom_sheet_holes

    override val screenName = "Hole Picker"

    override fun initData() {
        super.initData()
        requireView().findViewById<HolePickerField>(ViewIds.hole_picker).apply {
            selected = args.selectedHoleOption
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_done).setOnClickListener {
            confirmSelection()
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_any).setOnClickListener {
            selectAny()
        }
    }

    /**
     * A field with nothing selected reports ANY, the same result as the Any button.
     */
    private fun confirmSelection() {
        val selected = requireView().findViewById<HolePickerField>(ViewIds.hole_picker).selected
        listener?.onHoleSelected(selected ?: HoleOption.ANY)
        dismiss()
    }

    /**
     * The current picker value is ignored here; ANY is sent regardless.
     */
    private fun selectAny() {
        listener?.onHoleSelected(HoleOption.ANY)
        dismiss()
    }

    interface SelectionListener {
        fun onHoleSelected(holeOption: HoleOption)
    }
}

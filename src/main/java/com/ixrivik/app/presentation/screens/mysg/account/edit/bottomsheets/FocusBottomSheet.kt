/*
 * Bottom sheet for picking a focus option. It lists FocusOption.availableOptions, starts with the
 * focus passed in its navigation arguments, and on confirm sends the picker's selection to a
 * FocusListener before closing. The listener comes from the constructor or from the parent's
 * primary navigation fragment.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import androidx.navigation.fragment.navArgs

import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.common.BaseAccountAttributeBottomSheet
import com.ixrivik.app.presentation.views.fields.AccountAttributePickerField

class FocusBottomSheet(
    listener: FocusListener? = null
) : BaseAccountAttributeBottomSheet<FocusOption>() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? FocusListener }

    override val options: List<FocusOption> =
        FocusOption.availableOptions


    override val titleResId = R.string.focus_options_title

    override val screenName: String = "Focus Picker"

    private val args: FocusBottomSheetArgs by navArgs()

    /**
     * Read from the navigation arguments on each access, so the sheet must be opened with
     * FocusBottomSheetArgs.
     */
    override val selectedOption: FocusOption
        get() = args.selectedFocus


    override fun onConfirm() {
        // Any selection that is not a FocusOption, including null, is sent as UNDEFINED. With no
        // listener the choice is dropped, but the sheet still closes.
        listener?.onFocusSelected(requireView().findViewById<AccountAttributePickerField>(ViewIds.accountAttributePicker).selectedOption as? FocusOption ?: FocusOption.UNDEFINED)
        dismiss()
    }


    interface FocusListener {
        fun onFocusSelected(option: FocusOption)
    }
}

/*
 * Bottom sheet for picking how often the user plays or trains, following the same pattern as the
 * focus sheet. It lists FrequencyOption.availableOptions and preselects the frequency from its
 * navigation arguments. On confirm it passes the picker's selection to a FrequencyListener, taken
 * from the constructor or the parent's primary navigation fragment, and then dismisses.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import androidx.navigation.fragment.navArgs

import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.common.BaseAccountAttributeBottomSheet
import com.ixrivik.app.presentation.views.fields.AccountAttributePickerField

class FrequencyBottomSheet(
    listener: FrequencyListener? = null
) : BaseAccountAttributeBottomSheet<FrequencyOption>() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? FrequencyListener }

    override val options: List<FrequencyOption> =
        FrequencyOption.availableOptions

    override val titleResId = R.string.frequency_options_title

    override val screenName: String = "Frequency Picker"

    private val args: FrequencyBottomSheetArgs by navArgs()

    /**
     * Comes from FrequencyBottomSheetArgs, so opening the sheet without these arguments fails when
     * this is read.
     */
    override val selectedOption: FrequencyOption
        get() = args.selectedFrequency


    override fun onConfirm() {
        // A selection that is null or not a FrequencyOption falls back to UNDEFINED. The sheet
        // closes even when no listener was found.
        listener?.onFrequencySelected(requireView().findViewById<AccountAttributePickerField>(ViewIds.accountAttributePicker).selectedOption as? FrequencyOption ?: FrequencyOption.UNDEFINED)
        dismiss()
    }


    interface FrequencyListener {
        fun onFrequencySelected(option: FrequencyOption)
    }
}

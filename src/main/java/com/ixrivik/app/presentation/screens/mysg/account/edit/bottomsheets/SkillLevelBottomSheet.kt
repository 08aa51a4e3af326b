/*
 * Shows the skill level picker on the shared base sheet, listing SkillLevelOption.availableOptions
 * with the row from its navigation arguments preselected. Confirming sends the picked option to
 * the listener given in the constructor or, if there is none, to the parent's primary navigation
 * fragment, and then closes the sheet.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.common.BaseAccountAttributeBottomSheet
import com.ixrivik.app.presentation.views.fields.AccountAttributePickerField

class SkillLevelBottomSheet(
    listener: SkillLevelListener? = null
) : BaseAccountAttributeBottomSheet<SkillLevelOption>() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? SkillLevelListener }

    override val titleResId: Int = R.string.skill_level_options_title

    override val options: List<SkillLevelOption> = SkillLevelOption.availableOptions

    private val navArgs: SkillLevelBottomSheetArgs by navArgs()

    /**
     * Read from the navigation arguments, so a missing or null selectedSkillLevel makes this
     * throw.
     */
    override val selectedOption
        get() = navArgs.selectedSkillLevel

    override fun onConfirm() {
        // Any picker value that is not a SkillLevelOption, such as null, is reported as UNDEFINED;
        // with no listener nothing is reported, but the sheet still closes.
        listener?.onSkillLevelSelected(
            requireView().findViewById<AccountAttributePickerField>(ViewIds.accountAttributePicker)
                .selectedOption as? SkillLevelOption ?: SkillLevelOption.UNDEFINED
        )
        dismiss()
    }

    override val screenName: String = "Skill Level Picker"

    interface SkillLevelListener {
        fun onSkillLevelSelected(skillLevel: SkillLevelOption)
    }

}

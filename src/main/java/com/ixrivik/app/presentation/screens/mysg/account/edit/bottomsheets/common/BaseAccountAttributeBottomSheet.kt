package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets.common

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.AccountAttributeOption
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.AccountAttributePickerField
import com.ixrivik.app.presentation.views.fields.base.PickerOption

/**
 * Base class for "attribute picker" bottom sheets (skill level, frequency, focus).
 *
 * These screens all follow the same layout:
 * - Toolbar with a title
 * - Single-select picker list
 * - Cancel + confirm buttons
 *
 * Each concrete bottom sheet provides:
 * - The titleResId shown in the toolbar
 * - The list of selectable options
 * - Which option is currently selected
 * - What to do when confirmed
 */
abstract class BaseAccountAttributeBottomSheet<T : AccountAttributeOption> :
    BaseRoundedBottomSheet() {

    /**
     * Every subclass shares this layout, so every ViewIds lookup below must exist in it.
     */
    override val layoutResource: Int = R.layout.bottom_sheet_account_attribute

    /**
     * The annotation lets lint flag a non-string resource ID passed as the title.
     */
    @get:StringRes
    abstract val titleResId: Int

    /** Options shown in the picker list for this attribute. */
    abstract val options: List<T>

    /** Currently selected option used to pre-select the matching row when the sheet opens. */
    abstract val selectedOption: T

    /** Called when the user presses the confirm button. */
    abstract fun onConfirm()

    override fun configureBottomSheet() {
        super.configureBottomSheet()

        requireView().apply {
            findViewById<Toolbar>(ViewIds.toolbar).setTitle(titleResId)

            // The options are only filled in while the fragment is attached to a context
            val context = this@BaseAccountAttributeBottomSheet.context
            // When detached, the picker keeps its previous options. The title and buttons are
            // still set.
            if (context != null) {
                // Each row's title comes from the matching toPresentation call. An option of
                // another type, or a null result, gets an empty title instead of failing.
                findViewById<AccountAttributePickerField>(ViewIds.accountAttributePicker).options = options.map { option ->
                    val title = when (option) {
                        is SkillLevelOption -> option.toPresentation(context)
                        is FrequencyOption -> option.toPresentation(context)
                        is FocusOption -> option.toPresentation(context)
                        else -> ""
                    } ?: ""
                    // A row starts selected only when it equals selectedOption. If nothing
                    // matches, no row starts selected.
                    PickerOption(
                        label = title,
                        value = option,
                        selected = option == selectedOption
                    )
                }
            }

            // Confirm does not dismiss here, so each onConfirm must call dismiss itself, as
            // SkillLevelBottomSheet does.
            findViewById<MaterialButton>(ViewIds.confirmButton)
                .setOnClickListener { onConfirm() }
            findViewById<MaterialButton>(ViewIds.cancelButton)
                .setOnClickListener { onCancelClick() }
        }
    }

    /**
     * Cancel only closes the sheet and notifies no one. Subclasses override this to react.
     */
    open fun onCancelClick() {
        dismiss()
    }
}

/*
 * Shows a bottom sheet whose player picker starts at the option passed as a navigation argument,
 * then reports one choice to a listener and dismisses. The listener is the constructor one or,
 * failing that, the parent fragment manager's primary navigation fragment if it implements
 * PlayerSelectionListener, looked up lazily on first use. The confirm button sends the picker's
 * current value; the other button sends PlayerOption.ANY.
 */
package com.ixrivik.app.presentation.screens.search.players

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.PlayerPickerField

class PlayersBottomSheet(
    listener: PlayerSelectionListener? = null
) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? PlayerSelectionListener }

    private val args by navArgs<PlayersBottomSheetArgs>()

    override val layoutResource: Int = R.layout.bottom_sheet_players

    override val screenName: String = "Player Picker"

    /**
     * Needs the sheet's view to exist, since requireView throws otherwise. The picker is preset
     * before the buttons are wired, so confirming untouched returns the argument's option.
     */
    override fun initData() {
        super.initData()
        requireView().apply {
            val picker = findViewById<PlayerPickerField>(
                ViewIds.playerPicker
            )
            picker.selected = args.selectedPlayerOption
            findViewById<MaterialButton>(ViewIds.confirmButton)
                .setOnClickListener { confirmSelection() }
            findViewById<MaterialButton>(ViewIds.anyButton)
                .setOnClickListener { selectAnyPlayer() }
        }
    }

    private fun confirmSelection() {
        val picker = requireView().findViewById<PlayerPickerField>(
            ViewIds.playerPicker
        )
        // With no listener found, the choice is dropped but the sheet still dismisses.
        listener?.onPlayerSelected(picker.selected)
        dismiss()
    }

    private fun selectAnyPlayer() {
        listener?.onPlayerSelected(PlayerOption.ANY)
        dismiss()
    }

    /**
     * Receives the player option picked in this sheet.
     */
    interface PlayerSelectionListener {
        fun onPlayerSelected(playerOption: PlayerOption)
    }
}

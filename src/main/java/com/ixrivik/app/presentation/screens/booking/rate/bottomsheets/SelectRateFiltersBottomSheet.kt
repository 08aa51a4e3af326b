/*
 * Shows a bottom sheet where the user picks player, hole and cart options for a rate search, then
 * hands the choice back through its Listener. initData fills the three picker fields from the
 * navigation arguments, setting the player bounds before the selection, and wires the two buttons.
 * confirm reads the fields back, while confirmAny reports ANY for every filter. Both paths call
 * the listener if one is found, then dismiss the sheet.
 */
package com.ixrivik.app.presentation.screens.booking.rate.bottomsheets

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.CartPickerField
import com.ixrivik.app.presentation.views.fields.HolePickerField
import com.ixrivik.app.presentation.views.fields.PlayerPickerField

/**
 * The listener is a constructor argument with no saved state, so a recreated sheet reports to
 * the screen that opened it.
 */
class SelectRateFiltersBottomSheet(listener: Listener? = null) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? Listener }

    private val args: SelectRateFiltersBottomSheetArgs by navArgs()

    override val layoutResource: Int = R.layout.bottom_sheet_select_rate_filters

    override fun initData() {
        super.initData()
        // The bounds go in before the selection, so the selected option is applied to a field
        // whose range is already set.
        requireView().findViewById<PlayerPickerField>(ViewIds.playerPickerField).minPlayers = args.minPlayerOption
        requireView().findViewById<PlayerPickerField>(ViewIds.playerPickerField).maxPlayers = args.maxPlayerOption

        requireView().findViewById<PlayerPickerField>(ViewIds.playerPickerField).selected = args.selectedPlayerOption
        requireView().findViewById<HolePickerField>(ViewIds.holePickerField).selected = args.selectedHoleOption
        requireView().findViewById<CartPickerField>(ViewIds.cartPickerField).selected = args.selectedCartOption

        requireView().findViewById<MaterialButton>(ViewIds.confirmButton).setOnClickListener { confirm() }
        requireView().findViewById<MaterialButton>(ViewIds.anyButton).setOnClickListener { confirmAny() }
    }

    private fun confirm() {
        // The hole and cart fields can report null, which becomes ANY here, while the player
        // field's value is passed on unchanged.
        listener?.onFiltersSelected(
            playerOption = requireView().findViewById<PlayerPickerField>(ViewIds.playerPickerField).selected,
            holeOption = requireView().findViewById<HolePickerField>(ViewIds.holePickerField).selected ?: HoleOption.ANY,
            cartOption = requireView().findViewById<CartPickerField>(ViewIds.cartPickerField).selected ?: CartOption.ANY
        )
        dismiss()
    }

    /**
     * The listener is resolved lazily on first use, so a sheet with no constructor listener and no
     * matching primary navigation fragment reports nothing but still closes.
     */
    private fun confirmAny() {
        listener?.onFiltersSelected(
            playerOption = PlayerOption.ANY,
            holeOption = HoleOption.ANY,
            cartOption = CartOption.ANY
        )
        dismiss()
    }

    interface Listener {
        fun onFiltersSelected(
            playerOption: PlayerOption,
            holeOption: HoleOption,
            cartOption: CartOption
        )
    }
}

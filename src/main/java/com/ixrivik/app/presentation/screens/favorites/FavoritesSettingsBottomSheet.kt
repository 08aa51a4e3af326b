/*
 * Bottom sheet where the user picks one sort option and a set of filter options for favorites,
 * pre-filled from its navigation arguments. initData builds the picker options from those
 * arguments and wires the Apply and Reset buttons. Both buttons report through the
 * SelectionListener given to the constructor and then dismiss. When the sheet is built without a
 * listener, both buttons only dismiss it.
 */
package com.ixrivik.app.presentation.screens.favorites

import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.FilterOption
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.FilterPickerField
import com.ixrivik.app.presentation.views.fields.SortCriteriaPickerField
import com.ixrivik.app.presentation.views.fields.base.PickerOption

class FavoritesSettingsBottomSheet(
    private val listener: SelectionListener? = null
) : BaseRoundedBottomSheet() {

    /**
     * The navArgs delegate reads the fragment arguments lazily, and .value is only read once the
     * view exists.
     */
    private val argumentsLazy = navArgs<FavoritesSettingsBottomSheetArgs>()

    override val layoutResource = R.layout.bottom_sheet_favorite_settings

    override fun initData() {
        super.initData()

        val args = argumentsLazy.value
        val sortField: SortCriteriaPickerField = requireView().findViewById(ViewIds.sort_criteria_picker)
        // An option is marked selected only if it equals the passed sort. DISTANCE is disabled
        // when location is off, and every other option stays enabled.
        sortField.options = SortOption.favoriteOptions().map {
            PickerOption(
                label = it.toPresentation(context!!),
                value = it,
                selected = it == args.sortOption,
                // Sorting by distance is only available with location access
                enabled = it != SortOption.DISTANCE || args.isLocationEnabled
            )
        }
        sortField.selected = args.sortOption

        val filters = args.selectedFilterOptions.filters

        val filterField: FilterPickerField = requireView().findViewById(ViewIds.filter_picker)
        filterField.options = FilterOption.favoriteOptions().map {
            PickerOption(
                iconRes = if (it == FilterOption.CITY) R.drawable.ic_city else R.drawable.ic_flag,
                label = it.toPresentation(requireContext()),
                value = it,
                selected = filters.isEmpty() || filters.contains(it)
            )
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_apply).setOnClickListener {
            applySelections()
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_reset).setOnClickListener {
            resetSelections()
        }
    }

    private fun applySelections() {
        listener?.let { listener ->
            val sortOption =
                requireView().findViewById<SortCriteriaPickerField>(ViewIds.sort_criteria_picker).selected ?: SortOption.ALPHABETICAL_ASC

            val filterOptions =
                requireView().findViewById<FilterPickerField>(ViewIds.filter_picker).options

            // Only the values of checked options are sent, in picker order. If every option is
            // unchecked, an empty list is sent.
            listener.onSortAndFilterSelected(
                sortOption = sortOption,
                filterOptions = filterOptions
                    .filter { it.selected }
                    .map { it.value }
            )
        }

        dismiss()
    }

    private fun resetSelections() {
        listener?.let { listener ->
            listener.onSortAndFilterSelected(
                sortOption = if (argumentsLazy.value.isLocationEnabled)
                    SortOption.DISTANCE
                else
                    SortOption.ALPHABETICAL_ASC,
                filterOptions = FilterOption.favoriteOptions()
            )
        }

        dismiss()
    }

    override val screenName: String = "Sort And Filter Favorites"

    interface SelectionListener {
        fun onSortAndFilterSelected(sortOption: SortOption, filterOptions: List<FilterOption>)
    }
}

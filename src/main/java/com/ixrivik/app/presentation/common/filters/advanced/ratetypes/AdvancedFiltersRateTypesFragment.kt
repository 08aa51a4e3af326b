/*
 * Shows a rate-type picker pre-filled from the navigation arguments and reports a choice to the
 * optional constructor listener before navigating up. The confirm button reports whatever the
 * picker currently holds, and the "any" button reports only MajorRateTypeOption.ANY. If the
 * listener is null, both buttons still close the screen without reporting anything.
 */
package com.ixrivik.app.presentation.common.filters.advanced.ratetypes

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.views.fields.RateTypePickerField

class AdvancedFiltersRateTypesFragment(private val listener: Listener? = null) : NewBaseFragment() {

    interface Listener {
        fun onSelected(majorRateTypes: List<MajorRateTypeOption>)
    }

    private val args by navArgs<AdvancedFiltersRateTypesFragmentArgs>()

    override fun getLayoutResId(): Int = R.layout.fragment_advanced_filters_rate_types

    override fun initViews() {
        super.initViews()

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { navigateUp() }

        // The args delegate reads the fragment arguments through fromBundle, which throws if
        // selectedRateTypes is absent or null, so the screen must be opened with that argument.
        requireView().findViewById<RateTypePickerField>(R.id.rateTypePicker).selectedMajorRateTypes =
            args.selectedRateTypes.majorRateTypes

        requireView().findViewById<MaterialButton>(R.id.confirmButton).setOnClickListener {
            confirmSelection()
        }

        requireView().findViewById<MaterialButton>(R.id.anyButton).setOnClickListener {
            applyAnyRateType()
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun confirmSelection() {
        val selected = requireView().findViewById<RateTypePickerField>(R.id.rateTypePicker).selectedMajorRateTypes
        // The picker is read at click time, so changes the user made after initViews are reported;
        // the listener runs before navigation leaves the screen.
        listener?.onSelected(selected)
        navigateUp()
    }

    private fun applyAnyRateType() {
        // The picker's state is ignored here, and the result is always the one-element list [ANY].
        listener?.onSelected(listOf(MajorRateTypeOption.ANY))
        navigateUp()
    }
}

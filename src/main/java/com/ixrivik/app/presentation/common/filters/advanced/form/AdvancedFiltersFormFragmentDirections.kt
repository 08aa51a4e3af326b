/*
 * Builds the navigation action from the advanced filters form to the rate types picker.
 * actionToRateTypes wraps the selected rate types in a private NavDirections. Its action id names
 * the graph action, and its arguments Bundle holds the selection under "selectedRateTypes". The
 * form passes the result to navigateTo.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class AdvancedFiltersFormFragmentDirections private constructor() {
    private data class ActionAdvancedFiltersFormFragmentToAdvancedFiltersRateTypesFragment(
        private val selectedRateTypes: PickerSelectedRateTypes,
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_AdvancedFiltersFormFragment_to_AdvancedFiltersRateTypesFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is tried first, then Serializable. A type that is neither throws when
                // the arguments are read.
                if (Parcelable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
                    result.putParcelable("selectedRateTypes",
                            this.selectedRateTypes as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
                    result.putSerializable("selectedRateTypes", this.selectedRateTypes as Serializable)
                } else {
                    throw UnsupportedOperationException(PickerSelectedRateTypes::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToRateTypes(selectedRateTypes: PickerSelectedRateTypes): NavDirections =
                ActionAdvancedFiltersFormFragmentToAdvancedFiltersRateTypesFragment(selectedRateTypes)
    }
}

/*
 * Builds the navigation actions that leave the rate screen: one toward provider selection, one
 * toward a filters sheet and one toward a rate-type sheet. Callers use only the three companion
 * factory methods, which hide the private action classes behind the NavDirections interface. Each
 * action pairs a fixed destination id from R.id with an arguments Bundle built fresh on every
 * getArguments call. Each argument is stored under a string key as Parcelable or Serializable,
 * whichever its declared type implements. Value-based equals and hashCode let two actions with
 * equal arguments count as the same action.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import com.ixrivik.app.presentation.screens.booking.provider.SelectProviderParameters
import java.io.Serializable

class RateFragmentDirections {
    /**
     * Carries one SelectProviderParameters object and never changes it, so every Bundle this
     * action produces holds the same params.
     */
    private class ToSelectProviderAction(
        private val params: SelectProviderParameters
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_SelectRateFragment_to_selectProviderFragment

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs on the declared class, not on the object, so it gives the same result
            // for every instance, and Parcelable wins if a type implements both interfaces. An
            // enum type would take the Serializable branch because java.lang.Enum implements
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(SelectProviderParameters::class.java)) {
                // The key "params" is the name the value is stored under, so renaming it here also
                // requires the same change wherever this Bundle is read.
                result.putParcelable("params", params as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelectProviderParameters::class.java)) {
                result.putSerializable("params", params as Serializable)
            } else {
                // Reached only when the type implements neither interface; the exception is thrown
                // when getArguments is called, not when the factory builds the action.
                throw UnsupportedOperationException(
                    SelectProviderParameters::class.java.name + " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other === null || other !is ToSelectProviderAction) return false
            // Equality rests on params alone, matching hashCode below, so equal params give equal
            // actions with equal hashes.
            return params == other.params
        }

        override fun hashCode(): Int {
            return params.hashCode()
        }

        override fun toString(): String {
            return "ActionSelectRateFragmentToSelectProviderFragment(params=$params)"
        }
    }

    /**
     * Holds the player range and the current player, hole and cart choices for the filters sheet.
     */
    private class ToRateFiltersAction(
        private val minPlayerOption: PlayerOption,
        private val maxPlayerOption: PlayerOption,
        private val selectedPlayerOption: PlayerOption,
        private val selectedHoleOption: HoleOption,
        private val selectedCartOption: CartOption
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_SelectRateFragment_to_SelectRateFiltersBottomSheet

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Each of the five arguments repeats the same Parcelable-then-Serializable check under
            // its own key; the three PlayerOption entries test the same class, so they always take
            // the same branch.
            if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putParcelable("minPlayerOption", minPlayerOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putSerializable("minPlayerOption", minPlayerOption as Serializable)
            } else {
                throw UnsupportedOperationException(PlayerOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putParcelable("maxPlayerOption", maxPlayerOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putSerializable("maxPlayerOption", maxPlayerOption as Serializable)
            } else {
                throw UnsupportedOperationException(PlayerOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putParcelable("selectedPlayerOption", selectedPlayerOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putSerializable("selectedPlayerOption", selectedPlayerOption as Serializable)
            } else {
                throw UnsupportedOperationException(PlayerOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(HoleOption::class.java)) {
                result.putParcelable("selectedHoleOption", selectedHoleOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HoleOption::class.java)) {
                result.putSerializable("selectedHoleOption", selectedHoleOption as Serializable)
            } else {
                throw UnsupportedOperationException(HoleOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If this check throws, the entries already written are lost with the Bundle, since it
            // is never returned.
            if (Parcelable::class.java.isAssignableFrom(CartOption::class.java)) {
                result.putParcelable("selectedCartOption", selectedCartOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CartOption::class.java)) {
                result.putSerializable("selectedCartOption", selectedCartOption as Serializable)
            } else {
                throw UnsupportedOperationException(CartOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * Compares all five fields and returns false at the first mismatch; these are the same
         * fields hashCode mixes, so equal actions hash equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other === null || other !is ToRateFiltersAction) return false
            if (minPlayerOption != other.minPlayerOption) return false
            if (maxPlayerOption != other.maxPlayerOption) return false
            if (selectedPlayerOption != other.selectedPlayerOption) return false
            if (selectedHoleOption != other.selectedHoleOption) return false
            if (selectedCartOption != other.selectedCartOption) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds the five hashes with multiplier 31: for field hashes 1, 2, 3, 4 and 5 the
            // running result is 1, 33, 1026, 31810 and finally 986115; larger values wrap on Int
            // overflow without error.
            var result = minPlayerOption.hashCode()
            result = 31 * result + maxPlayerOption.hashCode()
            result = 31 * result + selectedPlayerOption.hashCode()
            result = 31 * result + selectedHoleOption.hashCode()
            result = 31 * result + selectedCartOption.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSelectRateFragmentToSelectRateFiltersBottomSheet(minPlayerOption=$minPlayerOption, " +
                "maxPlayerOption=$maxPlayerOption, selectedPlayerOption=$selectedPlayerOption, " +
                "selectedHoleOption=$selectedHoleOption, selectedCartOption=$selectedCartOption)"
        }
    }

    /**
     * Carries the chosen rate types to the rate-type sheet, using the same single-argument Bundle
     * pattern as the provider action.
     */
    private class ToRateTypesAction(
        private val selectedRateTypes: PickerSelectedRateTypes
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_SelectRateFragment_to_SelectRateTypeBottomSheet

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
                result.putParcelable("selectedRateTypes", selectedRateTypes as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
                result.putSerializable("selectedRateTypes", selectedRateTypes as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PickerSelectedRateTypes::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other === null || other !is ToRateTypesAction) return false
            return selectedRateTypes == other.selectedRateTypes
        }

        override fun hashCode(): Int {
            return selectedRateTypes.hashCode()
        }

        override fun toString(): String {
            return "ActionSelectRateFragmentToSelectRateTypeBottomSheet(selectedRateTypes=$selectedRateTypes)"
        }
    }

    /**
     * These factories are the only way to build the actions because the classes are private; each
     * call returns a new instance.
     */
    companion object {
        fun actionToSelectProvider(params: SelectProviderParameters): NavDirections =
            ToSelectProviderAction(params)

        /**
         * Arguments are passed to the constructor in this same order; the three PlayerOption
         * parameters share a type, so swapping two of them still compiles but stores each value
         * under the wrong key.
         */
        fun actionToRateFilters(
            minPlayerOption: PlayerOption,
            maxPlayerOption: PlayerOption,
            selectedPlayerOption: PlayerOption,
            selectedHoleOption: HoleOption,
            selectedCartOption: CartOption
        ): NavDirections = ToRateFiltersAction(minPlayerOption, maxPlayerOption, selectedPlayerOption, selectedHoleOption,
                selectedCartOption)

        fun actionToRateTypes(selectedRateTypes: PickerSelectedRateTypes): NavDirections =
            ToRateTypesAction(selectedRateTypes)
    }
}

/*
 * Builds the navigation requests that leave the account editing screen for each attribute editor,
 * pairing an action id with the argument Bundle that editor expects. Callers only see the factory
 * functions in the companion object. Each returns a NavDirections whose concrete type is private,
 * so the argument keys and the packing rules stay inside this class. A navigation controller later
 * asks the object for getActionId and getArguments, and only then are option values packed into
 * the Bundle. The photo and password actions carry no arguments and use ActionOnlyNavDirections.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.presentation.common.model.PHandicap
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only way in; there is no instance state.
 */
class EditAccountFragmentDirections private constructor() {
    /**
     * As a data class, two requests with the same selected option compare equal.
     */
    private data class ActionEditAccountFragmentToSkillLevelBottomSheet(
        val selectedSkillLevel: SkillLevelOption
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_SkillLevelBottomSheet

        /**
         * The type check runs on every call and prefers Parcelable over Serializable. A type that
         * is neither is only rejected here, when the Bundle is built, not when the request is
         * created.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SkillLevelOption::class.java)) {
                    // The key must match the argument name the destination reads, here
                    // selectedSkillLevel.
                    result.putParcelable("selectedSkillLevel", this.selectedSkillLevel as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SkillLevelOption::class.java)) {
                    result.putSerializable("selectedSkillLevel", this.selectedSkillLevel as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(SkillLevelOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionEditAccountFragmentToFrequencyBottomSheet(
        val selectedFrequency: FrequencyOption
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_FrequencyBottomSheet

        /**
         * Uses the same packing rule as the skill level action: Parcelable first, then
         * Serializable, otherwise an UnsupportedOperationException.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(FrequencyOption::class.java)) {
                    result.putParcelable("selectedFrequency", this.selectedFrequency as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FrequencyOption::class.java)) {
                    result.putSerializable("selectedFrequency", this.selectedFrequency as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(FrequencyOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionEditAccountFragmentToFocusBottomSheet(val selectedFocus: FocusOption) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_FocusBottomSheet

        /**
         * Applies the same rule to FocusOption under the key selectedFocus.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(FocusOption::class.java)) {
                    result.putParcelable("selectedFocus", this.selectedFocus as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FocusOption::class.java)) {
                    result.putSerializable("selectedFocus", this.selectedFocus as Serializable)
                } else {
                    throw UnsupportedOperationException(FocusOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionEditAccountFragmentToEditUserNameFragment(
        val firstName: String?,
        val lastName: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_EditUserNameFragment

        /**
         * Either name may be null; putString stores the null, so the destination finds the key
         * present with a null value.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("firstName", this.firstName)
                result.putString("lastName", this.lastName)
                return result
            }
    }

    private data class ActionEditAccountFragmentToEditEmailFragment(val email: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_EditEmailFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The email is non-null here, unlike the other string arguments in this class.
                result.putString("email", this.email)
                return result
            }
    }

    private data class ActionEditAccountFragmentToEditHandicapFragment(val handicap: PHandicap?) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_EditHandicapFragment

        /**
         * A null handicap is still written under the key handicap through the nullable casts, so
         * the key is present even when there is no handicap.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PHandicap::class.java)) {
                    result.putParcelable("handicap", this.handicap as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PHandicap::class.java)) {
                    result.putSerializable("handicap", this.handicap as Serializable?)
                } else {
                    throw UnsupportedOperationException(PHandicap::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionEditAccountFragmentToEditLocationFragment(val zipCode: String?) : NavDirections {
        override fun getActionId(): Int = R.id.action_EditAccountFragment_to_EditLocationFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The zip code may be null and is stored as it is.
                result.putString("zipCode", this.zipCode)
                return result
            }
    }

    companion object DirectionsFactory {
        /**
         * Each factory wraps its arguments in the matching private action class without checking
         * them.
         */
        fun actionToSkillLevelBottomSheet(selectedSkillLevel: SkillLevelOption): NavDirections =
                ActionEditAccountFragmentToSkillLevelBottomSheet(selectedSkillLevel)

        fun actionToFrequencyBottomSheet(selectedFrequency: FrequencyOption): NavDirections =
                ActionEditAccountFragmentToFrequencyBottomSheet(selectedFrequency)

        fun actionToFocusBottomSheet(selectedFocus: FocusOption): NavDirections =
                ActionEditAccountFragmentToFocusBottomSheet(selectedFocus)

        /**
         * Opens the photo sheet with no arguments, so only the action id is sent.
         */
        fun actionToChangePhotoBottomSheet(): NavDirections =
                ActionOnlyNavDirections(R.id.action_EditAccountFragment_to_ChangePhotoBottomSheet)

        fun actionToEditUserNameFragment(firstName: String?, lastName: String?): NavDirections =
                ActionEditAccountFragmentToEditUserNameFragment(firstName, lastName)

        fun actionToEditEmailFragment(email: String): NavDirections = ActionEditAccountFragmentToEditEmailFragment(email)

        fun actionToEditPasswordFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_EditAccountFragment_to_EditPasswordFragment)

        /**
         * A null is passed through and packed as described in the handicap action's getArguments.
         */
        fun actionToEditHandicapFragment(handicap: PHandicap?): NavDirections =
                ActionEditAccountFragmentToEditHandicapFragment(handicap)

        fun actionToEditLocationFragment(zipCode: String?): NavDirections =
                ActionEditAccountFragmentToEditLocationFragment(zipCode)
    }
}

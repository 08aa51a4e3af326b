/*
 * Restores SkillLevelBottomSheetArgs, the skill level picker's navigation arguments, from a
 * Bundle. fromBundle requires a non-null SkillLevelOption under "selectedSkillLevel" and throws
 * IllegalArgumentException when it is missing or null.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.SkillLevelOption
import java.io.Serializable

data class SkillLevelBottomSheetArgs(
    val selectedSkillLevel: SkillLevelOption
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SkillLevelBottomSheetArgs {
            // The class loader is set before reading so that a Parcelable SkillLevelOption can be
            // rebuilt from the bundle.
            bundle.classLoader = SkillLevelBottomSheetArgs::class.java.classLoader
            val __skillLevel: SkillLevelOption?
            if (bundle.containsKey("selectedSkillLevel")) {
                // Both checks test the SkillLevelOption class itself, not the stored value, so
                // this branch depends only on the type.
                if (Parcelable::class.java.isAssignableFrom(SkillLevelOption::class.java) ||
                    Serializable::class.java.isAssignableFrom(SkillLevelOption::class.java)
                ) {
                    __skillLevel =
                        bundle.get("selectedSkillLevel") as SkillLevelOption?
                } else {
                    throw UnsupportedOperationException(
                        SkillLevelOption::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__skillLevel == null) {
                    throw IllegalArgumentException("Argument \"selectedSkillLevel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedSkillLevel\" is missing and does not have an android:defaultValue")
            }
            // Reached only after a non-null value was read, so the constructor always gets a
            // non-null option.
            return SkillLevelBottomSheetArgs(__skillLevel)
        }
    }
}

/*
 * Holds the player sheet's single navigation argument and rebuilds it from a Bundle. fromBundle
 * accepts only a non-null value under "selectedPlayerOption". A missing key or a null value throws
 * IllegalArgumentException, and a PlayerOption that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package com.ixrivik.app.presentation.screens.search.players

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.PlayerOption
import java.io.Serializable

data class PlayersBottomSheetArgs(
    public val selectedPlayerOption: PlayerOption,
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PlayersBottomSheetArgs {
            // Setting the class loader first lets the bundle unparcel app classes such as
            // PlayerOption.
            bundle.setClassLoader(PlayersBottomSheetArgs::class.java.getClassLoader())
            val __selectedPlayerOption : PlayerOption?
            if (bundle.containsKey("selectedPlayerOption")) {
                if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                    // The cast is checked at runtime, so a value of another type under this key
                    // throws ClassCastException.
                    __selectedPlayerOption = bundle.get("selectedPlayerOption") as PlayerOption?
                } else {
                    throw UnsupportedOperationException(PlayerOption::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedPlayerOption == null) {
                    throw IllegalArgumentException("Argument \"selectedPlayerOption\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPlayerOption\" is missing and does not have an android:defaultValue")
            }
            return PlayersBottomSheetArgs(__selectedPlayerOption)
        }
    }
}

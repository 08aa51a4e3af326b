/*
 * Rebuilds the five typed arguments of the rate filter sheet from a Bundle. fromBundle reads the
 * keys in a fixed order: minPlayerOption, maxPlayerOption, selectedPlayerOption,
 * selectedHoleOption and selectedCartOption. Each read applies the same three checks: the key must
 * be present, its declared type must be Parcelable or Serializable, and the stored value must not
 * be null. The first failed check throws, so no partly filled args object is returned, and the
 * sheet reads its player bounds and selections only from a fully checked instance.
 */
package com.ixrivik.app.presentation.screens.booking.rate.bottomsheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import java.io.Serializable

data class SelectRateFiltersBottomSheetArgs(
  val minPlayerOption: PlayerOption,
  val maxPlayerOption: PlayerOption,
  val selectedPlayerOption: PlayerOption,
  val selectedHoleOption: HoleOption,
  val selectedCartOption: CartOption
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectRateFiltersBottomSheetArgs {
      // The bundle needs the app's class loader to turn stored values back into PlayerOption,
      // HoleOption and CartOption instances.
      bundle.classLoader = SelectRateFiltersBottomSheetArgs::class.java.classLoader
      val __minPlayerOption : PlayerOption?
      if (bundle.containsKey("minPlayerOption")) {
        // The check looks at the declared class rather than the stored value, so it gives the same
        // answer for every bundle. A Java or Kotlin enum passes because java.lang.Enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
          // The cast is to a nullable type, so a key stored with a null value gets through here
          // and is caught by the null check below. A value of another type throws
          // ClassCastException.
          __minPlayerOption = bundle.get("minPlayerOption") as PlayerOption?
        } else {
          throw UnsupportedOperationException(PlayerOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__minPlayerOption == null) {
          throw IllegalArgumentException("Argument \"minPlayerOption\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"minPlayerOption\" is missing and does not have an android:defaultValue")
      }
      // The same steps repeat for each key. Because the bounds and the selected player option are
      // read separately, nothing here checks that the selection lies between them.
      val __maxPlayerOption : PlayerOption?
      if (bundle.containsKey("maxPlayerOption")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
          __maxPlayerOption = bundle.get("maxPlayerOption") as PlayerOption?
        } else {
          throw UnsupportedOperationException(PlayerOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__maxPlayerOption == null) {
          throw IllegalArgumentException("Argument \"maxPlayerOption\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"maxPlayerOption\" is missing and does not have an android:defaultValue")
      }
      val __selectedPlayerOption : PlayerOption?
      if (bundle.containsKey("selectedPlayerOption")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
          __selectedPlayerOption = bundle.get("selectedPlayerOption") as PlayerOption?
        } else {
          throw UnsupportedOperationException(PlayerOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedPlayerOption == null) {
          throw IllegalArgumentException("Argument \"selectedPlayerOption\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedPlayerOption\" is missing and does not have an android:defaultValue")
      }
      val __selectedHoleOption : HoleOption?
      if (bundle.containsKey("selectedHoleOption")) {
        if (Parcelable::class.java.isAssignableFrom(HoleOption::class.java) ||
            Serializable::class.java.isAssignableFrom(HoleOption::class.java)) {
          __selectedHoleOption = bundle.get("selectedHoleOption") as HoleOption?
        } else {
          throw UnsupportedOperationException(HoleOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedHoleOption == null) {
          throw IllegalArgumentException("Argument \"selectedHoleOption\" is marked as non-null but was passed a null value.")
        }
      } else {
        // For example, a bundle that carries only the three player keys gets this far and throws
        // here for selectedHoleOption, even though its earlier values were valid.
        throw IllegalArgumentException("Required argument \"selectedHoleOption\" is missing and does not have an android:defaultValue")
      }
      val __selectedCartOption : CartOption?
      if (bundle.containsKey("selectedCartOption")) {
        if (Parcelable::class.java.isAssignableFrom(CartOption::class.java) ||
            Serializable::class.java.isAssignableFrom(CartOption::class.java)) {
          __selectedCartOption = bundle.get("selectedCartOption") as CartOption?
        } else {
          throw UnsupportedOperationException(CartOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedCartOption == null) {
          throw IllegalArgumentException("Argument \"selectedCartOption\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedCartOption\" is missing and does not have an android:defaultValue")
      }
      // Values are passed by position in constructor order. The first three share the PlayerOption
      // type, so swapping two of them would still compile.
      return SelectRateFiltersBottomSheetArgs(__minPlayerOption, __maxPlayerOption, __selectedPlayerOption, __selectedHoleOption, __selectedCartOption)
    }
  }
}

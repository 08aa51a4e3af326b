/*
 * Typed navigation arguments for the edit-alert sheet, carrying the single alert to edit.
 * fromBundle requires the alert key. It throws IllegalArgumentException if the key is absent or
 * its value is null. It throws UnsupportedOperationException if PAlert is neither Parcelable nor
 * Serializable.
 */
package com.ixrivik.app.presentation.screens.alerts.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PAlert
import java.io.Serializable

data class EditAlertBottomSheetArgs(
  val alert: PAlert
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditAlertBottomSheetArgs {
      // The app's class loader lets the Bundle unmarshal the stored PAlert.
      bundle.classLoader = EditAlertBottomSheetArgs::class.java.classLoader
      val __alert : PAlert?
      if (bundle.containsKey("alert")) {
        if (Parcelable::class.java.isAssignableFrom(PAlert::class.java) ||
            Serializable::class.java.isAssignableFrom(PAlert::class.java)) {
          // bundle.get returns null both for a stored null and for a failed lookup, and either
          // case is rejected just below.
          __alert = bundle.get("alert") as PAlert?
          if (__alert == null) {
            throw IllegalArgumentException("Argument \"alert\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PAlert::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alert\" is missing and does not have an android:defaultValue")
      }
      return EditAlertBottomSheetArgs(__alert)
    }
  }
}

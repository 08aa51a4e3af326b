/*
 * Typed navigation arguments for the create-alert sheet, holding the course id and the price
 * template the form starts from. fromBundle rebuilds them from a Bundle, and both keys are
 * required. A missing key or a null priceTemplate throws IllegalArgumentException. A price type
 * that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package com.ixrivik.app.presentation.screens.alerts.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import java.io.Serializable

data class CreateAlertBottomSheetArgs(
  val courseId: Int,
  val priceTemplate: PMoneyAmount
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateAlertBottomSheetArgs {
      // The app's class loader is needed so that the stored PMoneyAmount can be unmarshalled.
      bundle.classLoader = CreateAlertBottomSheetArgs::class.java.classLoader
      val __courseId : Int
      // getInt returns 0 for an absent key, so presence is checked first rather than silently
      // using course 0.
      if (bundle.containsKey("courseId")) {
        __courseId = bundle.getInt("courseId")
      } else {
        throw IllegalArgumentException("Required argument \"courseId\" is missing and does not have an android:defaultValue")
      }
      val __priceTemplate : PMoneyAmount?
      if (bundle.containsKey("priceTemplate")) {
        // This test is on the class, not the value, so it gives the same result on every call.
        if (Parcelable::class.java.isAssignableFrom(PMoneyAmount::class.java) ||
            Serializable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
          __priceTemplate = bundle.get("priceTemplate") as PMoneyAmount?
          if (__priceTemplate == null) {
            throw IllegalArgumentException("Argument \"priceTemplate\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PMoneyAmount::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"priceTemplate\" is missing and does not have an android:defaultValue")
      }
      return CreateAlertBottomSheetArgs(__courseId, __priceTemplate)
    }
  }
}

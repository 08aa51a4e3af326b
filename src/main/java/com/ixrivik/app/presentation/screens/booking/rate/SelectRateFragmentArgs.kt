/*
 * Turns SelectRateParameters into a Bundle and back, storing it under the key "params". toBundle
 * checks at runtime whether the class is Parcelable or Serializable and uses the matching put
 * call. SelectRateParameters is Parcelable, so putParcelable is used. fromBundle gives null params
 * when the key is missing.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class SelectRateFragmentArgs(
  val params: SelectRateParameters? = null,
) : NavArgs {
  fun toBundle() = Bundle().apply {
    if (Parcelable::class.java.isAssignableFrom(SelectRateParameters::class.java)) {
      putParcelable("params", params as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SelectRateParameters::class.java)) {
      putSerializable("params", params as Serializable?)
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectRateFragmentArgs {
      // Sets the bundle's class loader to the app's loader so the stored parcelable can be
      // unmarshalled into SelectRateParameters.
      bundle.classLoader = SelectRateFragmentArgs::class.java.classLoader
      val __params =
        if (bundle.containsKey("params")) {
          if (Parcelable::class.java.isAssignableFrom(SelectRateParameters::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectRateParameters::class.java)
          ) {
            // The nullable cast means a key stored with a null value also yields null params.
            bundle.get("params") as SelectRateParameters?
          } else {
            throw UnsupportedOperationException(SelectRateParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        } else {
          null
        }
      return SelectRateFragmentArgs(__params)
    }
  }
}

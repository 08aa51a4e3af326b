/*
 * Rebuilds the select-provider screen's navigation argument from a Bundle. It requires a non-null
 * SelectProviderParameters under the key "params" and throws in every other case.
 */
package com.ixrivik.app.presentation.screens.booking.provider

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class SelectProviderFragmentArgs(
  val params: SelectProviderParameters
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectProviderFragmentArgs {
      // The class loader is set first so the Parcelable stored in the bundle can be recreated from
      // this app's classes.
      bundle.setClassLoader(SelectProviderFragmentArgs::class.java.classLoader)
      val __params : SelectProviderParameters?
      if (bundle.containsKey("params")) {
        // SelectProviderParameters implements Parcelable, so this check always passes.
        if (Parcelable::class.java.isAssignableFrom(SelectProviderParameters::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectProviderParameters::class.java)) {
          __params = bundle.get("params") as SelectProviderParameters?
        } else {
          throw UnsupportedOperationException(SelectProviderParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key.
        if (__params == null) {
          throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SelectProviderFragmentArgs(__params)
    }
  }
}

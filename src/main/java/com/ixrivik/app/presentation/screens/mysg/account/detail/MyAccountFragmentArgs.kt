/*
 * Rebuilds the fragment's navigation arguments from a Bundle and requires a non-null user under
 * the "user" key.
 */
package com.ixrivik.app.presentation.screens.mysg.account.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PUser
import java.io.Serializable

data class MyAccountFragmentArgs(val user: PUser) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyAccountFragmentArgs {
      // Set so the bundle can find the PUser class when reading it back.
      bundle.classLoader = MyAccountFragmentArgs::class.java.classLoader
      val __user : PUser?
      if (bundle.containsKey("user")) {
        // Throws UnsupportedOperationException unless PUser is Parcelable or Serializable. A
        // missing key or a stored null throws IllegalArgumentException instead.
        if (Parcelable::class.java.isAssignableFrom(PUser::class.java) ||
            Serializable::class.java.isAssignableFrom(PUser::class.java)) {
          __user = bundle.get("user") as PUser?
        } else {
          throw UnsupportedOperationException(PUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      return MyAccountFragmentArgs(__user)
    }
  }
}

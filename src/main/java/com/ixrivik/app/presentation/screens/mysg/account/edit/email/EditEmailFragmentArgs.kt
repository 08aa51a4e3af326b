/*
 * Holds the single required email navigation argument and rebuilds it from a Bundle; equality and
 * hashing use that email alone.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.email

import android.os.Bundle
import androidx.navigation.NavArgs

class EditEmailFragmentArgs(
  val email: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as EditEmailFragmentArgs

    if (email != other.email) return false

    return true
  }

  override fun hashCode(): Int {
    return email.hashCode()
  }

  override fun toString(): String {
    return "EditEmailFragmentArgs(email=$email)"
  }

  companion object {
    /**
     * Throws IllegalArgumentException when the "email" key is absent or maps to null, so callers
     * never get an instance without an email.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditEmailFragmentArgs {
      bundle.classLoader = EditEmailFragmentArgs::class.java.classLoader
      // Nullable because getString can return null even when the key exists.
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return EditEmailFragmentArgs(
          email = __email
        )
    }
  }
}

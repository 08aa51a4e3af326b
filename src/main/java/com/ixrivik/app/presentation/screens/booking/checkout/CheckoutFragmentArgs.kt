/*
 * Carries the POffer the checkout screen needs, read back from a navigation argument Bundle under
 * the key "offer". Equality and hash depend only on that offer.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.POffer
import java.io.Serializable

class CheckoutFragmentArgs(val offer: POffer) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CheckoutFragmentArgs) return false

    return offer == other.offer
  }

  override fun hashCode(): Int {
    return offer.hashCode()
  }

  override fun toString() = "CheckoutFragmentArgs(offer=$offer)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
      return create(bundle)
    }

    fun create(bundle: Bundle): CheckoutFragmentArgs {
      // The class loader is set first so that a parcelled POffer can be rebuilt when the Bundle is
      // read.
      bundle.classLoader = CheckoutFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("offer")) {
        throw IllegalArgumentException("Required argument \"offer\" is missing and does not have an android:defaultValue")
      }
      // This is checked by reflection at run time, so a POffer that is neither Parcelable nor
      // Serializable fails here even when the key is present.
      if (!Parcelable::class.java.isAssignableFrom(POffer::class.java) && !Serializable::class.java.isAssignableFrom(POffer::class.java)) {
        throw UnsupportedOperationException(POffer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A key stored with a null value passes the containsKey check above and is rejected here
      // instead.
      val offer = bundle.get("offer") as POffer?
          ?: throw IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.")
      return CheckoutFragmentArgs(offer)
    }
  }
}

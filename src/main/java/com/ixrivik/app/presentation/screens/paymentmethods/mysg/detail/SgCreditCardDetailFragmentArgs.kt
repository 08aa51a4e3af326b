/*
 * Reads the detail screen's required card argument from a navigation Bundle and wraps it for the
 * fragment.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PCreditCard
import java.io.Serializable

data class SgCreditCardDetailFragmentArgs(val creditCard: PCreditCard) : NavArgs {

  companion object {

    @JvmStatic fun fromBundle(bundle: Bundle): SgCreditCardDetailFragmentArgs {
      // The class loader must be set so the stored card object can be rebuilt from the bundle.
      bundle.classLoader = SgCreditCardDetailFragmentArgs::class.java.classLoader
      // A missing key fails at once, because the argument has no default value.
      if (!bundle.containsKey("creditCard")) {
        throw IllegalArgumentException("Required argument \"creditCard\" is missing and does not have an android:defaultValue")
      }
      val creditCard: PCreditCard?
      if (Parcelable::class.java.isAssignableFrom(PCreditCard::class.java) ||
          Serializable::class.java.isAssignableFrom(PCreditCard::class.java)) {
        creditCard = bundle.get("creditCard") as PCreditCard?
      } else {
        throw UnsupportedOperationException(PCreditCard::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A key that is present but holds null is also rejected, because the argument is non-null.
      if (creditCard == null) {
        throw IllegalArgumentException("Argument \"creditCard\" is marked as non-null but was passed a null value.")
      }
      return SgCreditCardDetailFragmentArgs(creditCard)
    }
  }
}

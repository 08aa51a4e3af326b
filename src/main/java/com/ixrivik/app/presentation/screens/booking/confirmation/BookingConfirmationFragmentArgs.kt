/*
 * Carries the single required booking argument of the confirmation screen and rebuilds it from a
 * navigation Bundle. fromBundle checks that the key exists, that PBooking can be stored in a
 * Bundle and that the stored value is not null, and throws otherwise. Equality, hash and string
 * form depend only on the booking.
 */
package com.ixrivik.app.presentation.screens.booking.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PBooking
import java.io.Serializable

class BookingConfirmationFragmentArgs(
  val booking: PBooking
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as BookingConfirmationFragmentArgs

    if (booking != other.booking) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = booking.hashCode()
    return result
  }

  public override fun toString(): String =
      "BookingConfirmationFragmentArgs(booking=$booking)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookingConfirmationFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the app's PBooking class when the value
      // is read.
      bundle.classLoader = BookingConfirmationFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("booking")) {
        throw IllegalArgumentException("Required argument \"booking\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(PBooking::class.java) &&
          !Serializable::class.java.isAssignableFrom(PBooking::class.java)) {
        throw UnsupportedOperationException(PBooking::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A missing key and a stored null both end in IllegalArgumentException, each with its own
      // message.
      val booking = bundle.get("booking") as PBooking? ?:
          throw IllegalArgumentException("Argument \"booking\" is marked as non-null but was passed a null value.")
      return BookingConfirmationFragmentArgs(booking)
    }
  }
}

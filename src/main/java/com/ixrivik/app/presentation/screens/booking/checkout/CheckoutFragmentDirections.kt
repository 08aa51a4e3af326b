/*
 * Supplies the navigation targets reachable from checkout: booking confirmation with a PBooking
 * argument, the privacy policy page with no arguments, and a global action taken from
 * NavGraphDirections.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.NavGraphDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PBooking
import java.io.Serializable

class CheckoutFragmentDirections {
  private class ActionToBookingConfirmation(val booking: PBooking) : NavDirections {
    override fun getActionId() = R.id.action_CheckoutFragment_to_BookingConfirmationFragment

    /**
     * The booking is stored under the key "booking", as Parcelable if PBooking implements it and
     * otherwise as Serializable. If it is neither, the exception comes when the arguments are
     * built, not when toBookingConfirmation creates the object.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PBooking::class.java)) {
        @Suppress("UNCHECKED_CAST")
        result.putParcelable("booking", booking as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PBooking::class.java)) {
        result.putSerializable("booking", booking as Serializable)
      } else {
        throw UnsupportedOperationException(PBooking::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * The action id is fixed, so only the booking decides whether two of these directions are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToBookingConfirmation) return false

      return booking == other.booking
    }

    override fun hashCode(): Int {
      return booking.hashCode()
    }

    override fun toString() = "ActionCheckoutFragmentToBookingConfirmationFragment(booking=$booking)"
  }

  companion object {
    fun toBookingConfirmation(booking: PBooking): NavDirections = ActionToBookingConfirmation(booking)

    fun toPrivacyPolicy(): NavDirections = ActionOnlyNavDirections(R.id.action_CheckoutFragment_to_PrivacyPolicyStaticPageFragment)

    fun toNavigation(): NavDirections = NavGraphDirections.globalAction()
  }
}

/*
 * Holds the single action out of the payment-type screen, which leads to the booking graph's
 * add-card destination.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.types

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class BookingSelectPaymentMethodTypeDirections private constructor() {

    companion object {

        fun toAddCreditCard(): NavDirections = ActionOnlyNavDirections(R.id.action_BookingSelectPaymentMethodTypeFragment_to_BookingAddCreditCardFragment)
    }
}

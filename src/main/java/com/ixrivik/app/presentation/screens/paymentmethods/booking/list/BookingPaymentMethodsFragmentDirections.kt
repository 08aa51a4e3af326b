/*
 * Supplies the navigation targets that leave the payment-method list.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.BookingPaymentMethodTypeActions
import com.ixrivik.app.R

class BookingPaymentMethodsFragmentDirections private constructor() {
    companion object {

        /**
         * Despite its name, this returns the global action to the select-payment-method-type
         * destination, which is used when the list is skipped.
         */
        fun toCheckoutPaymentMethods(): NavDirections = BookingPaymentMethodTypeActions.actionGlobalBookingSelectPaymentMethodType()

        fun toBookingSelectPaymentMethodType(): NavDirections = ActionOnlyNavDirections(R.id.action_BookingPaymentMethodsFragment_to_BookingSelectPaymentMethodTypeFragment)
    }
}

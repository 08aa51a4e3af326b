/*
 * Supplies a navigation direction with no arguments that fires the global action opening the
 * booking payment method type selection screen.
 */
package com.ixrivik.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class BookingPaymentMethodTypeActions private constructor() {

    companion object {

        fun actionGlobalBookingSelectPaymentMethodType(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_BookingSelectPaymentMethodTypeFragment)
    }
}

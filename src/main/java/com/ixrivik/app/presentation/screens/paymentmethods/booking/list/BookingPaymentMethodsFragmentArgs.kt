/*
 * Carries the list screen's single navigation argument, skipPaymentMethodsScreen, between a Bundle
 * and a typed value.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.list

import android.os.Bundle

data class BookingPaymentMethodsFragmentArgs(
    val skipPaymentMethodsScreen: Boolean = false
) : androidx.navigation.NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("skipPaymentMethodsScreen", this.skipPaymentMethodsScreen)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingPaymentMethodsFragmentArgs {
            // Set before reading so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = BookingPaymentMethodsFragmentArgs::class.java.classLoader
            val __skipPaymentMethodsScreen : Boolean
            // An absent key yields false. For example, an empty bundle gives false, and a bundle
            // holding true gives true.
            if (bundle.containsKey("skipPaymentMethodsScreen")) {
                __skipPaymentMethodsScreen = bundle.getBoolean("skipPaymentMethodsScreen")
            } else {
                __skipPaymentMethodsScreen = false
            }
            return BookingPaymentMethodsFragmentArgs(__skipPaymentMethodsScreen)
        }
    }
}

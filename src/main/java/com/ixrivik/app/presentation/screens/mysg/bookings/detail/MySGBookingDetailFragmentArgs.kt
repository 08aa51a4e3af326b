/*
 * Carries the single bookingId navigation argument to the booking detail screen, writing it into a
 * Bundle under the key "bookingId" and reading it back from one.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class MySGBookingDetailFragmentArgs(val bookingId: Int = -1) : NavArgs {

    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putInt("bookingId", this.bookingId)
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): MySGBookingDetailFragmentArgs {
            __bundle.setClassLoader(MySGBookingDetailFragmentArgs::class.java.classLoader)
            val __arg_bookingId: Int?
            if (__bundle.containsKey("bookingId")) {
                __arg_bookingId = __bundle.getInt("bookingId")
            } else {
                // -1 is also the constructor default, so a missing key yields -1 rather than an
                // error.
                __arg_bookingId = -1
            }
            return MySGBookingDetailFragmentArgs(__arg_bookingId)
        }
    }
}

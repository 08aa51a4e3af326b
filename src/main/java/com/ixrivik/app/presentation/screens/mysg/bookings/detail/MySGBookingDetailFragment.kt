/*
 * Booking detail screen opened from My Bookings. As soon as it is created, it loads the booking
 * for the id in its navigation arguments. FAQ and terms taps open static pages. Book again returns
 * the booking to the launching activity with RESULT_OK and closes it.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.presentation.common.bookingdetail.AbstractBookingDetailFragment
import com.ixrivik.app.presentation.common.model.PBooking

class MySGBookingDetailFragment : AbstractBookingDetailFragment() {

    private val argsLazy = navArgs<MySGBookingDetailFragmentArgs>()

    override fun onFaqClicked() {
        navigateTo(MySGBookingDetailFragmentDirections.toFAQStaticPageFragment())
    }
    override fun onTermsClicked() {
        navigateTo(MySGBookingDetailFragmentDirections.toTermsAndConditionsStaticPageFragment())
    }

    /**
     * The "BOOKING" key is what MyBookingsFragment.onActivityResult reads, and finishing the
     * activity delivers the result there. When the fragment has no activity, no result is set and
     * nothing closes.
     */
    override fun onBookAgain(booking: PBooking) {
        super.onBookAgain(booking)
        activity?.let {
            val result = Intent()
            result.putExtra("BOOKING", booking)
            it.setResult(Activity.RESULT_OK, result)
            it.finish()
        }

    }


    override fun shouldShowUpButton(): Boolean = true

    override fun getAnalyticsScreenName(): String = "Booking Details"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading is started in onCreate, so it runs again whenever the fragment is recreated.
        viewModel.loadBooking(args.bookingId)
    }

    /**
     * Reads through the navArgs delegate, which takes the arguments on first access.
     */
    private val args: MySGBookingDetailFragmentArgs
        get() = argsLazy.value

}

package com.ixrivik.app.presentation.screens.booking.confirmation

import android.app.Activity
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.presentation.common.bookingdetail.AbstractBookingDetailFragment
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BookingConfirmationFragment : AbstractBookingDetailFragment() {

    /**
     * Scoped to the activity, so it is the same instance the other booking screens use.
     */
    private val viewModel: BookingViewModel by sharedViewModel()

    private val args: BookingConfirmationFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The booking from the navigation args fills the shared detail screen before its views are
        // created.
        detailViewModel().setBooking(args.booking)
        analytics().trackOrder(viewModel.label, args.booking.orderId)
    }

    override fun onFinishClicked() {
        super.onFinishClicked()
        // The super call runs first, then the activity is closed with RESULT_OK.
        finishWithResult()
    }

    override fun onFaqClicked() {
        navigateTo(BookingConfirmationActions.faqAction())
    }

    override fun onTermsClicked() {
        navigateTo(BookingConfirmationActions.homeAction())
    }

    override fun onDoneClicked() {
        finishWithResult()
    }

    private fun finishWithResult() {
        (activity as? Activity)?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun shouldShowToolbar() = false

    override fun getScreenName(): String = "Booking Confirmation"

    override fun isToolbarVisible(): Boolean {
        return false
    }
}

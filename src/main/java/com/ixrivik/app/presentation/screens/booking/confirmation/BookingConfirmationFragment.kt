/*
 * Shows a completed booking by reusing the shared booking detail screen. On creation it passes the
 * booking from the navigation arguments to the inherited view model. It then records a
 * booking-completed event with the label from the activity-scoped BookingViewModel and the order
 * id. Finish closes the host activity with RESULT_OK, FAQ and terms clicks navigate through
 * BookingConfirmationActions, and the toolbar is hidden.
 */
package com.ixrivik.app.presentation.screens.booking.confirmation

import android.app.Activity
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.presentation.common.bookingdetail.AbstractBookingDetailFragment
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BookingConfirmationFragment : AbstractBookingDetailFragment() {

    private val bookingViewModel: BookingViewModel by sharedViewModel()

    private val args: BookingConfirmationFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setBooking(args.booking)
        session.trackBookingCompleted(bookingViewModel.label, args.booking.orderId)
    }

    override fun onFinishClicked() {
        super.onFinishClicked()
        finishWithResult()
    }

    override fun onFaqClicked() {
        navigateTo(BookingConfirmationActions.faqAction())
    }

    override fun onTermsClicked() {
        navigateTo(BookingConfirmationActions.homeAction())
    }

    private fun onDoneClicked() {
        finishWithResult()
    }

    private fun finishWithResult() {
        (activity as? Activity)?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun shouldShowToolbar() = false

    override fun getAnalyticsScreenName(): String = "Booking Confirmation"

    override val isToolbarVisible: Boolean get() {
        return false
    }
}

/*
 * Shows the user's bookings in two swipeable tabs, upcoming first and past second, and receives
 * clicks from each list page. A tapped booking's id opens the detail activity for a result. If
 * that activity returns RESULT_OK with a "BOOKING" extra, the fragment navigates to that booking's
 * course detail screen with the players and tee-off time preset. Request code, extra key and tab
 * order must stay in step with the detail fragment and the pager adapter.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PBooking
import com.ixrivik.app.presentation.common.model.PBookingSummary
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.fromInt
import com.ixrivik.app.presentation.screens.mysg.bookings.detail.MySGBookingDetailActivity
import com.ixrivik.app.presentation.screens.mysg.bookings.detail.MySGBookingDetailFragmentArgs
import com.ixrivik.app.presentation.screens.mysg.bookings.list.BookingListFragment

class MyBookingsFragment : NewBaseFragment(), BookingListFragment.OnBookingClickListener {

    override fun initViews() {
        super.initViews()

        // The adapter is given this fragment so each list page it creates can report clicks back
        // here through OnBookingClickListener.
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.vpViews)
        viewPager.adapter = BookingsPagerAdapter(this)
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        // Tab titles depend only on position: 0 is upcoming and any other position is past, which
        // matches the order BookingsPagerAdapter builds its pages in. attach() needs the pager to
        // already have an adapter, which is why the adapter is set first.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position == 0) {
                tab.text = getString(R.string.booking_type_upcoming)
            } else {
                tab.text = getString(R.string.booking_type_past)
            }
        }.attach()
    }

    /**
     * This is from the tabbed view when we navigate into detail
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying BOOKING_DETAIL_REQUEST_CODE are handled here, and every other
        // request code goes to the superclass. A cancelled result, a null intent or a missing
        // "BOOKING" extra ends without navigating. The key must match the one
        // MySGBookingDetailFragment.onBookAgain writes.
        if (requestCode == BOOKING_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let { intent ->
                    val booking = intent.getParcelableExtra<PBooking>("BOOKING")
                    if (booking != null) {
                        navigateToCourseDetail(booking)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * List pages pass only the summary's id on. The detail screen loads the full booking itself.
     */
    override fun onBookingClicked(booking: PBookingSummary) {
        navigateToBookingDetail(booking.id)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_my_bookings

    override fun getAnalyticsScreenName(): String = "My Bookings"

    companion object {

        /**
         * Tags the detail activity launch so onActivityResult can recognise its reply.
         */
        private const val BOOKING_DETAIL_REQUEST_CODE: Int = 12345

    }

    /**
     * Turns a returned booking into course-detail directions. The player count goes through
     * PlayerOption.fromInt, holes come from the booking (NINE when unknown), and the date is the time value of
     * teeOffAtLocal.
     */
    private fun navigateToCourseDetail(booking: PBooking) {
        val course: PCourse? = booking.course
        // When course is null, navigated stays null, so the error below is logged and no
        // navigation happens.
        val navigated = if (course == null) {
            null
        } else {
            val players: PlayerOption = PlayerOption.fromInt(booking.players)
            val holes: HoleOption = booking.holes ?: HoleOption.NINE
            navigateTo(
                MyBookingsDirections.create(
                    course.id,
                    course.name,
                    booking.teeOffAtLocal.time,
                    players,
                    holes
                )
            )
        }
        if (navigated == null) {
            Log.e("MyBookingsFragment", "Unable to navigate to CourseDetailFragment, course == null")
        }
    }

    /**
     * The id travels as a MySGBookingDetailFragmentArgs bundle in the intent extras, which
     * MySGBookingDetailActivity reads back with fromBundle. Starting for a result with
     * BOOKING_DETAIL_REQUEST_CODE lets the book-again reply reach onActivityResult.
     */
    private fun navigateToBookingDetail(bookingId: Int) {
        val bundle: Bundle = MySGBookingDetailFragmentArgs(bookingId).toBundle()
        val intent = Intent(activity, MySGBookingDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, BOOKING_DETAIL_REQUEST_CODE)
    }

}

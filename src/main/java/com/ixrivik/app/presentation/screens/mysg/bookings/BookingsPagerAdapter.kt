/*
 * Supplies the two pages of the bookings pager. Position 0 lists upcoming bookings and every other
 * position lists past ones. Each list is created with the owning MyBookingsFragment as its click
 * listener, and getItemCount fixes the page count at two.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.presentation.screens.mysg.bookings.list.BookingListFragment

class BookingsPagerAdapter(
    private val owner: MyBookingsFragment
) : FragmentStateAdapter(owner) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            BookingListFragment.newInstance(BookingStatusType.UPCOMING, owner)
        } else {
            BookingListFragment.newInstance(BookingStatusType.PAST, owner)
        }
    }
}

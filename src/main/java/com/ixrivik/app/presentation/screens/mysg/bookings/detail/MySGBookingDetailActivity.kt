/*
 * Hosts the booking detail navigation graph. initViews reads MySGBookingDetailFragmentArgs from
 * the launching intent's extras, which must be present or the non-null assertion throws. It then
 * sets the graph with those arguments, so the start fragment receives the booking id.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.detail

import androidx.navigation.fragment.NavHostFragment
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2

class MySGBookingDetailActivity : BaseActivity2() {
    override fun initViews() {
        super.initViews()

        val arguments = MySGBookingDetailFragmentArgs.fromBundle(intent?.extras!!)
        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

        navHostFragment.navController.setGraph(R.navigation.nav_my_sg_booking_detail, arguments.toBundle())
    }

    override val layoutResource: Int
        get() = R.layout.activity_my_sg_booking_detail
}

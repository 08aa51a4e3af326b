/*
 * Hosts the checkout payment-method flow: it turns the launch extras into
 * BookingPaymentMethodsFragmentArgs and installs the navigation graph on the host container, so
 * the graph's start destination receives those arguments.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking

import androidx.navigation.fragment.NavHostFragment
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.screens.paymentmethods.booking.list.BookingPaymentMethodsFragmentArgs

class BookingPaymentMethodsActivity : BaseActivity2() {

    override val screenName = "Checkout Payment Method"

    override val layoutResource = R.layout.activity_booking_payment_methods

    override fun initViews() {
        super.initViews()
        // Missing extras fall back to skipPaymentMethodsScreen = false.
        val args = intent?.extras?.let {
            BookingPaymentMethodsFragmentArgs.fromBundle(it)
        } ?: BookingPaymentMethodsFragmentArgs(false)

        // The cast throws if the container holds anything other than a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navHost.navController.setGraph(R.navigation.nav_booking_payment_methods, args.toBundle())
    }

}

/*
 * Hosts the booking navigation graph, starting it with the launching intent's extras as arguments.
 * On a first start it opens a session booking flow and keeps the returned label in the view model,
 * which outlives configuration changes, so the flow can be removed on final destruction. Payment
 * tasks are resolved through a stored callback that onActivityResult runs only on success.
 */
package com.ixrivik.app.presentation.screens.booking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.screens.booking.rate.SelectRateFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingActivity : BaseActivity2() {

    override val layoutResource: Int = R.layout.activity_booking
    private val viewModel: BookingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are asserted non-null, so a launch without extras crashes here.
        intent?.extras!!.let { bundle ->
            val args = SelectRateFragmentArgs.fromBundle(bundle)
            // Skipped on recreation, so a rotation keeps the existing label instead of opening a
            // second flow.
            args.params?.takeIf { savedInstanceState == null }?.let {
                viewModel.label =
                    session.startBookingFlow(it.courseSlug, it.courseName, it.courseZipCode, it.timeSlot)
            }
            (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
                .navController
                .setGraph(R.navigation.nav_booking, args.toBundle())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish removes the flow; rotation keeps it for the recreated activity.
        if (!isChangingConfigurations) session.removeBookingFlow(viewModel.label)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PAYMENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    pendingResultCallback?.invoke(data)
                }
                // The callback is dropped whatever the result was
                pendingResultCallback = null
            }
        }
    }

    /**
     * One slot: a second request before the result arrives replaces the earlier callback.
     */
    private var pendingResultCallback: ((Intent?) -> Unit)? = null

    fun resolvePaymentTask(task: Task<PaymentData>, onResult: (Intent?) -> Unit) {
        pendingResultCallback = onResult
        AutoResolveHelper.resolveTask(task, this, PAYMENT_REQUEST_CODE)
    }

    companion object {
        private const val PAYMENT_REQUEST_CODE = 12345
    }
}

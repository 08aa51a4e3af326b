/*
 * Bottom sheet form that creates a new alert for one course, built on the shared alert form base
 * class. When it is created, it starts a new alert in the view model for the course id taken from
 * the navigation arguments, and the form's price comes from the argument's price template. The
 * positive button asks the view model to create the alert. The sheet then waits on the view
 * model's createdId and error streams, passes whichever arrives to the listener and closes itself.
 */
package com.ixrivik.app.presentation.screens.alerts.create

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.screens.alerts.common.AbstractAlertFormBottomSheet

class CreateAlertBottomSheet(listener: Listener? = null) : AbstractAlertFormBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? Listener }

    interface Listener {
        fun onError(error: PError)
        fun onAlertCreated(alertId: Int)
    }

    private val args: CreateAlertBottomSheetArgs by navArgs()

    override val screenName: String = "Create Alert"

    @StringRes
    override val positiveButtonText: Int = R.string.alert_form_btn_create_alert

    @StringRes
    override val neutralButtonText: Int = R.string.cancel

    override val priceAmount: PMoneyAmount
        get() = args.priceTemplate

    override fun onNeutralClicked() {
        dismiss()
    }

    override fun onPositiveClicked() {
        viewModel.createAlert()
    }

    override fun initData() {
        super.initData()
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed. Each
        // outcome closes the sheet even when no listener was found, in which case the result is
        // simply dropped.
        viewModel.createdId.observe(viewLifecycleOwner, Observer {
            listener?.onAlertCreated(it)
            dismiss()
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            listener?.onError(it)
            dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is seeded here, before any view exists, using the courseId argument.
        viewModel.startNewAlert(args.courseId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Bottom sheet form that edits an existing alert, reusing the shared alert form base class. It
 * loads the alert passed in the navigation arguments into the view model when created. The form's
 * price is the alert course's minimum rate. The positive button asks the view model to update the
 * alert. The neutral button hands the alert's course to the listener so that the course can be
 * viewed. Success is signalled through the view model's createdId stream, and failure through its
 * error stream. Each result is reported to the listener, and the sheet then closes.
 */
package com.ixrivik.app.presentation.screens.alerts.edit

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.screens.alerts.common.AbstractAlertFormBottomSheet

class EditAlertBottomSheet(listener: Listener? = null) : AbstractAlertFormBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? Listener }

    interface Listener {
        fun onError(error: PError)
        fun onAlertSaved()
        fun onViewCourse(course: PCourse)
    }

    private val args: EditAlertBottomSheetArgs by navArgs()

    override val screenName: String = "Edit Alert"

    @StringRes
    override val positiveButtonText: Int = R.string.alert_form_btn_edit_alert

    @StringRes
    override val neutralButtonText: Int = R.string.alert_form_btn_view_course

    override val priceAmount: PMoneyAmount
        get() = args.alert.course?.minRate ?: PMoneyAmount()

    private fun openCourse(course: PCourse) {
        listener?.onViewCourse(course)
    }

    override fun onNeutralClicked() {
        // The course is read from the view model's current alert, not from the arguments. If the
        // alert has no course, the click does nothing and the sheet stays open.
        viewModel.getAlert()?.course?.let { openCourse(it) }
    }

    override fun onPositiveClicked() {
        viewModel.updateAlert()
    }

    override fun initData() {
        super.initData()
        // Any emitted id counts as a successful save, and the id value itself is ignored here.
        viewModel.createdId.observe(viewLifecycleOwner, Observer {
            listener?.onAlertSaved()
            dismiss()
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            listener?.onError(it)
            dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alert from the arguments becomes the view model's working copy, which later calls
        // read and update.
        viewModel.setAlert(args.alert)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

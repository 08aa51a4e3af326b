/*
 * Shows a bottom sheet where the user picks how course reviews are ordered. initData fills a
 * picker with the available orders and marks the one named in the navigation arguments. It also
 * wires two buttons: sort reports the picked order and reset reports RECENT. Either button passes
 * its result to the listener and then closes the sheet.
 */
package com.ixrivik.app.presentation.screens.course.reviews.sort

import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import kotlinx.android.synthetic.main.bottom_sheet_course_reviews_order.*

class CourseReviewsOrderBottomSheet(listener: OrderSelectionListener? = null) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? OrderSelectionListener }

    // Receives the order chosen in this sheet; the sheet dismisses itself right after the call, so
    // implementations need not.
    interface OrderSelectionListener {

        fun onOrderSelected(order: CourseReviewOrder)
    }

    // selectedOption carries the name of the order currently in effect; initData turns it back
    // into an order with valueOf to decide which picker option starts selected.
    private val args: CourseReviewsOrderBottomSheetArgs by navArgs()

    private val availableOptions: List<CourseReviewOrder> = CourseReviewOrder.availableOptions

    override val layoutResource: Int = R.layout.bottom_sheet_course_reviews_order

    override val screenName: String = "Sort Course Reviews"

    override fun initData() {
        super.initData()
        // Without a context nothing is set up: the toolbar title, the options and both click
        // handlers are all skipped.
        context?.let { ctx ->
            toolbar_bottom_sheet.run {
                title = ctx.getString(R.string.course_reviews_order_bottom_sheet_title)
            }
            field_order_picker.run {
                // Each available order becomes one option whose label comes from toPresentation;
                // exactly the option equal to the order named in args is marked selected.
                options = (availableOptions.map {
                    PickerOption(
                        label = it.toPresentation(ctx),
                        value = it,
                        selected = (it == CourseReviewOrder.valueOf(args.selectedOption))
                    )
                })
            }
            btn_sort.onClick {
                applySelection()
            }
            btn_reset.onClick {
                resetOrder()
            }
        }
    }

    // When the picker has no selected option, nothing is reported and the sheet stays open; with a
    // null listener the sheet is still dismissed.
    private fun applySelection() {
        field_order_picker.selectedOption?.let {
            listener?.onOrderSelected(it)
            dismiss()
        }
    }

    // Resetting ignores whatever is picked and always reports RECENT before closing.
    private fun resetOrder() {
        listener?.onOrderSelected(CourseReviewOrder.RECENT)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

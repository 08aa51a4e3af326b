/*
 * Shows a rounded bottom sheet for one course review, with a toolbar title, a cancel button and a
 * list of three actions: mark helpful, mark not helpful and report. Each action reads the review
 * id from the navigation arguments, passes it to the listener and then dismisses the sheet. The
 * listener is resolved lazily, on the first tap, so a sheet that was recreated can find the screen
 * that opened it once the fragment manager is ready.
 */
package com.ixrivik.app.presentation.screens.course.reviews.actions

import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.base.list.action.Action
import com.ixrivik.app.presentation.views.fields.base.list.action.ActionsListField

/**
 * The listener is a constructor argument; when the framework recreates the sheet, the actions go
 * to the screen that opened it.
 */
class CourseReviewActionsBottomSheet(
    listener: ActionListener? = null
) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? ActionListener }

    /**
     * The delegate reads the arguments only on first access, which happens inside an action's
     * click handler. If the arguments have no reviewId, that first tap throws instead of the sheet
     * failing to open.
     */
    private val navArgs by navArgs<CourseReviewActionsBottomSheetArgs>()

    override val screenName: String get() {
        return "Review Actions Picker"
    }

    override val layoutResource: Int get() {
        return R.layout.bottom_sheet_course_review_actions
    }

    override fun initData() {
        // Without an attached context, nothing is wired up: the title stays unset, and neither the
        // cancel button nor any action responds.
        context?.let { context ->
            requireView().findViewById<MaterialButton>(R.id.btn_cancel).apply {
                setOnSafeClickListener {
                    dismiss()
                }
            }

            requireView().findViewById<Toolbar>(R.id.toolbar_bottom_sheet).apply {
                title = context.getString(R.string.course_review_actions_title)
            }

            requireView().findViewById<ActionsListField>(R.id.actions_list_field).apply {
                val markAsHelpful = context.getString(R.string.course_reviews_action_mark_as_helpful)
                val markAsNotHelpful = context.getString(R.string.course_reviews_action_mark_as_not_helpful)
                val report = context.getString(R.string.course_reviews_action_report_review)
                // The list holds the three actions in this order. Only the report action uses the
                // accent colour; the other two use the default colour.
                options = (
                    listOf(
                        Action(markAsHelpful, R.color.item_course_review_action_default) {
                            // If no listener was given and the primary navigation fragment is not
                            // an ActionListener, `listener` is null, so the tap only dismisses the
                            // sheet.
                            listener?.onMarkHelpful(navArgs.reviewId)
                            dismiss()
                        },
                        Action(markAsNotHelpful, R.color.item_course_review_action_default) {
                            listener?.onMarkNotHelpful(navArgs.reviewId)
                            dismiss()
                        },
                        Action(report, R.color.item_course_review_action_accent) {
                            listener?.onReport(navArgs.reviewId)
                            dismiss()
                        }
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each callback receives the reviewId from the sheet's navigation arguments, once per tap,
     * just before the sheet dismisses.
     */
    interface ActionListener {
        fun onMarkHelpful(reviewId: Int)
        fun onMarkNotHelpful(reviewId: Int)
        fun onReport(reviewId: Int)
    }
}

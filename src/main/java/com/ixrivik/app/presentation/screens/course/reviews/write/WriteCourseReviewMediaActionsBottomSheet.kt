/*
 * Shows a bottom sheet of media actions for a course review being written. initData builds the
 * list from the navigation arguments and offers an action only while the count of that media is
 * below its maximum. Camera actions appear only when the device reports a camera. Each action
 * calls the matching listener method and then dismisses the sheet, while cancel only dismisses.
 * The listener comes from the constructor or, when that is absent, from the primary navigation
 * fragment.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.content.pm.PackageManager
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet
import com.ixrivik.app.presentation.views.fields.base.list.action.Action
import kotlinx.android.synthetic.main.bottom_sheet_write_course_review_media_actions.*

/**
 * The actions below are built by their text, colour and click handler.
 */
private fun Action(text: String, data: Int, onClick: () -> Unit) = Action(label = text, colorRes = data, listener = onClick)

class WriteCourseReviewMediaActionsBottomSheet(
    listener: MediaActionsListener? = null
) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? MediaActionsListener }

    // One callback per action; the sheet dismisses itself after each call, so implementations need
    // not close it.
    interface MediaActionsListener {

        fun onAddVideosClicked()
        fun onAddPhotosClicked()
        fun onTakePhotoClicked()
        fun onTakeVideoClicked()
    }

    // Supplies countPhotos, maxPhotos, countVideos and maxVideos, which decide which actions
    // appear and how the add labels read.
    val args: WriteCourseReviewMediaActionsBottomSheetArgs by navArgs()

    override val layoutResource: Int = R.layout.bottom_sheet_write_course_review_media_actions
    override val screenName: String = "Write Course Review Media Actions Picker"

    // FEATURE_CAMERA_ANY is true when the device has a camera facing any direction; a sheet
    // without a context counts as having no camera.
    private fun hasCamera(): Boolean = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false

    override fun initData() {
        super.initData()
        // Cancel closes the sheet without notifying the listener.
        btn_cancel.onClick {
            dismiss()
        }
        toolbar_bottom_sheet.run {
            title = getString(R.string.write_course_review_actions_title)
        }
        field_media_actions.run {
            // The list order is take video, take photo, add videos, add photos. For example, with
            // a camera, countVideos 0, maxVideos 1 and countPhotos 3, maxPhotos 3, only take video
            // and add videos are shown. When both limits are reached, the list is empty and only
            // cancel remains.
            options = (mutableListOf<Action>().apply {
                if (hasCamera()
                    && args.countVideos < args.maxVideos) {
                    add(buildTakeVideoAction())
                }
                if (hasCamera()
                    && args.countPhotos < args.maxPhotos) {
                    add(buildTakePhotoAction())
                }
                if (args.countVideos < args.maxVideos) {
                    add(buildAddVideosAction())
                }
                if (args.countPhotos < args.maxPhotos) {
                    add(buildAddPhotosAction())
                }
            })
        }
    }

    private fun buildTakeVideoAction() = Action(
        text = getString(R.string.write_course_review_actions_take_video),
        data = R.color.item_course_review_action_default,
        onClick = {
            listener?.onTakeVideoClicked()
            dismiss()
        }
    )

    private fun buildTakePhotoAction() = Action(
        text = getString(R.string.write_course_review_actions_take_photo),
        data = R.color.item_course_review_action_default,
        onClick = {
            listener?.onTakePhotoClicked()
            dismiss()
        }
    )

    // The plural form follows maxVideos, not how many videos remain: with maxVideos 1 the English
    // "one" quantity is used even if countVideos is 0.
    private fun buildAddVideosAction() = Action(
        text = resources.getQuantityString(R.plurals.add_videos, args.maxVideos),
        data = R.color.item_course_review_action_default,
        onClick = {
            listener?.onAddVideosClicked()
            dismiss()
        }
    )
    // As with videos, the plural form is chosen by maxPhotos rather than by the number of photos
    // still allowed.
    private fun buildAddPhotosAction() = Action(
        text = resources.getQuantityString(R.plurals.add_photos, args.maxPhotos),
        data = R.color.item_course_review_action_default,
        onClick = {
            listener?.onAddPhotosClicked()
            dismiss()
        }
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Bottom sheet that offers camera, gallery or removal of the profile photo, reports the choice to
 * a ChangePhotoListener and then closes. The listener comes from the constructor, or else from the
 * parent fragment manager's primary navigation fragment. The camera row and its divider show only
 * when the device reports a camera.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setSafeClickListener
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseRoundedBottomSheet

class ChangePhotoBottomSheet(
    listener: ChangePhotoListener? = null
) : BaseRoundedBottomSheet() {

    /**
     * A sheet restored after a configuration change is built without its listener; the screen that
     * opened it is then still its fragment manager's primary navigation fragment.
     */
    private val listener by lazy { listener ?: parentFragmentManager.primaryNavigationFragment as? ChangePhotoListener }

    override val layoutResource: Int = R.layout.bottom_sheet_update_avatar

    override val screenName: String = "Image Source Picker"

    /**
     * Returns false when the sheet has no context, which hides the camera row.
     */
    private fun hasCamera(): Boolean {
        return context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false
    }

    /**
     * Each choice calls the listener, if one was found, and then dismisses the sheet. With no
     * listener, a tap only closes the sheet.
     */
    override fun initData() {
        requireView().findViewById<MaterialButton>(ViewIds.btn_cancel).setOnClickListener {
            dismiss()
        }

        if(hasCamera()){
            // Unlike the other rows, the camera row uses setSafeClickListener.
            requireView().findViewById<TextView>(ViewIds.tv_camera).let {
                it.visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.v_camera_divider).visibility = View.VISIBLE
                it.setSafeClickListener {
                    listener?.onCameraSelected()
                    dismiss()
                }
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_camera).let {
                it.visibility = View.GONE
                requireView().findViewById<View>(ViewIds.v_camera_divider).visibility = View.GONE
            }
        }

        requireView().findViewById<TextView>(ViewIds.tv_gallery).setOnClickListener {
            listener?.onGallerySelected()
            dismiss()
        }

        requireView().findViewById<TextView>(ViewIds.tv_remove_photo).setOnClickListener {
            listener?.onRemoveSelected()
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ChangePhotoListener {
        fun onCameraSelected()
        fun onGallerySelected()
        fun onRemoveSelected()
    }
}

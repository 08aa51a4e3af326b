/*
 * Shows a bottom sheet whose content area is as tall as the screen minus a top margin.
 * onCreateView inflates a shared wrapper, sizes its root and inflates the subclass layout into
 * that root. Once the dialog is shown, the sheet is expanded and a callback keeps the last two
 * slide offsets. When the sheet settles or ends in certain states, the callback hides it or
 * dismisses the fragment.
 */
package com.ixrivik.app.presentation.common.base.bottomsheet

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrivik.app.R
import com.ixrivik.app.analytics.AnalyticsTracker
import org.koin.android.ext.android.get

abstract class BaseFullScreenBottomSheet : BottomSheetDialogFragment() {

    @get:LayoutRes
    protected abstract val layoutResource: Int

    open fun initViews() {}
    open fun initData() {}

    /**
     * Read from system resources on every access, so it gives the full display height rather than
     * this window's height.
     */
    private val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Latest and previous offsets from onSlide; onStateChanged compares them to tell whether the
     * last drag moved downwards.
     */
    private var slideOffset: Float = 0f
    private var previousSlideOffset: Float = 0f

    protected val session: AnalyticsTracker by lazy { get() }
    open val screenName: String?
        get() = null

    /**
     * The parent is passed only so the child gets fitting layout params; attachToRoot is false, so
     * the view is added explicitly.
     */
    private fun inflateContent(view: View) {
        val context = view.context
        val contentRoot: ConstraintLayout = view.findViewById(R.id.root)
        LayoutInflater.from(context)
            .inflate(layoutResource, contentRoot, false)
            .also {
                contentRoot.addView(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(context, R.layout.bottom_sheet_full_screen_base, null).apply {
            val contentRoot: ConstraintLayout = findViewById(R.id.root)
            val params: ConstraintLayout.LayoutParams = contentRoot.layoutParams as ConstraintLayout.LayoutParams
            params.apply {
                // For example, a 2000 px screen with an 80 px margin gives the root a height of
                // 1920 px.
                height = screenHeight - this@BaseFullScreenBottomSheet.resources
                    .getDimensionPixelSize(R.dimen.bottom_sheet_top_margin)
            }
            contentRoot.layoutParams = params

            // Runs after the height is set, so the subclass layout lands in the sized root.
            inflateContent(this)
        }
    }

    override fun onResume() {
        super.onResume()
        screenName?.let {
            session.trackScreenView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content was inflated in onCreateView, so subclass views are already there.
        initViews()
        initData()

        // Runs each time the dialog is shown; the sheet container must exist, since it is forced
        // with !!.
        dialog?.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, offset: Float) {
                    // The old value is saved before it is overwritten. Offsets of 0.6 and then 0.4
                    // leave previous at 0.6 and current at 0.4.
                    previousSlideOffset = slideOffset
                    slideOffset = offset
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hide the sheet when it settles while moving downwards.
                    if (newState == BottomSheetBehavior.STATE_SETTLING &&
                        slideOffset < previousSlideOffset) {
                        // With offsets of 0.6 and then 0.4, 0.4 < 0.6 holds, so this runs while
                        // settling.
                        behavior.setState(5)
                    }
                    // && binds tighter than ||, so the -1.0 check applies only to EXPANDED; HIDDEN
                    // and COLLAPSED always dismiss.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                        newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_EXPANDED && slideOffset == -1.0f) {
                        dismiss()
                    }
                }
            })

            // Collapsing is skipped, so a downward drag from expanded leads to hidden rather than
            // to a half-height state.
            behavior.skipCollapsed = true
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.isHideable = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

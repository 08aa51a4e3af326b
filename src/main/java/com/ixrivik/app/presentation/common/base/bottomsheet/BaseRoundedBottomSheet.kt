/*
 * Shows a bottom sheet that inflates the subclass layout directly and is pushed down by a top
 * margin. From onViewCreated, configureBottomSheet sets a show listener, then initData runs. When
 * the dialog is shown, the listener sets the margin on the sheet container and expands it with
 * collapsing skipped. A screen view is logged on each resume when a name is given.
 */
package com.ixrivik.app.presentation.common.base.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrivik.app.R
import com.ixrivik.app.analytics.AnalyticsTracker
import org.koin.android.ext.android.get

abstract class BaseRoundedBottomSheet : BottomSheetDialogFragment() {

    @get:LayoutRes
    abstract val layoutResource: Int

    protected val session: AnalyticsTracker by lazy { get() }
    open val screenName: String?
        get() = null

    open fun initData() {}

    /**
     * Subclasses may override this to replace the sheet setup; if the dialog is null, nothing is
     * configured.
     */
    open fun configureBottomSheet() {
        dialog?.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)

            // Only runs if the sheet container is found.
            bottomSheet?.run {
                // The cast requires the sheet's parent to be a CoordinatorLayout; only the top
                // margin is set.
                val params = this.layoutParams as CoordinatorLayout.LayoutParams
                params.setMargins(
                    0,
                    this@BaseRoundedBottomSheet.resources.getDimensionPixelOffset(R.dimen.bottom_sheet_top_margin),
                    0,
                    0
                )
                this.layoutParams = params

                val behavior = BottomSheetBehavior.from(this)

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.skipCollapsed = true
                behavior.isHideable = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Layout inflated against the container without attaching, so the fragment machinery adds
        // it.
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onResume() {
        super.onResume()
        screenName?.let {
            session.trackScreenView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The show listener is set before initData runs.
        configureBottomSheet()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

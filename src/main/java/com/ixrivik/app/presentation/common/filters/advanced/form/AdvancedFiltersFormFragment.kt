package com.ixrivik.app.presentation.common.filters.advanced.form

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import com.ixrivik.app.core.analytics.tracking.AnalyticsTracker
import java.lang.ref.WeakReference

class AdvancedFiltersFormFragment(actionListener: FilterActionListener) : Fragment() {
    private val viewModel: AdvancedFiltersViewModel by lazy(ViewModelLazy(this, null, null))
    private val tracker: AnalyticsTracker by lazy(KoinLazyProvider(this, null, null))
    private val args: AdvancedFiltersFormFragmentArgs by NavArgsLazy(
        AdvancedFiltersFormFragmentArgs::class,
        FragmentArgumentsGetter(this)
    )

    private val actionListener: WeakReference<FilterActionListener> = WeakReference(actionListener)

    interface FilterActionListener {
        fun onFiltersReset()

        fun onFiltersApplied()
    }
}

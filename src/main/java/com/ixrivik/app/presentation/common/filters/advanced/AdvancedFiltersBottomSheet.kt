/*
 * Shows the advanced filters form inside a full-screen bottom sheet that runs its own nested
 * navigation graph. onCreate installs a child fragment factory that builds the form fragment with
 * this sheet as its listener. onViewCreated places a NavHostFragment for the filters graph in the
 * container and passes the sheet's arguments on as its start arguments. The form's apply and reset
 * callbacks dismiss the sheet. A key listener on the dialog turns back presses into pops inside
 * the nested graph until the start destination is reached.
 */
package com.ixrivik.app.presentation.common.filters.advanced

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.commit
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.bottomsheet.BaseFullScreenBottomSheet
import com.ixrivik.app.presentation.common.filters.advanced.form.AdvancedFiltersFormFragment

class AdvancedFiltersBottomSheet : BaseFullScreenBottomSheet(), AdvancedFiltersFormFragment.FilterActionListener {
    private val args: AdvancedFiltersBottomSheetArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory has to be in place before any child fragment is created or restored. The
        // NavHostFragment's child manager has no factory of its own, so it falls back to this one,
        // and the form it creates gets this sheet as its listener.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    AdvancedFiltersFormFragment::class.qualifiedName -> {
                        AdvancedFiltersFormFragment(this@AdvancedFiltersBottomSheet)
                    }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the factory drops the anonymous one, which captures this sheet instance.
        childFragmentManager.fragmentFactory = FragmentFactory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment = NavHostFragment.create(R.navigation.nav_advanced_filters, args.toBundle())
        childFragmentManager.commit {
            replace(R.id.nav_container, navHostFragment)
            setPrimaryNavigationFragment(navHostFragment)
        }

        // Need to override back button press when in nested fragments, e.g. the rate types picker. By not overriding it,
        // back button press will consume the bottom sheet.
        dialog?.setOnKeyListener(BackKeyListener(view))
    }

    override val layoutResource: Int
        get() = R.layout.bottom_sheet_advanced_filters

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFiltersReset() {
        dismiss()
    }

    override fun onFiltersApplied() {
        dismiss()
    }

    private class BackKeyListener(private val view: View) : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            var didHandleBackPress = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val navController = view.findViewById<FragmentContainerView>(R.id.nav_container).findNavController()
                // If the current destination is the graph's start destination, there is nothing
                // left to pop inside the sheet.
                val initialId = navController.graph.startDestination
                val currentId = navController.currentDestination?.id

                if (currentId == initialId) {
                    // If at the base navigation level, dismiss the dialog.
                    didHandleBackPress = false
                } else {
                    // If not at base level, go to the previous navigation destination inside the nav graph.
                    didHandleBackPress = true
                    navController.popBackStack()
                }
            }

            // Returning false leaves the key to the dialog's default handling.
            return didHandleBackPress
        }
    }
}

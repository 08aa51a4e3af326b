/*
 * Supplies the AdvancedFiltersViewModel when invoked, passing the optional qualifier and
 * parameters to Koin's getViewModel for the stored owner. As a function type, it fits a lazy
 * delegate.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the view model through Koin for the given lifecycle owner.
class ViewModelLazy(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AdvancedFiltersViewModel {
    override fun invoke(): AdvancedFiltersViewModel {
        return owner.getViewModel(qualifier, AdvancedFiltersViewModel::class, parameters = parameters)
    }
}

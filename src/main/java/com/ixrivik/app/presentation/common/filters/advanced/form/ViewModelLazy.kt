package com.ixrivik.app.presentation.common.filters.advanced.form

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the view model through Koin for the given lifecycle owner.
class ViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AdvancedFiltersViewModel {
    override fun invoke(): AdvancedFiltersViewModel {
        return owner.getViewModel(AdvancedFiltersViewModel::class, qualifier, parameters)
    }
}

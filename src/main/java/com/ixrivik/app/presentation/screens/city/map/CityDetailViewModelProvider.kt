/*
 * Wraps a lookup of the city detail view model in a Function0, scoped to an owner that is supplied
 * lazily, so resolution can be deferred.
 */
package com.ixrivik.app.presentation.screens.city.map

import androidx.fragment.app.Fragment
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the CityDetailViewModel shared with the fragment's owner.
public class CityDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val owner: () -> Any?
) : Function0<CityDetailViewModel> {
    override fun invoke(): CityDetailViewModel {
        // owner() is only called inside the lambda given to Koin. If it returns null, the !!
        // throws a NullPointerException.
        return fragment.getSharedViewModel(qualifier, CityDetailViewModel::class, { ViewModelOwner.fromAny(owner()!!) }, parameters)
    }
}

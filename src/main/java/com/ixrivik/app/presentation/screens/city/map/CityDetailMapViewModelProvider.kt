/*
 * Wraps a lookup of the map view model in a Function0, so it can be passed to anything that
 * expects a no-argument factory and resolved lazily.
 */
package com.ixrivik.app.presentation.screens.city.map

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the CityDetailMapViewModel for the given owner.
public class CityDetailMapViewModelProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CityDetailMapViewModel> {
    override fun invoke(): CityDetailMapViewModel {
        // Delegates to Koin's getViewModel with the stored qualifier and parameters, and repeats
        // the lookup on every call.
        return owner.getViewModel(qualifier, CityDetailMapViewModel::class, parameters = parameters)
    }
}

/*
 * Builds a CheckoutViewModel through Koin, scoped to owner itself rather than to a shared store,
 * and passes the optional qualifier and parameters on each call.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CheckoutViewModelProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CheckoutViewModel {
    override fun invoke(): CheckoutViewModel {
        return owner.getViewModel(qualifier, CheckoutViewModel::class, parameters = parameters)
    }

}

/*
 * Builds a BookingViewModel through Koin, shared through the ViewModel store that ownerProducer
 * supplies rather than a store owned by fragment itself.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import androidx.fragment.app.Fragment
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val ownerProducer: ViewModelOwnerDefinition
) : () -> BookingViewModel {
    /**
     * Each call goes back to Koin, which returns the instance already held in that store for the
     * same owner, qualifier and class.
     */
    override fun invoke(): BookingViewModel {
        return fragment.getSharedViewModel(qualifier, BookingViewModel::class, ownerProducer, parameters)
    }
}

/*
 * Holds Google Pay state for the type-selection screen. Construction queries the repository once
 * for whether Google Pay is set up and publishes the result; failures are only logged.
 * addGooglePay runs the repository call on ioScheduler and delivers on uiScheduler, feeding
 * loadingStatus through withLoading. It then fires googlePayAdded on success or a mapped PError on
 * failure. Every subscription is added to disposables from BaseViewModel.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.type

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.util.handleLoading as withLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import io.reactivex.rxkotlin.addTo
import io.reactivex.Scheduler

class PaymentMethodTypeViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

    // Output
    private val googlePaySetUpStatus = MutableLiveData<Boolean>()
    /**
     * Exposed as read-only LiveData so only this class can write the backing field.
     */
    val isGooglePaySetUp: LiveData<Boolean> = googlePaySetUpStatus

    /**
     * Success and error use SingleLiveEvent, while status and loading use plain MutableLiveData.
     */
    private val googlePayAddedEvent = SingleLiveEvent<Unit>()
    val googlePayAdded: LiveData<Unit> = googlePayAddedEvent

    private val errorEvent = SingleLiveEvent<PError>()
    val error: LiveData<PError> = errorEvent

    private val loadingStatus = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingStatus

    /**
     * Runs once per instance; nothing here updates googlePaySetUpStatus after addGooglePay.
     */
    init {
        paymentMethodsRepository.isGooglePaySetUp()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { googlePaySetUpStatus.value = it },
                {
                    // On failure no value is set, so isGooglePaySetUp observers never fire.
                    Log.e(
                        PaymentMethodTypeViewModel::class.simpleName,
                        "Error trying to find out if Google Pay is already set up", it
                    )
                }
            )
            .addTo(disposables)
    }

    fun addGooglePay() {
        // observeOn(uiScheduler) comes before the callbacks because they set LiveData values
        // directly.
        paymentMethodsRepository.addGooglePay()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .withLoading(loadingStatus)
            .subscribe(
                { googlePayAddedEvent.value = Unit },
                {
                    Log.e(
                        PaymentMethodTypeViewModel::class.simpleName,
                        "Error trying to add Google Pay", it
                    )

                    // An UnsupportedOperationException becomes a fixed local "Google Pay not
                    // available" message; every other failure goes through the generic toPError
                    // mapping.
                    val error = when (it) {
                        is UnsupportedOperationException -> {
                            // Resolved against the local string resource rather than the
                            // exception's message.
                            PError.Local(R.string.payment_method_error_google_pay_not_available)
                        }
                        else -> { it.toPError() }
                    }

                    // Delivered to the fragment, which passes it to showError.
                    errorEvent.value = error
                }
            )
            .addTo(disposables)
    }
}

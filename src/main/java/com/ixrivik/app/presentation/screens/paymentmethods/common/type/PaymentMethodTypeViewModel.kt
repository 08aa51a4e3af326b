package com.ixrivik.app.presentation.screens.paymentmethods.common.type

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.t
import com.ixrivik.app.R
import com.ixrivik.app.domain.repositories.PaymentMethodsRepository
import com.ixrivik.app.extensions.toPError
import com.ixrivik.app.extensions.withLoading
import com.ixrivik.app.shared.android.livedata.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import g.a.m0.a
import g.a.z

class PaymentMethodTypeViewModel(
    private val uiScheduler: z,
    private val ioScheduler: z,
    private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

    // Output
    private val googlePaySetUpStatus = t<Boolean>()
    val isGooglePaySetUp: LiveData<Boolean> = googlePaySetUpStatus

    private val googlePayAddedEvent = SingleLiveEvent<Unit>()
    val googlePayAdded: LiveData<Unit> = googlePayAddedEvent

    private val errorEvent = SingleLiveEvent<PError>()
    val error: LiveData<PError> = errorEvent

    private val loadingStatus = t<Boolean>()
    val isLoading: LiveData<Boolean> = loadingStatus

    /**
     * The setup status is requested once, when the view model is created. A failure is only
     * logged, so isGooglePaySetUp never emits and the fragment shows no payment types.
     */
    init {
        paymentMethodsRepository.isGooglePaySetUp()
            .w(ioScheduler)
            .q(uiScheduler)
            .u(
                { googlePaySetUpStatus.o(it) },
                {
                    Log.e(
                        PaymentMethodTypeViewModel::class.simpleName,
                        "Error trying to find out if Google Pay is already set up", it
                    )
                }
            )
            .a(compositeDisposable)
    }

    /**
     * Each call starts a new request, and repeated taps are not deduplicated. Success fires a
     * one-shot event, so a screen that is recreated does not repeat the navigation.
     */
    fun addGooglePay() {
        paymentMethodsRepository.addGooglePay()
            .y(ioScheduler)
            .s(uiScheduler)
            .withLoading(loadingStatus)
            .w(
                { googlePayAddedEvent.o(Unit) },
                {
                    Log.e(
                        PaymentMethodTypeViewModel::class.simpleName,
                        "Error trying to add Google Pay", it
                    )

                    // An UnsupportedClassVersionError becomes a fixed local "Google Pay not
                    // available" message; every other failure goes through the generic toPError
                    // mapping.
                    val error = when (it) {
                        is UnsupportedClassVersionError -> {
                            PError.Local(R.string.payment_method_error_google_pay_not_available)
                        }
                        else -> { it.toPError() }
                    }

                    errorEvent.o(error)
                }
            )
            .a(compositeDisposable)
    }
}

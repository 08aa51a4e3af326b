/*
 * Loads payment methods from PaymentMethodsRepository on ioScheduler and keeps only credit cards
 * and Google Pay. It converts them to presentation models and publishes them, along with loading
 * state and errors, as LiveData. Removing Google Pay goes through the repository and then reloads
 * the whole list. Each subscription is added to the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.GooglePay
import com.ixrivik.app.domain.model.PaymentMethod
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation as map
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class PaymentMethodsViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

    private val loadingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingData

    private val paymentMethodsData = MutableLiveData<List<PPaymentMethod>>()
    val paymentMethods: LiveData<List<PPaymentMethod>> = paymentMethodsData

    private val errorEvent = SingleLiveEvent<PError>()

    val error: LiveData<PError> = errorEvent

    /**
     * Each call starts a new subscription. Results are assigned with .value, which LiveData allows
     * only on the main thread, so uiScheduler must be the main-thread scheduler.
     */
    fun fetchPaymentMethods() {
        paymentMethodsRepository.getPaymentMethods()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bind(loadingData)
                .subscribe({ paymentMethods ->
                    paymentMethodsData.value = paymentMethods.filter {
                        // Other payment method types are dropped before mapping. For example, a
                        // card, Google Pay and a third kind yield two entries.
                        it is CreditCard || it is GooglePay
                    }.map { it.toPresentation() }
                }, { error ->
                    errorEvent.value = error.map()
                    // The log tag is the repository's class name, not this class's.
                    Log.e(PaymentMethodsRepository::class.simpleName, "Error trying to fetch payment methods", error)
                }).addTo(disposables)
    }

    fun removeGooglePayFromList() {
        paymentMethodsRepository.removeGooglePay()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    // On success the full list is fetched again rather than removing the entry
                    // locally.
                    fetchPaymentMethods()
                }, { error ->
                    errorEvent.value = error.map()
                    Log.e(PaymentMethodsRepository::class.simpleName, "Error trying to remove Google Pay from payment methods list", error)
                })
                .addTo(disposables)
    }

}

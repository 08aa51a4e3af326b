/*
 * Sends a card token to the payment-methods repository and publishes the outcome as LiveData for
 * the add-card screen: the saved card, an error, or a loading flag. Work subscribes on the io
 * scheduler and is observed on the ui scheduler. Each subscription is added to the base view
 * model's disposables.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PError
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class AddCreditCardViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

    /**
     * A private mutable event, exposed read-only through creditCard; error and loading follow the
     * same pattern.
     */
    private val creditCardEvent = SingleLiveEvent<PCreditCard>()
    val creditCard: LiveData<PCreditCard>
        get() = creditCardEvent

    private val errorEvent = SingleLiveEvent<PError>()
    val error: LiveData<PError>
        get() = errorEvent

    private val loadingState = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = loadingState

    fun addCreditCard(token: String) {
        // LiveData values are set inside these callbacks, so uiScheduler must be the main thread.
        // The cast throws if the mapped result is not a PCreditCard.
        paymentMethodsRepository.addCreditCard(token)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bind(loadingState)
            .subscribe({ cc ->
                creditCardEvent.value = cc.toPresentation() as PCreditCard
            }, { error ->
                errorEvent.value = error.toPresentation()
            })
            .addTo(disposables)
    }

}

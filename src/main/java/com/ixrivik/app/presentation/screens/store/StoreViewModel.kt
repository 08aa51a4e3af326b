/*
 * Loads the store URL once, when the view model is constructed, and exposes the URL, loading state
 * and errors as LiveData for the store web view screen.
 */
package com.ixrivik.app.presentation.screens.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

/**
 * The schedulers are injected rather than fixed, so whoever constructs it chooses the threads.
 */
class StoreViewModel(
    uiScheduler: Scheduler,
    ioScheduler: Scheduler,
    affiliateRepository: AffiliateRepository,
) : BaseViewModel() {
    private val isLoading = MutableLiveData<Boolean>()
    private val errorEvent = SingleLiveEvent<PError>()
    private val urlEvent = SingleLiveEvent<String>()

    val error: LiveData<PError> = errorEvent
    val url: LiveData<String> = urlEvent
    val isLoadingLiveData: LiveData<Boolean> = isLoading

    init {
        affiliateRepository.getStoreUrl()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .handleLoading(isLoading)
            .subscribe({
                // A result whose value is null emits no URL event, which leaves the screen with
                // only the loading state.
                it.value?.let(urlEvent::setValue)
            }, {
                errorEvent.value = it.toPresentation(R.string.store_unavailable_error)
            })
            .addTo(disposables)
    }
}

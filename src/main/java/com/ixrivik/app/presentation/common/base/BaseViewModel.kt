package com.ixrivik.app.presentation.common.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel: ViewModel() {
    protected val disposables = CompositeDisposable()

    /**
     * Subscriptions added to disposables are disposed here, after the superclass call.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}

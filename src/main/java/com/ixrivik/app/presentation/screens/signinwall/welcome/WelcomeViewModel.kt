/*
 * Saves the welcome screen's opt-in choice through the repository and signals completion once the
 * call ends. The update runs on ioScheduler, results arrive on uiScheduler, loading is passed to
 * the aliased handleLoading helper, and the subscription joins the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.signinwall.welcome

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.util.handleLoading as bindLoading
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

/**
 * ViewModel for WelcomeFragment.
 *
 * Handles updating user's privacy agreement preferences.
 */
class WelcomeViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Set after each finished update, whether it succeeded or failed; the fragment finishes the
     * activity when it fires.
     */
    private val _completion = SingleLiveEvent<Unit>()
    val completion: LiveData<Unit> = _completion

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Sets all privacy agreements to the opt-in checkbox state.
     *
     * @param isOptedIn Whether the user opted in.
     */
    fun updatePrivacyAgreements(isOptedIn: Boolean) {
        // The one checkbox value fills all three ConsumerPrivacyAgreements arguments; for example,
        // false yields (false, false, false).
        userRepository.updatePrivacyAgreements(
            ConsumerPrivacyAgreements(
                isOptedIn,
                isOptedIn,
                isOptedIn
            )
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(_loading)
            .subscribe(
                { _completion.value = Unit },
                { throwable ->
                    Log.e("WelcomeViewModel", "Error updating privacy agreements", throwable)
                    // Complete even when the update fails
                    _completion.value = Unit
                }
            )
            .addTo(disposables)
    }
}

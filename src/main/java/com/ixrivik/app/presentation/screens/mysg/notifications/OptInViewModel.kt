/*
 * Backs the notification opt-in screen. On creation it loads the user's consumer privacy
 * agreements on the IO scheduler and publishes them in presentation form on the UI scheduler. The
 * setters change the loaded object in place. updatePrivacyAgreements sends that object back to
 * UserRepository. A failed load, a user without agreements and a failed save are all reported on
 * the error stream, and a successful save emits Unit on the update-success stream.
 */
package com.ixrivik.app.presentation.screens.mysg.notifications

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.handleLoading as showLoading
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PConsumerPrivacyAgreements
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class OptInViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
): BaseViewModel() {
    /**
     * Holds the one editable agreements object. It stays empty until the load in init succeeds,
     * and every setter and updatePrivacyAgreements do nothing while it is empty.
     */
    private val agreements = MutableLiveData<PConsumerPrivacyAgreements>()
    private val errors = SingleLiveEvent<PError>()
    private val loading = MutableLiveData<Boolean>()
    private val updateSuccess = MutableLiveData<Unit>()

    /**
     * These read-only views are what the observe functions return, so callers can watch the values
     * but cannot post them.
     */
    private val agreementsLiveData: LiveData<PConsumerPrivacyAgreements> = agreements
    private val loadingLiveData: LiveData<Boolean> = loading
    private val errorsLiveData: LiveData<PError> = errors
    private val updateSuccessLiveData: LiveData<Unit> = updateSuccess

    init {
        val subscription = userRepository.getUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ userResource ->
                val agreements = userResource.value?.consumerPrivacyAgreements
                // A missing user value, or a user with no agreements, is reported as
                // PError.Unauthorized, and agreements then stays unset.
                if (agreements != null) {
                    // The this. prefix is needed because the lambda's local agreements shadows the
                    // field.
                    this.agreements.setValue(agreements.toPresentation())
                } else {
                    errors.value = PError.Unauthorized()
                }
            }, { throwable ->
                errors.value = throwable.toPresentation()
            })

        subscription.addTo(disposables)
    }

    fun observeAgreements(): LiveData<PConsumerPrivacyAgreements> = agreementsLiveData

    fun observeErrors(): LiveData<PError> = errorsLiveData

    fun observeUpdateSuccess(): LiveData<Unit> = updateSuccessLiveData

    fun observeLoading(): LiveData<Boolean> = loadingLiveData

    fun updatePrivacyAgreements() {
        agreements.value?.let { agreements ->
            val subscription = userRepository.updatePrivacyAgreements(agreements.toDomain())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .showLoading(loading)
                .subscribe({
                    updateSuccess.value = Unit
                    Log.d(TAG, "Privacy agreements updated successfully")
                }, { throwable ->
                    Log.e(TAG, "Error trying to update privacy agreements", throwable)
                    errors.value = throwable.toPresentation()
                })

            subscription.addTo(disposables)
        }
    }

    /**
     * Gives all three flags the same value. For example, setAllOptIns(false) clears the
     * promotional, weekly and contests flags in a single update.
     */
    fun setAllOptIns(selected: Boolean) {
        agreements.value?.let {
            it.promotionalOptIn = selected
            it.weeklyOptIn = selected
            it.contestsSweepTakesOptIn = selected
            // Setting the same changed instance again is what makes LiveData dispatch to
            // observers; without this line the UI would not see the toggle.
            agreements.value = it
        }
    }


    fun setContestsOptIn(selected: Boolean) {
        agreements.value?.let {
            it.contestsSweepTakesOptIn = selected
            agreements.value = it
        }
    }

    fun setPromotionalOptIn(selected: Boolean) {
        agreements.value?.let {
            it.promotionalOptIn = selected
            agreements.value = it
        }
    }

    fun setWeeklyOptIn(selected: Boolean) {
        agreements.value?.let {
            it.weeklyOptIn = selected
            agreements.value = it
        }
    }

    companion object {
        private const val TAG = "OptInViewModel"
    }
}

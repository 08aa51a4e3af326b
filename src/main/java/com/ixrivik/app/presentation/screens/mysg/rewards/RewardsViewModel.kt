/*
 * Fetches the rewards URL from UserRepository once, when the view model is created. The fetch runs
 * on the IO scheduler and its result is delivered on the UI scheduler. On success it sets
 * rewardsUrl, which RewardsFragment reads through observeRewardsUrl. On failure it converts the
 * error to a PError for errorData and logs it.
 */
package com.ixrivik.app.presentation.screens.mysg.rewards

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import io.reactivex.Scheduler

class RewardsViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
): BaseViewModel() {
    /**
     * Errors are posted here and read by the fragment through errorData, so a failed load is shown.
     */
    private val errors = SingleLiveEvent<PError>()
    val errorData: LiveData<PError> = errors
    private val rewardsUrl = MutableLiveData<String>()
    private val rewardsUrlLiveData: LiveData<String> = rewardsUrl

    init {
        fetchRewardsUrl()
    }

    /**
     * The subscription is added to the inherited disposables. There is no retry, so a failed fetch
     * leaves rewardsUrl unset for the life of this view model.
     */
    private fun fetchRewardsUrl() {
        disposables.add(userRepository.fetchRewardsUrl()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ url ->
                rewardsUrl.value = url
            }, { throwable ->
                errors.value = throwable.toPresentation()
                Log.e(TAG, "Error trying to fetch the rewards URL", throwable)
            }))
    }

    fun observeRewardsUrl(): LiveData<String> = rewardsUrlLiveData

    companion object {
        private const val TAG = "RewardsViewModel"
    }
}

/*
 * Loads a one-time token for a signed-in user and reloads the user when asked, publishing each
 * outcome as a LiveData event. Both chains do their work on the io scheduler and deliver on the ui
 * scheduler. Any failure becomes a presentation error on the same error stream. Subscriptions go
 * into the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.subscription.redirect

import androidx.lifecycle.LiveData
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util2.Resource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class SubscriptionRedirectViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * Private mutable sources behind the read-only LiveData properties below.
     */
    private val tokenEvents = SingleLiveEvent<Resource<String>>()
    private val errorEvents = SingleLiveEvent<PError>()
    private val closeEvents = SingleLiveEvent<Unit>()

    val token: LiveData<Resource<String>> = tokenEvents
    val error: LiveData<PError> = errorEvents
    val close: LiveData<Unit> = closeEvents

    /**
     * Runs once when the view model is constructed. A signed-out user yields Resource(null)
     * instead of an error, so the activity still opens the landing page, only without a token.
     */
    init {
        userRepository
            .isSignedIn()
            .flatMap { isLoggedIn -> if (isLoggedIn) userRepository.fetchOneTimeToken().map(OneTimeTokenMapper) else Single.just(Resource(null)) }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { tokenEvents.value = it },
                { errorEvents.value = it.toPresentation() }
            )
            .addTo(disposables)
    }

    /**
     * A successful reload emits on close, which the activity treats as done.
     */
    fun refreshUser() {
        userRepository
            .refreshUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { closeEvents.value = Unit },
                { errorEvents.value = it.toPresentation() }
            )
            .addTo(disposables)
    }
}

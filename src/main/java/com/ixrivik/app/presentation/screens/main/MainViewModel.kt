/*
 * Feeds the main screen from the repositories' Rx streams by turning them into LiveData for the
 * current user, upgrade signals and incoming deep links. The constructor starts the user and
 * deep-link subscriptions. The deep-link stream stays unsubscribed until the first user emission
 * completes userLoaded, so hasUser() already reflects the stored user when a link is dispatched.
 * checkAppVersion runs only when called. Every subscription is added to the inherited disposables.
 */
package com.ixrivik.app.presentation.screens.main

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.domain.model.AppVersionStatus
import com.ixrivik.app.repository.AppVersionSource
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.subjects.CompletableSubject
import io.reactivex.rxkotlin.addTo

class MainViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val appRepository: AppVersionSource
) : BaseViewModel() {

    // region Live data fields
    private val mutableUser = MutableLiveData<PUser>()
    val user: LiveData<PUser> = mutableUser

    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    private val forceUpgradeEvent = SingleLiveEvent<Unit>()
    val forceUpgrade: LiveData<Unit> = forceUpgradeEvent

    private val suggestUpgradeEvent = SingleLiveEvent<Unit>()
    val suggestUpgrade: LiveData<Unit> = suggestUpgradeEvent

    private val deepLinkEvent = SingleLiveEvent<PDeepLink>()
    val deepLink: LiveData<PDeepLink> = deepLinkEvent

    // endregion

    private val compositeDisposable get() = disposables

    // Deep links wait for the first user value, so hasUser() is known when one is dispatched
    private val userLoaded = CompletableSubject.create()

    // region Constructor
    init {
        subscribeToUser()
        subscribeToDeepLinks()
    }
    // endregion

    fun hasUser(): Boolean = mutableUser.value != null

    fun canListAlerts(): Boolean {
        // Returns false both when no user is loaded and when the user's flag is false.
        return mutableUser.value?.canListAlerts == true
    }

    fun clearDeepLink() {
        // The repository call runs and completes on ioScheduler, and no LiveData is touched, so
        // the outcome is only logged.
        deepLinkRepository.clearDeepLink()
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .subscribe(
                { Log.d("MainViewModel", "Cleared the deep link data") },
                { Log.e("MainViewModel", "Error clearing the deep link data", it) }
            ).addTo(compositeDisposable)
    }

    fun triggerSuggestUpgrade() {
        // LiveData.setValue must run on the main thread, so callers have to invoke this from
        // there.
        suggestUpgradeEvent.setValue(Unit)
    }

    // region Private methods

    private fun subscribeToUser() {
        // Each emission wraps an optional user, and a null value clears mutableUser. userLoaded
        // completes on the first emission, and later onComplete calls have no effect on a finished
        // CompletableSubject. If this stream fails before emitting, userLoaded never completes,
        // and deep links are never subscribed.
        userRepository.observeCurrentUser()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        { mutableUser.setValue(it.value?.toPresentation()); userLoaded.onComplete() },
                        { Log.e("MainViewModel", "Error fetching current user", it) }
                )
                .addTo(compositeDisposable)
    }

    private fun subscribeToDeepLinks() {
        // Emissions whose value is null are dropped. Only present links are converted and posted
        // as events on uiScheduler.
        deepLinkRepository.observeDeepLinks()
            .delaySubscription(userLoaded.toFlowable<Unit>())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { it.value?.let { dynamicLink -> deepLinkEvent.setValue(dynamicLink.toPresentation()) } },
                { Log.e("MainViewModel", "Error trying to handle deep links", it) }
            )
            .addTo(compositeDisposable)
    }

    // endregion

    fun checkAppVersion() {
        appRepository.fetchVersionStatus()
            .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        {
                            when (it) {
                                // OutDated fires forceUpgrade. Invalid passes its message to
                                // message, which may be blank. Any other status is only logged.
                                AppVersionStatus.OutDated -> forceUpgradeEvent.setValue(Unit)
                                is AppVersionStatus.Invalid -> mutableMessage.setValue(it.message)
                                else -> Log.d("MainViewModel", "App is Up to date")
                            }
                        },
                        {
                            // A failed check emits nothing, so the screen shows no dialog.
                            Log.e("MainViewModel", "Error trying to validate app version", it)
                        }
                ).addTo(compositeDisposable)
    }
}

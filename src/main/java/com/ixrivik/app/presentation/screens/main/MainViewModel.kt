package com.ixrivik.app.presentation.screens.main

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.t
import com.ixrivik.app.domain.model.AppVersionStatus
import com.ixrivik.app.data.repository.AppRepository
import com.ixrivik.app.data.repository.DeepLinkRepository
import com.ixrivik.app.data.repository.UserRepository
import com.ixrivik.app.core.common.util.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import g.a.z
import io.reactivex.rxkotlin.addTo

class MainViewModel(
    private val uiScheduler: z,
    private val ioScheduler: z,
    private val userRepository: UserRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val appRepository: AppRepository
) : BaseViewModel() {

    // region Live data fields
    private val mutableUser = t<PUser>()
    val user: LiveData<PUser> = mutableUser

    private val mutableMessage = t<String>()
    val message: LiveData<String> = mutableMessage

    private val forceUpgradeEvent = SingleLiveEvent<Unit>()
    val forceUpgrade: LiveData<Unit> = forceUpgradeEvent

    private val suggestUpgradeEvent = SingleLiveEvent<Unit>()
    val suggestUpgrade: LiveData<Unit> = suggestUpgradeEvent

    private val deepLinkEvent = SingleLiveEvent<PDeepLink>()
    val deepLink: LiveData<PDeepLink> = deepLinkEvent

    // endregion

    // region Constructor
    init {
        subscribeToUser()
        subscribeToDeepLinks()
    }
    // endregion

    fun hasUser(): Boolean = mutableUser.value != null

    fun canListAlerts(): Boolean {
        // A missing user counts as not allowed.
        return mutableUser.value?.canListAlerts == true
    }

    fun clearDeepLink() {
        deepLinkRepository.clearDeepLink()
            .y(ioScheduler)
            .s(ioScheduler)
            .w(
                { Log.d("MainViewModel", "Cleared the deep link data") },
                { Log.e("MainViewModel", "Error clearing the deep link data", it) }
            ).addTo(compositeDisposable)
    }

    fun triggerSuggestUpgrade() {
        // Single event, so an observer recreated later does not receive it again.
        suggestUpgradeEvent.o(Unit)
    }

    // region Private methods

    private fun subscribeToUser() {
        userRepository.observeCurrentUser()
                .E(ioScheduler)
                .t(uiScheduler)
                .A(
                        { mutableUser.o(it.data?.toPresentation()) },
                        { Log.e("MainViewModel", "Error fetching current user", it) }
                )
                .addTo(compositeDisposable)
    }

    private fun subscribeToDeepLinks() {
        deepLinkRepository.linkDeepLinks()
            .E(ioScheduler)
            .t(uiScheduler)
            .A(
                { it.data?.let { dynamicLink -> deepLinkEvent.o(dynamicLink.toPresentation()) } },
                { Log.e("MainViewModel", "Error trying to handle deep links", it) }
            )
            .addTo(compositeDisposable)
    }

    // endregion

    fun checkAppVersion() {
        appRepository.validateAppVersion()
            .w(ioScheduler)
                .q(uiScheduler)
                .u(
                        {
                            // OutDated raises the forceUpgrade event; Invalid posts its server
                            // message for the other dialog; any other status is only logged.
                            when (it) {
                                AppVersionStatus.OutDated -> forceUpgradeEvent.o(Unit)
                                is AppVersionStatus.Invalid -> mutableMessage.o(it.message)
                                else -> Log.d("MainViewModel", "App is Up to date")
                            }
                        },
                        {
                            // Failures are logged only, so the app keeps running without an
                            // upgrade prompt.
                            Log.e("MainViewModel", "Error trying to validate app version", it)
                        }
                ).addTo(compositeDisposable)
    }
}

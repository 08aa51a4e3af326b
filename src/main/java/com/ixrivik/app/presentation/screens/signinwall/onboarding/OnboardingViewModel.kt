/*
 * Signs in with a social provider's account and publishes the outcome. Both public methods map
 * their arguments onto one provider call. signIn runs that call on the io scheduler, delivers on
 * the ui scheduler and drives the loading LiveData. It then posts either the user paired with its
 * provider or a presentation error.
 */
package com.ixrivik.app.presentation.screens.signinwall.onboarding

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

/**
 * Signs in with the account a social provider (Google or Facebook) returned.
 */
class OnboardingViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * The provider travels with the user so that the observer knows which sign-in produced it.
     */
    private val _user = SingleLiveEvent<Pair<PUser, AuthProvider>>()
    val userLiveData: LiveData<Pair<PUser, AuthProvider>> = _user

    private val _error = SingleLiveEvent<PError>()
    val errorLiveData: LiveData<PError> = _error

    private val _loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loading

    /**
     * Google gives no separate user id here, so the display name is sent as the provider user id.
     */
    fun signInWithGoogle(idToken: String, email: String, name: String) =
        signIn(AuthProvider.GOOGLE, email, name, idToken)

    /**
     * The arguments are reordered to match signIn's email, userId, token, so the Facebook user id
     * is sent as the provider user id.
     */
    fun signInWithFacebook(email: String, userId: String, token: String) =
        signIn(AuthProvider.FACEBOOK, email, userId, token)

    private fun signIn(provider: AuthProvider, email: String, userId: String, token: String) {
        // The callbacks call setValue, which LiveData allows only on the main thread, so
        // uiScheduler has to be that thread. The subscription is added to the base class's
        // disposables.
        userRepository.signInWithProvider(provider, email, userId, token)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .handleLoading(_loading)
            .subscribe(
                { _user.value = it.toPresentation() to provider },
                {
                    // The provider's name goes into the log message, and the error is then
                    // converted for display.
                    Log.e("OnboardingViewModel", "Error signing in with $provider", it)
                    _error.value = it.toPresentation()
                }
            )
            .addTo(disposables)
    }
}

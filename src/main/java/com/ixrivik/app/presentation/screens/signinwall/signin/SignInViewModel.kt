/*
 * Holds the sign-in form state and runs the sign-in request. Validation LiveData are derived from
 * the raw email and password inputs. signIn calls the repository only when both validations are
 * VALID, and reports progress, success and failure through loading, signedIn and error.
 */
package com.ixrivik.app.presentation.screens.signinwall.signin

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.R
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.util.isValidEmail
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.handleLoading as bindLoading
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class SignInViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val userRepository: UserRepository
) : BaseViewModel() {

    private val compositeDisposable get() = disposables

    private val _emailInput = MutableLiveData<String>()
    private val _passwordInput = MutableLiveData<String>()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = SingleLiveEvent<PError>()
    val error: LiveData<PError> = _error

    private val _signedin = MutableLiveData<Unit>()
    val signedIn: LiveData<Unit> = _signedin

    /**
     * map only recomputes while the result has an active observer. Without the fragment observing,
     * value stays null and isFormValid returns false.
     */
    val emailValidation: LiveData<PInputValidation> = _emailInput.distinctUntilChanged().map { email ->
        validateEmail(email)
    }
    val passwordValidation: LiveData<PInputValidation> = _passwordInput.distinctUntilChanged().map { password ->
        validatePassword(password)
    }

    private fun isFormValid()
            = emailValidation.value == PInputValidation.VALID && passwordValidation.value == PInputValidation.VALID

    private fun validateEmail(email: String) = when (email.isValidEmail()) {
        true -> PInputValidation.VALID
        false -> PInputValidation.INVALID
    }

    /**
     * The password is not trimmed, so " " counts as VALID while "" is EMPTY.
     */
    private fun validatePassword(password: String) = when (password.isEmpty()) {
        true -> PInputValidation.EMPTY
        false -> PInputValidation.VALID
    }

    fun setEmail(email: String) {
        _emailInput.value = email.trim()
    }

    fun setPassword(password: String) {
        _passwordInput.value = password
    }

    fun signIn(email: String, password: String) {
        setEmail(email)
        setPassword(password)
        // On the main thread, setValue updates an observed map at once, so the check sees the
        // arguments just passed. An invalid form sends no request.
        if (isFormValid()) {
            userRepository.signIn(email.trim(), password)
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .bindLoading(_loading)
                    .subscribe(
                            { _signedin.value = Unit },
                            {
                                Log.e("SignInViewModel", "Error signing in", it)
                                // The failure is logged, then turned into a PError by
                                // toPresentation, given sign_in_error, for the fragment's
                                // showError.
                                _error.value = it.toPresentation(R.string.sign_in_error)
                            }
                    )
                    .addTo(compositeDisposable)
        }
    }
}

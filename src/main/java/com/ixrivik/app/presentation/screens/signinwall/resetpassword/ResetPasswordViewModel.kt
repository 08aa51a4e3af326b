/*
 * Checks an e-mail address and, only when it passes, sends it to UserRepository.resetPassword,
 * reporting progress and outcome through LiveData. Every call first publishes the validation
 * result, so the field's error updates even when no request is made. The request is subscribed on
 * ioScheduler and observed on uiScheduler. Both result handlers can therefore set values with the
 * value setter, which LiveData allows only on the main thread. handleLoading is given _loading,
 * and the subscription is added to the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.signinwall.resetpassword

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.isValidEmail
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

/**
 * Asks the server to send the password-reset e-mail to a checked address.
 */
class ResetPasswordViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Plain MutableLiveData keeps its last value, so a recreated view gets the current loading and
     * validation state again.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * error and passwordReset are SingleLiveEvent rather than MutableLiveData because they are
     * one-off results, not state.
     */
    private val _error = SingleLiveEvent<PError>()
    val error: LiveData<PError> = _error

    private val _emailValidation = MutableLiveData<PInputValidation>()
    val emailValidation: LiveData<PInputValidation> = _emailValidation

    /**
     * The Unit payload carries nothing; the emission itself means the server accepted the request.
     */
    private val _passwordReset = SingleLiveEvent<Unit>()
    val passwordReset: LiveData<Unit> = _passwordReset

    fun resetPassword(email: String) {
        val validation = if (email.isValidEmail()) PInputValidation.VALID else PInputValidation.INVALID
        // Set with value, not postValue, so resetPassword must be called on the main thread.
        _emailValidation.value = validation

        if (validation == PInputValidation.VALID) {
            userRepository.resetPassword(email.trim())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .handleLoading(_loading)
                .subscribe(
                    { _passwordReset.value = Unit },
                    {
                        Log.e("ResetPasswordViewModel", "Error resetting the password", it)
                        // The throwable is converted with reset_password_error handed to
                        // toPresentation, and the result is what the fragment passes to showError.
                        _error.value = it.toPresentation(R.string.reset_password_error)
                    }
                )
                .addTo(disposables)
        }
    }
}

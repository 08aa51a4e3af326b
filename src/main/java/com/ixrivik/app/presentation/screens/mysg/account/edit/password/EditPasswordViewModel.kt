/*
 * Holds the three password inputs of the edit form as LiveData and derives a validation state from
 * them: one state each for the current and new password, and one for the confirmation, built from
 * the new password and the confirmation combined. submitPasswordChange stores all inputs, then
 * reads the derived states. Only when all three are VALID does it call
 * UserRepository.updatePassword. Success sets dismiss and failure sets error, while loadingState
 * tracks the request.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.password

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.combineLatest as combine
import com.ixrivik.app.util.isValidPassword
import com.ixrivik.app.util.toPresentation as mapError
import com.ixrivik.app.util.handleLoading as showLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class EditPasswordViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val loadingState = MutableLiveData<Boolean>()

    private val errorEvent = SingleLiveEvent<PError>()

    private val dismissEvent = MutableLiveData<Unit>()

    private val passwordInput = MutableLiveData<String>()

    private val newPasswordInput = MutableLiveData<String>()

    private val confirmationInput = MutableLiveData<String>()

    val loading: LiveData<Boolean> = loadingState

    val error: LiveData<PError> = errorEvent

    val dismiss: LiveData<Unit> = dismissEvent

    val password: LiveData<String> = passwordInput

    val newPassword: LiveData<String> = newPasswordInput

    val passwordConfirmation: LiveData<String> = confirmationInput

    /**
     * map is backed by MediatorLiveData, so these values are recomputed only while something
     * observes them. isFormValid therefore depends on the fragment's active observers to see
     * current values.
     */
    val passwordValidation: LiveData<PInputValidation> =
        passwordInput.map { validatePasswordRequired(it) }
    val newPasswordValidation: LiveData<PInputValidation> =
        newPasswordInput.map { validatePasswordFormat(it) }
    val confirmationValidation: LiveData<PInputValidation> =
        newPasswordInput.combine(confirmationInput).map { (newPassword, passwordConfirmation) ->
            validateConfirmation(newPassword, passwordConfirmation)
        }

    /**
     * isBlank treats whitespace-only text, such as three spaces, as EMPTY.
     */
    private fun validatePasswordRequired(password: String): PInputValidation {
        return if (password.isBlank()) {
            PInputValidation.EMPTY
        } else {
            PInputValidation.VALID
        }
    }

    private fun validatePasswordFormat(password: String): PInputValidation {
        return if (!password.isValidPassword())
            PInputValidation.INVALID else PInputValidation.VALID
    }

    private fun validateConfirmation(
        newPassword: String,
        passwordConfirmation: String
    ): PInputValidation {
        // Both checks yield INVALID. A confirmation that passes isValidPassword but differs from
        // the new password by one character is still INVALID.
        return when {
            !passwordConfirmation.isValidPassword() -> PInputValidation.INVALID
            passwordConfirmation != newPassword -> PInputValidation.INVALID
            else -> PInputValidation.VALID
        }
    }

    /**
     * A derived value that was never computed is null and fails its check.
     */
    private fun isFormValid(): Boolean {
        return passwordValidation.value == PInputValidation.VALID &&
                newPasswordValidation.value == PInputValidation.VALID &&
                confirmationValidation.value == PInputValidation.VALID
    }

    fun setNewPasswordInput(password: String) {
        newPasswordInput.value = password
    }

    fun setPasswordInput(password: String) {
        passwordInput.value = password
    }

    fun setConfirmationInput(password: String) {
        confirmationInput.value = password
    }

    fun submitPasswordChange(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // Inputs are set first so the validation LiveData update, and the fragment shows errors,
        // before validity is checked.
        setPasswordInput(currentPassword)
        setNewPasswordInput(newPassword)
        setConfirmationInput(confirmPassword)

        // When the form is invalid nothing is sent, and the updated validation states are the only
        // feedback.
        if (isFormValid()) {
            // The request runs on ioScheduler and results arrive on uiScheduler, where the
            // LiveData values in the callbacks are set.
            userRepository.updatePassword(currentPassword, newPassword, confirmPassword)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .showLoading(loadingState)
                .subscribe({
                    dismissEvent.value = Unit
                }, {
                    Log.e("EditPasswordViewModel", "Error trying to update password", it)
                    errorEvent.value = it.mapError()
                })
                .addTo(disposables)
        }
    }
}

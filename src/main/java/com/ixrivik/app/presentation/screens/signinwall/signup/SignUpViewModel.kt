/*
 * Holds the sign-up form state: each setter stores a field, and each field's validation LiveData
 * re-validates only when the stored value changes. A valid email also starts a repository
 * availability check, whose result later rewrites the email validation as TAKEN or VALID. signUp
 * pushes every argument through the setters and reads the current validation values. Only when
 * every field is VALID and no availability check is loading does it call the repository,
 * publishing the user or an error. Rx work runs on ioScheduler, results arrive on uiScheduler, and
 * subscriptions join the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.signinwall.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.util.isValidAlphanumeric
import com.ixrivik.app.util.isValidEmail
import com.ixrivik.app.util.isValidPassword
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.handleLoading as bindLoading
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class SignUpViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val _firstName: MutableLiveData<String> = MutableLiveData()
    private val _lastName: MutableLiveData<String> = MutableLiveData()
    private val _zipCode: MutableLiveData<String> = MutableLiveData()
    private val _email: MutableLiveData<String> = MutableLiveData()
    private val _password: MutableLiveData<String> = MutableLiveData()
    /**
     * Result of the latest availability check: false when the repository call succeeds, true when
     * it ends in any error.
     */
    private val _emailTaken: MutableLiveData<Boolean> = MutableLiveData()
    private val _emailCheckLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val _signUpLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val _error: SingleLiveEvent<PError> = SingleLiveEvent()
    private val _user: MutableLiveData<PUser> = MutableLiveData()

    val user: LiveData<PUser> = _user
    val emailCheckLoading: LiveData<Boolean> = _emailCheckLoading
    val signUpLoading: LiveData<Boolean> = _signUpLoading
    val errorData: LiveData<PError> = _error

    val firstNameValidation: LiveData<PInputValidation> =
        _firstName.distinctUntilChanged().map {
            validateFirstName(it)
        }

    val lastNameValidation: LiveData<PInputValidation> =
        _lastName.distinctUntilChanged().map {
            validateLastName(it)
        }

    val zipCodeValidation: LiveData<PInputValidation> =
        _zipCode.distinctUntilChanged().map {
            validateZipCode(it)
        }

    /**
     * Merges two sources: format validation of each distinct email (INVALID, or VALID plus a new
     * availability check) and later availability results. A valid email therefore first shows
     * VALID and may then flip to TAKEN.
     */
    val emailValidation: LiveData<PInputValidation> = MediatorLiveData<PInputValidation>().apply {
        // Watch for changes in email
        addSource(_email.distinctUntilChanged().map { validateEmail(it) }, this::setValue)

        // Watch for changes in emailTaken
        addSource(_emailTaken) { taken ->
            if (_email.value?.isValidEmail() != true) return@addSource
            // The guard above drops availability results that arrive after the email was changed
            // to an invalid one, so a shown INVALID is not overwritten.
            value = if (taken) PInputValidation.TAKEN else PInputValidation.VALID
        }
    }

    val passwordValidation: LiveData<PInputValidation> =
        _password.distinctUntilChanged().map {
            validatePassword(it)
        }

    private fun validateEmail(email: String): PInputValidation {
        return if (!email.isValidEmail()) {
            PInputValidation.INVALID
        } else {
            checkEmailAvailability()
            PInputValidation.VALID
        }
    }

    private fun validateFirstName(firstName: String): PInputValidation {
        return if (firstName.isBlank()) {
            PInputValidation.EMPTY
        } else {
            PInputValidation.VALID
        }
    }

    private fun validateLastName(lastName: String): PInputValidation {
        return if (lastName.isBlank()) {
            PInputValidation.EMPTY
        } else {
            PInputValidation.VALID
        }
    }

    private fun validatePassword(password: String): PInputValidation {
        return if (!password.isValidPassword()) {
            PInputValidation.INVALID
        } else {
            PInputValidation.VALID
        }
    }

    /**
     * Unlike the name validators, this one never returns EMPTY; the result is INVALID or VALID,
     * depending only on isValidAlphanumeric.
     */
    private fun validateZipCode(zipCode: String): PInputValidation {
        return if (!zipCode.isValidAlphanumeric()) {
            PInputValidation.INVALID
        } else {
            PInputValidation.VALID
        }
    }

    private fun checkEmailAvailability() {
        // Reads the stored email instead of taking a parameter; it is called from the email map
        // after _email was set, so it checks the value just validated.
        val email = _email.value ?: ""

        // Any error from the call, not only a taken-address answer, sets _emailTaken to true,
        // which the email validation then shows as TAKEN.
        userRepository.checkEmailAvailability(email)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(_emailCheckLoading)
            .subscribe(
                { _emailTaken.value = false },
                { _emailTaken.value = true })
            .addTo(disposables)
    }

    /**
     * Reads the current values of the validation LiveData: a field that was never set has a null
     * value and fails the check, and a still-loading availability check also blocks submission.
     */
    private fun isFormValid(): Boolean {
        return (firstNameValidation.value == PInputValidation.VALID &&
                lastNameValidation.value == PInputValidation.VALID &&
                zipCodeValidation.value == PInputValidation.VALID &&
                emailValidation.value == PInputValidation.VALID &&
                emailCheckLoading.value != true &&
                passwordValidation.value == PInputValidation.VALID)
    }

    fun setFirstName(firstName: String) {
        _firstName.value = firstName.trim()
    }

    fun setLastName(lastName: String) {
        _lastName.value = lastName.trim()
    }

    fun setPassword(password: String) {
        _password.value = password
    }


    fun setZipCode(zipCode: String) {
        _zipCode.value = zipCode.trim()
    }

    fun signUp(
        firstName: String,
        lastName: String,
        zipCode: String,
        referralCode: String,
        email: String,
        password: String
    ) {
        // Routing the arguments through the setters refreshes each validation, and may start an
        // email check, before isFormValid reads them.
        setFirstName(firstName)
        setLastName(lastName)
        setZipCode(zipCode)
        setEmail(email)
        setPassword(password)
        if (isFormValid()) {
            // The raw arguments, not the stored values, are sent, so they are trimmed again here.
            // A blank referral code such as "  " becomes null, and the password is sent untrimmed,
            // matching setPassword.
            userRepository.signUp(
                firstName.trim(),
                lastName.trim(),
                zipCode.trim(),
                referralCode.takeIf { it.isNotBlank() },
                email.trim(),
                password
            )
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindLoading(_signUpLoading)
                .subscribe({
                    _user.value = it.toPresentation()
                }, {
                    _error.value = it.toPresentation()
                })
                .addTo(disposables)
        }
    }

    fun setEmail(email: String) {
        _email.value = email.trim()
    }

}

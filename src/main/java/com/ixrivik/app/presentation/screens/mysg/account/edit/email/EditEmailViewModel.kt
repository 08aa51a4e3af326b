/*
 * Holds the edited email and sends it to UserRepository once it passes format validation. Every
 * change goes through _email, and emailValidation derives VALID or INVALID from it, skipping
 * repeats of the same address. updateEmail reads that derived value before calling the repository
 * on the io scheduler. Results return on the ui scheduler: success emits close, while failure is
 * logged and posted to _error, and the subscription joins disposables.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.email

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.isValidEmail
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class EditEmailViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    private val _error = SingleLiveEvent<PError>()
    private val _close = MutableLiveData<Unit>()
    private val _email = MutableLiveData<String>()

    val loading: LiveData<Boolean> = _loading
    val error: LiveData<PError> = _error
    val close: LiveData<Unit> = _close
    val email: LiveData<String> = _email

    /**
     * As a transformed LiveData, its value updates only while it has an active observer, so
     * isEmailValid relies on the fragment observing it.
     */
    val emailValidation: LiveData<PInputValidation> = _email
        .distinctUntilChanged()
        .map { validateEmail(it) }

    fun setEmail(email: String) {
        _email.value = email
    }

    fun updateEmail(email: String) {
        // Stores the submitted text first so emailValidation is current for the check below; an
        // invalid address stops here and the observer shows the error.
        setEmail(email)
        if (!isEmailValid()) return

        userRepository.updateEmail(email)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .handleLoading(_loading)
            .subscribe({
                _close.value = Unit
            }, {
                Log.e("EditEmailViewModel", "Error trying to update user email", it)
                _error.value = it.toPresentation()
            })
            .addTo(disposables)
    }

    private fun isEmailValid(): Boolean {
        return emailValidation.value == PInputValidation.VALID
    }

    private fun validateEmail(email: String): PInputValidation {
        return if (email.isValidEmail()) {
            PInputValidation.VALID
        } else {
            PInputValidation.INVALID
        }
    }

}

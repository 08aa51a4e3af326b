/*
 * Holds the state of the name form and saves it. The setters write names into LiveData. Derived
 * validation LiveData map each distinct name to VALID or INVALID. Save stores both names, checks
 * both validations, then calls the repository off the UI thread and reports loading, completion or
 * error through LiveData the fragment observes.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.name

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.isValidName
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.util.handleLoading as withLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class EditUserNameViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    private val _error = SingleLiveEvent<PError>()
    private val _finished = MutableLiveData<Unit>()
    private val _firstName = MutableLiveData<String>()
    private val _lastName = MutableLiveData<String>()

    val loading: LiveData<Boolean> = _loading
    val error: LiveData<PError> = _error
    val finished: LiveData<Unit> = _finished
    val firstName: LiveData<String> = _firstName
    val lastName: LiveData<String> = _lastName

    /**
     * map only computes while observed, here by the fragment. distinctUntilChanged skips repeats,
     * so setting "Ana" twice runs the check once.
     */
    val firstNameValidation: LiveData<PInputValidation> =
        firstName.distinctUntilChanged().map(::checkFirstName)

    val lastNameValidation: LiveData<PInputValidation> =
        lastName.distinctUntilChanged().map(::checkLastName)

    /**
     * Reads the validation values directly. They are up to date only while the validation LiveData
     * are observed, and a name that was never set leaves its value null, which fails the check.
     */
    private fun isFormValid() =
        firstNameValidation.value == PInputValidation.VALID &&
            lastNameValidation.value == PInputValidation.VALID

    /**
     * Both names are checked with the name validator: letters, with single spaces between words.
     */
    private fun checkFirstName(name: String) =
        if (!name.isValidName()) PInputValidation.INVALID else PInputValidation.VALID

    private fun checkLastName(name: String) =
        if (!name.isValidName()) PInputValidation.INVALID else PInputValidation.VALID

    fun setFirstName(firstName: String) {
        _firstName.value = firstName
    }

    fun setLastName(lastName: String) {
        _lastName.value = lastName
    }

    fun save(firstName: String, lastName: String) {
        setFirstName(firstName)
        setLastName(lastName)
        // Setting the names first updates the mapped validation at once, so this check sees the
        // submitted text. On invalid input no request is sent, and the fields show their errors.
        if (!isFormValid()) return
        userRepository.updateName(firstName, lastName)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .withLoading(_loading)
            .subscribe({
                // Unit carries no data; it only tells the fragment to go back.
                _finished.value = Unit
            }) {
                Log.e("EditUserNameViewModel", "Error trying to update user name", it)
                // Turned into a presentation error that the fragment passes to showError.
                _error.value = it.toPError()
            }.addTo(disposables)
    }
}

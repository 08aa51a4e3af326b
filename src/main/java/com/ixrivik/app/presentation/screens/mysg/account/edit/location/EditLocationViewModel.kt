/*
 * Holds the edit-location screen's state: the zip code, a validity derived from it, a loading
 * flag, and the close and error signals the fragment observes. setZipCode only updates state.
 * saveZipCode also validates and, when the code is valid, sends the update through UserRepository
 * on the io scheduler.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.location

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.R
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.isValidAlphanumeric
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.handleLoading as withLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class EditLocationViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {
    companion object {
        private const val TAG = "EditLocationViewModel"
    }

    private val loadingData = MutableLiveData<Boolean>()
    private val errorEvent = SingleLiveEvent<PError>()
    private val closeEvent = MutableLiveData<Unit>()
    private val zipCodeData = MutableLiveData<String>()

    val loading: LiveData<Boolean> = loadingData
    val error: LiveData<PError> = errorEvent
    val close: LiveData<Unit> = closeEvent
    val zipCode: LiveData<String> = zipCodeData
    /**
     * Recomputed only when the zip code actually changes; as a LiveData transformation it updates
     * only while something observes it.
     */
    val zipCodeValidation: LiveData<PInputValidation> = zipCode.distinctUntilChanged()
        .map { validate(it) }

    /**
     * Reads the cached validation instead of revalidating, so it is false whenever
     * zipCodeValidation has no active observer and its value is still null.
     */
    private val isZipCodeValid get() = zipCodeValidation.value == PInputValidation.VALID

    private fun validate(zipCode: String): PInputValidation {
        // A zip code passes when it is one or two alphanumeric runs joined by at most one space or
        // accepts it.
        return when (zipCode.isValidAlphanumeric()) {
            false -> PInputValidation.INVALID
            true -> PInputValidation.VALID
        }
    }

    fun setZipCode(zipCode: String) {
        zipCodeData.value = zipCode
    }

    fun saveZipCode(zipCode: String) {
        // Must come before the validity check: setting the value updates the observed
        // zipCodeValidation chain synchronously, so the check sees this text. An invalid code
        // stops here, and only the inline error shows.
        setZipCode(zipCode)
        if (isZipCodeValid) {
            userRepository.updateZipCode(zipCode)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .withLoading(loadingData)
                .subscribe({
                    // On success the fragment navigates back; a failure is logged and sent as an
                    // error built with the location error string resource.
                    closeEvent.value = Unit
                }, { throwable ->
                    Log.e(TAG, "Error trying to update zip code", throwable)
                    errorEvent.value = throwable.toPresentation(R.string.account_edit_location_error_message)
                }).addTo(disposables)
        }
    }

}

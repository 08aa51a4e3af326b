/*
 * Holds the handicap being edited and saves it through UserRepository when it is within range.
 * handicapInput is the single source of state. setHandicapInput only stores a value, while
 * updateHandicap stores it and then saves. validation is derived from the input by
 * Transformations.map. Outcomes reach the fragment through loading, errors and doneEvent.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.handicap

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.handleLoading as withLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class EditHandicapViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository
) : BaseViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val errors = SingleLiveEvent<PError>()
    private val doneEvent = MutableLiveData<Unit>()
    private val handicapInput = MutableLiveData<Float>()
    /**
     * Both bounds are inclusive in validateHandicap: -5.0 and 40.4 are VALID, while 40.5 or -5.1
     * is INVALID.
     */
    val minHandicap = -5f // Plus 5.0 Handicap
    val maxHandicap = 40.4f

    val isLoading: LiveData<Boolean> = loading
    val error: LiveData<PError> = errors
    val done: LiveData<Unit> = doneEvent
    val handicapValue: LiveData<Float> = handicapInput
    /**
     * As a mapped LiveData, validation only recomputes while it has an active observer; the
     * fragment observes it, which keeps the value current for isValid.
     */
    val validation: LiveData<PInputValidation> = Transformations.map(handicapValue) {
        validateHandicap(it)
    }

    fun setHandicapInput(handicap: Float?) {
        handicapInput.value = handicap
    }

    fun updateHandicap(handicap: Float?) {
        setHandicapInput(handicap)
        // Reads validation right after setting the input, so it relies on that active observer
        // having already recomputed the result.
        if (isValid()) {
            // The non-null assertion holds because validateHandicap returns VALID only for
            // non-null input.
            userRepository.updateHandicap(handicap!!)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .withLoading(loading)
                .subscribe(
                    { doneEvent.value = Unit },
                    {
                        Log.e(TAG, "Error trying to update handicap", it)
                        // Failures are logged and turned into a PError for the fragment's
                        // showError; the screen stays open.
                        errors.value = it.toPresentation()
                    }
                )
                .addTo(disposables)
        }
    }

    private fun isValid() = validation.value == PInputValidation.VALID

    private fun validateHandicap(handicap: Float?): PInputValidation = when {
        (handicap == null) -> PInputValidation.EMPTY
        ((handicap >= minHandicap) && (handicap <= maxHandicap)) -> PInputValidation.VALID
        else -> PInputValidation.INVALID
    }

    companion object {
        private const val TAG = "EditHandicapViewModel"
    }
}

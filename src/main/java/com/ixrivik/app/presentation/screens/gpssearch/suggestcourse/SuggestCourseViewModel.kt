/*
 * Sends a course suggestion through the course repository and reports the outcome as one-shot
 * events: an empty signal on success, or a presentation-level error on failure. Each request's
 * subscription is added to the inherited disposables container.
 */
package com.ixrivik.app.presentation.screens.gpssearch.suggestcourse

import androidx.lifecycle.LiveData
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.toPresentation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SuggestCourseViewModel(private val repository: CourseRepository) : BaseViewModel() {

    /**
     * The mutable events stay private, and views only ever see them as read-only LiveData through
     * the properties below.
     */
    private val successEvents = SingleLiveEvent<Unit>()
    private val errorEvents = SingleLiveEvent<PError>()

    val successState: LiveData<Unit> get() = successEvents
    val errorState: LiveData<PError> get() = errorEvents

    fun submitSuggestion(name: String, city: String?, state: String?, country: String?) {
        // Submit on the io scheduler, deliver the result on the main thread
        disposables.add(repository.suggestCourse(
            name = name,
            city = city,
            state = state,
            country = country)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Setting value directly, rather than posting it, is valid here because results
                // are delivered on the main thread.
                successEvents.value = Unit
            }, { error ->
                errorEvents.value = error.toPresentation()
            }))
    }

}

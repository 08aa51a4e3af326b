/*
 * Loads a course's summary and scorecard items from CourseRepository on the io scheduler and
 * publishes them on the ui scheduler. A tee overview passed in by the caller is published
 * alongside them. Each stream is a private mutable holder exposed through a read-only LiveData
 * view. Errors go out through a SingleLiveEvent, and the loading flag is handed to the imported
 * handleLoading step in the chain.
 */
package com.ixrivik.app.presentation.screens.course.detail.info.teedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PScorecardItem
import com.ixrivik.app.presentation.common.model.PTeeOverview
import com.ixrivik.app.presentation.common.model.PTeeSummaryItem
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class TeeDetailsViewModel(
  private val uiScheduler: Scheduler,
  private val ioScheduler: Scheduler,
  private val courseRepository: CourseRepository
) : BaseViewModel() {

  private val errorEvent = SingleLiveEvent<PError>()
  /**
   * Exposed as LiveData so observers cannot set values, and the same cast pattern is used for each
   * stream below.
   */
  val error get() = errorEvent as LiveData<PError>

  private val loadingEvent = MutableLiveData<Boolean>()
  val loading get() = loadingEvent as LiveData<Boolean>

  private val overviewEvent = MutableLiveData<PTeeOverview>()
  val overview get() = overviewEvent as LiveData<PTeeOverview>

  private val summaryEvent = MutableLiveData<List<PTeeSummaryItem>>()
  val summary get() = summaryEvent as LiveData<List<PTeeSummaryItem>>

  private val scorecardEvent = MutableLiveData<List<PScorecardItem>>()
  val scorecard get() = scorecardEvent as LiveData<List<PScorecardItem>>

  private fun fetchTeeDetails(courseId: Int) {
    courseRepository.getScorecard(courseId)
      .subscribeOn(ioScheduler)
      .observeOn(uiScheduler)
      .bind(loadingEvent)
      .subscribe(
        {
          // A null value reaches both lists as null, which the screen shows as empty.
          it.value?.let { details -> details.toPresentation() }.let { course ->
            summaryEvent.value = course?.summaryItems
            scorecardEvent.value = course?.scorecardItems
          }
        },
        { error ->
          summaryEvent.value = null
          scorecardEvent.value = null
          // Both lists are cleared before the error is published, so stale items are not left on
          // screen.
          errorEvent.value = error.toPresentation()
        }
      )
      .addTo(disposables)
  }

  fun loadCourse(courseId: Int, teeOverview: PTeeOverview?) {
    fetchTeeDetails(courseId)
    // Set on the calling thread right after the fetch starts, so it does not wait for the
    // repository result.
    overviewEvent.value = teeOverview
  }
}

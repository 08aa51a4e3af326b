/*
 * Builds CourseReviewDataSource instances for the paging library from the current course, pinned
 * review, query and order. Each call to create copies these fields into a new source and publishes
 * that source through `state`. updateFilter replaces the fields and then invalidates the published
 * source, so paging asks for a fresh one built from the new values. setDisposables must have been
 * called before a source is created; otherwise that source, like one created before any course is
 * set, never loads.
 */
package com.ixrivik.app.presentation.screens.course.reviews.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.presentation.common.model.PCourseReview
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class CourseReviewDataSourceFactory(
    private val ioScheduler: Scheduler,
    private val reviewRepository: ReviewRepository
) : DataSource.Factory<Int, PCourseReview>() {

    private var courseId: Int? = null
    private var initialReview: PCourseReview? = null
    private var query: String? = null
    private var disposables: CompositeDisposable? = null
    private val mutableState = MutableLiveData<CourseReviewDataSource?>()
    val state: LiveData<CourseReviewDataSource?> = mutableState

    /**
     * Sources use RECENT until updateFilter sets another order.
     */
    private var order: CourseReviewOrder = CourseReviewOrder.RECENT

    override fun create(): DataSource<Int, PCourseReview> {
        val dataSource = CourseReviewDataSource(
            courseId,
            initialReview,
            query,
            order,
            disposables,
            ioScheduler,
            reviewRepository
        )
        // Because the value is posted, the new source shows up in `state` only after the main
        // thread processes the post.
        mutableState.postValue(dataSource)
        return dataSource
    }

    fun updateFilter(
        courseId: Int,
        initialReview: PCourseReview?,
        query: String?,
        order: CourseReviewOrder
    ) {
        this.courseId = courseId
        this.initialReview = initialReview
        this.query = query
        this.order = order
        // If no source has been published yet, nothing is invalidated, and the new values are
        // simply used at the next create.
        state.value?.invalidate()
    }

    /**
     * Set the [CompositeDisposable] to use to collect subscriptions of the data sources created by
     * this factory.
     */
    fun setDisposables(disposables: CompositeDisposable) {
        // Each source keeps the reference it was given at creation, so a new collection affects
        // only sources created after this call.
        this.disposables = disposables
    }
}

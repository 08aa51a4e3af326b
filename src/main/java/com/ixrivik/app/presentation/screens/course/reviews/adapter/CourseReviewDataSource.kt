/*
 * Supplies course reviews to the paging library in pages of 20. loadInitial fetches page 1, puts
 * the optional pinned review first and gives 2 as the next key. loadAfter fetches the page for
 * params.key and passes key + 1 on. Every request runs on ioScheduler, and its subscription goes
 * into the shared CompositeDisposable. Loading progress and results are reported through the
 * `state` LiveData as Loading, Fetching, Content, Empty or Error.
 */
package com.ixrivik.app.presentation.screens.course.reviews.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.state.ListViewState
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CourseReviewDataSource(
    private val courseId: Int?,
    private val initialReview: PCourseReview?,
    private val query: String?,
    private val order: CourseReviewOrder,
    private val disposables: CompositeDisposable?,
    private val ioScheduler: Scheduler,
    private val reviewRepository: ReviewRepository
) : PageKeyedDataSource<Int, PCourseReview>() {

    private val mutableState = MutableLiveData<ListViewState>()
    val state: LiveData<ListViewState> = mutableState

    /**
     * postValue is required because every caller runs on ioScheduler, not the main thread. Several
     * posts made before the main thread runs collapse into the last one.
     */
    private fun updateState(state: ListViewState) {
        mutableState.postValue(state)
    }

    /**
     * `requestedPageIndexIncremented` is the adjacent key handed to the paging callback: the next
     * key when loading after, the previous key when loading before.
     */
    private fun loadPage(
        requestedPageIndex: Int,
        requestedPageIndexIncremented: Int,
        callback: LoadCallback<Int, PCourseReview>
    ) {
        // Returns without calling the callback or changing state, so that page simply never
        // arrives.
        if (courseId == null || disposables == null) return
        reviewRepository.fetchCourseReviews(
            courseId,
            query,
            initialReview?.id,
            order,
            requestedPageIndex,
            20
        )
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .doOnSubscribe {
                // FetchingState marks a load of a later page, while LoadingState marks the first
                // page.
                updateState(ListViewState.FetchingState)
            }
            .subscribe(
                { (nextCursor, reviews) ->
                    val pagedResult = reviews.map { reviewListItem ->
                        reviewListItem.toPresentation()
                    }
                    // The page goes to the paging callback before the state switches to content.
                    callback.onResult(pagedResult, requestedPageIndexIncremented)
                    updateState(ListViewState.ContentState(nextCursor))
                },
                {
                    // On error the callback is never invoked, so only the state shows the failure.
                    updateState(ListViewState.ErrorState(it))
                }
            ).also {
                it.addTo(disposables)
            }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PCourseReview>) {
        loadPage(
            requestedPageIndex = params.key,
            requestedPageIndexIncremented = params.key + 1,
            callback = callback
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PCourseReview>) {
        // Worked example: a key of 3 gives a previous key of 2, while keys of 1 or 0 give 0. The
        // page fetched is still params.key itself.
        val requestedPageIndexDecremented = if (params.key > 1) params.key - 1 else 0
        loadPage(
            requestedPageIndex = params.key,
            requestedPageIndexIncremented = requestedPageIndexDecremented,
            callback = callback
        )
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PCourseReview>) {
        // Same guard as loadPage: without a course or disposables, the initial load never
        // completes.
        if (courseId == null || disposables == null) return

        // Every page has 20 fetched reviews (the pinned one is excluded from them), so later pages line up
        val pageSize = 20

        // Always asks for page 1 with 20 items; the load size requested in params is not used.
        reviewRepository.fetchCourseReviews(
            courseId,
            query,
            initialReview?.id,
            order,
            1,
            pageSize
        )
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .doOnSubscribe {
                updateState(ListViewState.LoadingState)
            }
            .subscribe(
                { (nextCursor, reviews) ->
                    val startingPage = 1
                    val pagedResult = reviews.map { reviewListItem ->
                        reviewListItem.toPresentation()
                    }.toMutableList()

                    // When there is a pinned review, it goes in at index 0, so this first page can
                    // hold 21 items.
                    initialReview?.let { review ->
                        // starting the list with entrance review
                        pagedResult.add(0, review)
                    }

                    // A null previous key tells paging there is nothing before this page. The next
                    // key is 2, which loadAfter then fetches.
                    callback.onResult(
                        pagedResult,
                        null,
                        startingPage + 1
                    )
                    // EmptyState is reached only when no reviews were fetched and there is no
                    // pinned review.
                    updateState(
                        if (pagedResult.isNotEmpty()) ListViewState.ContentState(nextCursor)
                        else ListViewState.EmptyState
                    )
                },
                {
                    updateState(ListViewState.ErrorState(it))
                }
            )
            .also {
                // Clearing the shared CompositeDisposable cancels any load still in flight.
                it.addTo(disposables)
            }
    }
}

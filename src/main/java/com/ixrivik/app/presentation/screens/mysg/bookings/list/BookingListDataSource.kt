/*
 * Loads booking summaries page by page from the repository for the paging library, and publishes
 * loading, content, empty and error states through a LiveData. The first load always requests page
 * 1, and each later load uses the key that the previous callback handed back. Every request runs
 * on the given scheduler and is added to the shared disposable container, so clearing that
 * container cancels pending loads. When the container is null, no request is made and no callback
 * is ever invoked.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.presentation.common.model.PBookingSummary
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.state.ListViewState
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class BookingListDataSource(
    private val statusType: BookingStatusType,
    private val compositeDisposable: CompositeDisposable?,
    private val ioScheduler: Scheduler,
    private val bookingRepository: BookingRepository,
) : PageKeyedDataSource<Int, PBookingSummary>() {

    /**
     * Written from the background scheduler, which is why postState uses postValue rather than
     * setValue.
     */
    private val stateSource = MutableLiveData<ListViewState>()
    val state: LiveData<ListViewState> = stateSource

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PBookingSummary>
    ) {
        // Any status other than UPCOMING is turned into PAST for the first page only, while
        // loadPage passes statusType unchanged.
        var currentStatusType = statusType
        if (statusType != BookingStatusType.UPCOMING) {
            currentStatusType = BookingStatusType.PAST
        }

        // Offsets are 1-based page numbers, not item counts: this fetches page 1 of 20 items and
        // hands back 2 as the next key.
        val currentOffset = 1

        if (compositeDisposable != null) {
            compositeDisposable.add(
                bookingRepository.fetchBookings(
                    bookingStatusType = currentStatusType,
                    offset = currentOffset,
                    size = 20
                )
                    .subscribeOn(ioScheduler)
                    .observeOn(ioScheduler)
                    .doOnSubscribe {
                        // The first page reports LoadingState, while later pages report
                        // FetchingState, so observers can tell an initial load from appending.
                        postState(ListViewState.LoadingState)
                    }
                    .subscribe({ result ->
                        callback.onResult(
                            result.items.map { it.toPresentation() },
                            null,
                            currentOffset + 1
                        )

                        // An empty first page is reported as EmptyState, whereas later pages
                        // always report ContentState, even when empty.
                        postState(
                            if (result.items.isNotEmpty()) {
                                ListViewState.ContentState()
                            } else {
                                ListViewState.EmptyState
                            }
                        )

                    }, {
                        // On failure the callback is not called, so the list receives no initial
                        // page and only the error state is posted.
                        postState((ListViewState.ErrorState(it)))
                    })
            )
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PBookingSummary>
    ) {
        // Key k fetches page k and hands back k-1 as the key for the page before it, never below
        // 0; for example, key 3 fetches page 3 and returns 2, and key 1 returns 0.
        val currentOffset = params.key
        val nextOffset = if (currentOffset > 1) {
            currentOffset - 1
        } else {
            0
        }
        loadPage(currentOffset, nextOffset, callback)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PBookingSummary>) {
        val currentOffset = params.key
        // Key 2 fetches page 2 and hands back 3, which becomes the key of the next loadAfter.
        val nextOffset = currentOffset + 1
        loadPage(currentOffset, nextOffset, callback)
    }

    private fun loadPage(
        currentOffset: Int,
        nextOffset: Int,
        callback: LoadCallback<Int, PBookingSummary>
    ) {
        if (compositeDisposable != null) {
            compositeDisposable.add(
                bookingRepository.fetchBookings(
                    bookingStatusType = statusType,
                    offset = currentOffset,
                    size = 20
                )
                    .subscribeOn(ioScheduler)
                    .observeOn(ioScheduler)
                    .doOnSubscribe {
                        postState(ListViewState.FetchingState)
                    }
                    .subscribe({ result ->
                        callback.onResult(result.items.map { it.toPresentation() }, nextOffset)
                        postState(ListViewState.ContentState())
                    }, {
                        postState((ListViewState.ErrorState(it)))
                    })
            )
        }
    }

    private fun postState(state: ListViewState) {
        stateSource.postValue(state)
    }
}

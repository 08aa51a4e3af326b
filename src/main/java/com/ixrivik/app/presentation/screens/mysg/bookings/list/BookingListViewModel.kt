/*
 * Builds a paged list of booking summaries for one status type, plus a matching list-state stream,
 * both from a shared data source factory. loadBookings must run before bookings or bookingsState
 * is read, since both are lateinit; refresh asks the factory to invalidate its current source.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PBookingSummary
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.views.state.ListViewState

class BookingListViewModel internal constructor(private val bookingListDataSourceFactory: BookingListDataSourceFactory) :
        BaseViewModel() {
    private val errors = SingleLiveEvent<PError>()
    lateinit var bookingsState: LiveData<ListViewState>
    lateinit var bookings: LiveData<PagedList<PBookingSummary>>

    fun loadBookings(statusType: BookingStatusType) {
        // Twenty items per page, with no null placeholders for rows not yet loaded.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()
        bookingListDataSourceFactory.configure(disposables, statusType)
        bookings = LivePagedListBuilder(bookingListDataSourceFactory, config).build()
        // switchMap moves to the state of each data source the factory's state emits and drops the
        // previous one.
        bookingsState = Transformations.switchMap(
                bookingListDataSourceFactory.state,
                BookingListDataSource::state
        )
    }

    fun refresh(){
        bookingListDataSourceFactory.invalidateSource()
    }
}

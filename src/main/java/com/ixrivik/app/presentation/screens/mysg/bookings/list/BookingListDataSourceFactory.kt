/*
 * Builds a new booking data source each time the paging library asks for one, and exposes the
 * latest source through a LiveData so it can be invalidated. configure must run before create,
 * because create reads both lateinit fields and throws if either is unset.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.presentation.common.model.PBookingSummary
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class BookingListDataSourceFactory(
    private val ioScheduler: Scheduler,
    private val bookingRepository: BookingRepository
) : DataSource.Factory<Int, PBookingSummary>() {

    private lateinit var statusType: BookingStatusType
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Holds the most recently created source; because postValue is used, the value may lag briefly
     * right after create.
     */
    private val stateSource = MutableLiveData<BookingListDataSource>()
    val state: LiveData<BookingListDataSource> = stateSource

    override fun create(): DataSource<Int, PBookingSummary> {
        return BookingListDataSource(
            statusType,
            compositeDisposable,
            ioScheduler,
            bookingRepository
        ).also {
            stateSource.postValue(it)
        }
    }

    fun invalidateSource() {
        // Invalidating the current source lets the paging library ask create for a new one with
        // the current configuration; nothing happens if no source has been posted yet.
        state.getValue()?.invalidate()
    }

    fun configure(compositeDisposable: CompositeDisposable, statusType: BookingStatusType) {
        // Affects only sources created afterwards, since an existing source keeps the values it
        // was built with.
        this.compositeDisposable = compositeDisposable
        this.statusType = statusType
    }
}

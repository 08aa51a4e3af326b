package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.device.local.AdvancedFiltersMapper
import com.ixrivik.app.device.local.LocalAdvancedFilters
import com.ixrivik.app.domain.model.AdvancedFilters
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date

class LocalAdvancedFiltersRepository(
    private val database: LocalDatabase
) : AdvancedFilterRepository {
    /**
     * Filters are converted to their local form before insert. The same bookingDao row feeds
     * observe and get.
     */
    override fun saveAdvancedFilters(filters: AdvancedFilters): Completable = filters.let(AdvancedFiltersMapper::toLocalAdvancedFilters)
        .let { filters -> database.bookingDao.insert(filters) }

    /**
     * Writes a default AdvancedFilters rather than deleting, so observers receive the defaults.
     */
    override fun resetAdvancedFilters(): Completable = AdvancedFilters()
        .let(AdvancedFiltersMapper::toLocalAdvancedFilters)
        .let { filters -> database.bookingDao.insert(filters) }

    /**
     * Repeated emissions that compare equal as LocalAdvancedFilters are dropped, so re-saving
     * identical filters does not notify twice.
     */
    override fun observeAdvancedFilters(): Flowable<AdvancedFilters> = database.bookingDao.observe()
        .distinctUntilChanged()
        .map(AdvancedFiltersFlowableMapper)

    override fun getAdvancedFilters(): Single<AdvancedFilters> = database.bookingDao.get()
        .map(AdvancedFiltersSingleMapper)

    // Resets every filter except the date, which is kept (or set to now if missing)
    override fun markAdvancedFiltersUpdated(): Completable = database.bookingDao.get()
        .flatMapCompletable { currentFilters ->
            AdvancedFilters(
                date = currentFilters.date ?: Date()
            )
                .let(AdvancedFiltersMapper::toLocalAdvancedFilters)
                .let { filters ->
                    database.bookingDao.insert(filters)
                }
        }

    private object AdvancedFiltersFlowableMapper : Function<LocalAdvancedFilters, AdvancedFilters> {
        override fun apply(it: LocalAdvancedFilters) = it.toAdvancedFilters()
    }

    private object AdvancedFiltersSingleMapper : Function<LocalAdvancedFilters, AdvancedFilters> {
        override fun apply(it: LocalAdvancedFilters) = it.toAdvancedFilters()
    }
}

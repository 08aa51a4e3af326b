/*
 * Stores and reads advanced filters through the local database's affiliateDao, converting between
 * domain AdvancedFilters and the local form with toLocal and toAdvancedFilters. Saving, resetting
 * and marking as updated all write by passing a LocalAdvancedFilters to deleteBooking. Reads come
 * from getAllBookings as a Single or from observeBookings as a Flowable. The two private mappers
 * both call toAdvancedFilters, one for each stream type.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.device.local.LocalAdvancedFilters
import com.ixrivik.app.device.local.toLocal
import com.ixrivik.app.domain.model.AdvancedFilters
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date

class LocalAdvancedFiltersRepository(
    private val database: LocalDatabase
) : AdvancedFilterRepository {
    override fun saveAdvancedFilters(filters: AdvancedFilters): Completable = filters.let(AdvancedFilters::toLocal)
        .let { filters -> database.affiliateDao().deleteBooking(filters) }

    /**
     * Writes a default-constructed AdvancedFilters through the same deleteBooking call that
     * saveAdvancedFilters uses.
     */
    override fun resetAdvancedFilters(): Completable = AdvancedFilters()
        .let(AdvancedFilters::toLocal)
        .let { filters -> database.affiliateDao().deleteBooking(filters) }

    /**
     * distinctUntilChanged sits before the mapping, so consecutive equal local values are dropped
     * by the local type's equality before conversion.
     */
    override fun observeAdvancedFilters(): Flowable<AdvancedFilters> = database.affiliateDao().observeBookings()
        .distinctUntilChanged()
        .map(AdvancedFiltersFlowableMapper)

    override fun getAdvancedFilters(): Single<AdvancedFilters> = database.affiliateDao().getAllBookings()
        .map(AdvancedFiltersSingleMapper)

    // Resets every filter except the date, which is kept (or set to now if missing)
    override fun markAdvancedFiltersUpdated(): Completable = database.affiliateDao().getAllBookings()
        .flatMapCompletable { currentFilters ->
            AdvancedFilters(
                date = currentFilters.date ?: Date()
            )
                .let(AdvancedFilters::toLocal)
                .let { filters ->
                    database.affiliateDao().deleteBooking(filters)
                }
        }

    private object AdvancedFiltersFlowableMapper : Function<LocalAdvancedFilters, AdvancedFilters> {
        override fun apply(it: LocalAdvancedFilters) = it.toAdvancedFilters()
    }

    private object AdvancedFiltersSingleMapper : Function<LocalAdvancedFilters, AdvancedFilters> {
        override fun apply(it: LocalAdvancedFilters) = it.toAdvancedFilters()
    }
}

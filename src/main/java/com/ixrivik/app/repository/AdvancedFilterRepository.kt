/*
 * Declares how advanced filters are saved, reset, read once, observed as a stream and marked as
 * updated, all through RxJava types.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AdvancedFilters
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface AdvancedFilterRepository {
    fun saveAdvancedFilters(filters: AdvancedFilters): Completable
    fun resetAdvancedFilters(): Completable
    fun observeAdvancedFilters(): Flowable<AdvancedFilters>

    fun getAdvancedFilters(): Single<AdvancedFilters>
    fun markAdvancedFiltersUpdated(): Completable
}

/*
 * Works on the advanced_filters row. deleteBooking writes a whole LocalAdvancedFilters row,
 * replacing any row with the same key. insertBooking then changes only the date, holes and players
 * columns of id 1, and the two queries read one row back.
 */
package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.LocalAdvancedFilters
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AffiliateDao {


    @Query("SELECT * FROM advanced_filters LIMIT 1")
    fun getAllBookings(): Single<LocalAdvancedFilters>

    /**
     * Room re-emits on every change to advanced_filters, so updates made through insertBooking
     * reach subscribers.
     */
    @Query("SELECT * FROM advanced_filters LIMIT 1")
    fun observeBookings(): Flowable<LocalAdvancedFilters>


    /**
     * This only changes the existing row with id 1. When there is no such row, nothing is written.
     */
    @Query("UPDATE advanced_filters SET date = :date, holes = :holes, players = :players WHERE id == 1")
    fun insertBooking(date: Long, holes: List<@JvmSuppressWildcards HoleOption>, players: PlayerOption?): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun deleteBooking(advancedFilters: LocalAdvancedFilters): Completable

}

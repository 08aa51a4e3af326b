package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.ixrivik.app.device.local.LocalAdvancedFilters
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AffiliateDao {


    @Query("SELECT * FROM bookings")
    fun getAllBookings(): Single<LocalAdvancedFilters>

    @Query("SELECT * FROM bookings")
    fun observeBookings(): Flowable<LocalAdvancedFilters>


    /**
     * This only changes an existing row. When no row has this id, nothing is written.
     */
    @Query("UPDATE bookings SET holeOptions = :holeOptions, playerOption = :playerOption WHERE id = :id")
    fun insertBooking(id:Long,holeOptions: List<HoleOption>,playerOption: PlayerOption?): Completable

    /**
     * The row to delete is matched by its primary key.
     */
    @Delete
    fun deleteBooking(advancedFilters: LocalAdvancedFilters): Completable

}

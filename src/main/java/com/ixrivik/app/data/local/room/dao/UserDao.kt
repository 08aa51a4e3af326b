package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.LocalUser
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(localUser: LocalUser): Completable

    /**
     * This emits an empty list when there are no rows.
     */
    @Query("SELECT * FROM profiles")
    fun getAllProfiles(): Single<List<LocalUser>>

    /**
     * This re-emits the full list each time the profiles table changes.
     */
    @Query("SELECT * FROM profiles")
    fun observeProfiles(): Flowable<List<LocalUser>>

    @Query("DELETE FROM profiles")
    fun deleteAllProfiles(): Completable

}

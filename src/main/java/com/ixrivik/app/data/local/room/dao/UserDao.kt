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
    fun insert(user: LocalUser): Completable

    /**
     * This emits an empty list when there is no current user.
     */
    @Query("SELECT * FROM users WHERE is_current = 1")
    fun getCurrentUser(): Single<List<LocalUser>>

    /**
     * This re-emits the current user each time the users table changes.
     */
    @Query("SELECT * FROM users WHERE is_current = 1 LIMIT 1")
    fun observeCurrentUser(): Flowable<List<LocalUser>>

    @Query("DELETE FROM users WHERE is_current = 1")
    fun deleteCurrentUser(): Completable

}

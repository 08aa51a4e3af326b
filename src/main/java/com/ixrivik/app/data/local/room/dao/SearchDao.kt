/*
 * Keeps Search rows in the searches table, replacing any row with the same primary key, and
 * deleteAll clears them all.
 */
package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.Search
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface SearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentSearch: Search): Completable

    /**
     * LIMIT 1 makes the list hold at most the single newest row by created_at, or nothing when the
     * table is empty.
     */
    @Query("SELECT * from searches ORDER BY created_at DESC LIMIT 1")
    fun getRecentSearches(): Single<List<Search>>

    @Query("DELETE FROM searches")
    fun deleteAll(): Completable

}

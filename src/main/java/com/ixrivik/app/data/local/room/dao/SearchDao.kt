package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixrivik.app.device.local.Search
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface SearchDao {

    /**
     * With the default ABORT strategy, a duplicate primary key fails the Completable.
     */
    @Insert
    fun insertNote(search: Search): Completable

    @Query("SELECT * FROM notes")
    fun getAllNotes(): Single<List<Search>>

    @Query("DELETE FROM notes")
    fun deleteAllNotes(): Completable

}

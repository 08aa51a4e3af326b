/*
 * Keeps one set of UTM parameters. insertSetting adds or replaces a row by primary key, getSetting
 * reads the first row, and deleteAllSettings clears the table.
 */
package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.LocalUtmParameters
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface UtmParametersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSetting(utm: LocalUtmParameters): Completable

    /**
     * Completes empty, without an error, when no row is stored.
     */
    @Query("SELECT * FROM utm_parameters LIMIT 1")
    fun getSetting(): Maybe<LocalUtmParameters>

    @Query("DELETE FROM utm_parameters")
    fun deleteAllSettings(): Completable

}

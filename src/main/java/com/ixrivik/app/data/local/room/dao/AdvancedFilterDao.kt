/*
 * Writes and reads AffiliateInfo in the affiliates table, where inserting a row whose primary key
 * already exists replaces that row.
 */
package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.AffiliateInfo
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface AdvancedFilterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCart(affiliateInfo: AffiliateInfo): Completable

    /**
     * Room fails this Single with an error when the table has no rows, instead of completing
     * empty.
     */
    @Query("SELECT * FROM affiliates LIMIT 1")
    fun getAllCarts(): Single<AffiliateInfo>

}

/*
 * Caches LocalBanner rows in the banners table. insertRates adds or replaces a batch by primary
 * key, deleteAllRates empties the table, and getRateById finds one row by its slug column.
 */
package com.ixrivik.app.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrivik.app.device.local.LocalBanner
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface BannerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRates(cacheRates: List<LocalBanner>): Completable

    @Query("DELETE FROM banners")
    fun deleteAllRates(): Completable

    /**
     * This completes without a value when no row has this slug.
     */
    @Query("SELECT * FROM banners WHERE slug = :slug LIMIT 1")
    fun getRateById(slug: String): Maybe<LocalBanner>

}

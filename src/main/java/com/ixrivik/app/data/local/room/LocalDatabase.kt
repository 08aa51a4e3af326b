/*
 * Defines the app's Room database over six entity tables, with Converters supplying the column
 * types Room cannot store directly. Callers reach each table through the abstract accessors, which
 * Room's generated subclass implements, and obtain the database itself only through
 * Factory.create.
 */
package com.ixrivik.app.data.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixrivik.app.data.local.room.dao.AdvancedFilterDao
import com.ixrivik.app.data.local.room.dao.AffiliateDao
import com.ixrivik.app.data.local.room.dao.BannerDao
import com.ixrivik.app.data.local.room.dao.SearchDao
import com.ixrivik.app.data.local.room.dao.UserDao
import com.ixrivik.app.data.local.room.dao.UtmParametersDao
import com.ixrivik.app.data.local.room.enummap.Converters
import com.ixrivik.app.device.local.AffiliateInfo
import com.ixrivik.app.device.local.LocalAdvancedFilters
import com.ixrivik.app.device.local.LocalBanner
import com.ixrivik.app.device.local.LocalUser
import com.ixrivik.app.device.local.LocalUtmParameters
import com.ixrivik.app.device.local.Search

/**
 * No migrations are supplied, so when this version number changes the builder below drops and
 * recreates every table, and all stored rows are lost.
 */
@Database(
    entities = [
        Search::class,
        LocalUser::class,
        LocalBanner::class,
        LocalUtmParameters::class,
        LocalAdvancedFilters::class,
        AffiliateInfo::class,
    ],
    version = 14,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class LocalDatabase: RoomDatabase() {

    abstract fun searchDao(): SearchDao
    abstract fun userDao(): UserDao
    abstract fun bannerDao(): BannerDao
    abstract fun utmParametersDao(): UtmParametersDao
    abstract fun affiliateDao(): AffiliateDao
    abstract fun advancedFilterDao(): AdvancedFilterDao

    companion object Factory {

        // Database name should never be changed, otherwise all of the user's data will be deleted.
        private const val NAME = "ixrivik.db"

        /**
         * Each call builds a new database object over the same file named by NAME. Destructive
         * fallback means an upgrade from any older version clears the data instead of failing to
         * open.
         */
        fun create(context: Context): LocalDatabase {
            return Room
                .databaseBuilder(context, LocalDatabase::class.java, NAME)
                .fallbackToDestructiveMigration()
                .build()
        }

    }

}

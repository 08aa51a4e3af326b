/*
 * Implements LocalDatabase on Room with six tables: users, searches, advanced_filters, banners,
 * affiliates and utm_parameters. It hands Room an open helper whose delegate creates, drops and
 * checks those tables at schema version 14. When the database opens, the delegate stores the
 * handle, starts the invalidation tracker that watches the same six tables, and then runs the
 * registered callbacks. The DAO getters each build their implementation on first use under a lock
 * on this object. clearAllTables empties all six tables in one transaction and then compacts the
 * file.
 */
package com.ixrivik.app.data.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrivik.app.data.local.room.dao.AdvancedFilterDao;
import com.ixrivik.app.data.local.room.dao.AdvancedFilterDao_Impl;
import com.ixrivik.app.data.local.room.dao.AffiliateDao;
import com.ixrivik.app.data.local.room.dao.AffiliateDao_Impl;
import com.ixrivik.app.data.local.room.dao.BannerDao;
import com.ixrivik.app.data.local.room.dao.BannerDao_Impl;
import com.ixrivik.app.data.local.room.dao.SearchDao;
import com.ixrivik.app.data.local.room.dao.SearchDaoImpl;
import com.ixrivik.app.data.local.room.dao.UserDao;
import com.ixrivik.app.data.local.room.dao.UserDaoImpl;
import com.ixrivik.app.data.local.room.dao.UtmParametersDao;
import com.ixrivik.app.data.local.room.dao.UtmParametersDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Each DAO field starts null and is set once by its getter. The fields are volatile, so a thread
   * that reads a non-null value without taking the lock also sees a fully built DAO.
   */
  private volatile UserDao userDao;

  private volatile SearchDao searchDao;

  private volatile AffiliateDao affiliateDao;

  private volatile BannerDao bannerDao;

  private volatile AdvancedFilterDao advancedFilterDao;

  private volatile UtmParametersDao utmParametersDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no full-text tables (so there are no shadow
    // tables to map) and no views.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created below. The tracker only notifies observers of
    // changes to the tables listed here, so a table added to the schema but left out of this list
    // would never trigger observers.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "users","searches","advanced_filters","banners","affiliates","utm_parameters");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 14 is the schema version. When a database on disk has a lower version, Room applies
    // migrations from the configuration, or, if destructive fallback is allowed, calls
    // dropAllTables and then createAllTables. The first hash passed after this delegate must equal
    // the one written to room_master_table below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Booleans and counts are stored as INTEGER NOT NULL. Columns without NOT NULL accept
        // null, and onValidateSchema checks that nullability column by column. id is the primary
        // key without AUTOINCREMENT, so inserting an existing id conflicts with the stored row
        // rather than adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `avatar_url` TEXT, `address_zipcode` TEXT, `skill_level` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `is_current` INTEGER NOT NULL, `sign_in_count` INTEGER NOT NULL, `is_us_resident` INTEGER NOT NULL, `can_list_alerts` INTEGER NOT NULL, `video_time_limit` INTEGER, `handicap_label` TEXT, `handicap_value` REAL, `rewards_redeemable` INTEGER NOT NULL, `rewards_min_points_allowed` INTEGER NOT NULL, `membership_start_date` INTEGER, `membership_end_date` INTEGER, `membership_details_url` TEXT, `agreements_promotional_opt_in` INTEGER NOT NULL, `agreements_weekly_opt_in` INTEGER NOT NULL, `agreements_contests_sweeptakes_opt_in` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // localId is the autoincrementing key, so id carries no uniqueness constraint here and
        // several rows may share the same id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `searches` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `label` TEXT NOT NULL, `type` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `distance` REAL, `created_at` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `advanced_filters` (`id` INTEGER NOT NULL, `courses_sort_criteria` INTEGER NOT NULL, `tee_times_sort_criteria` INTEGER NOT NULL, `prepay_tee_times_only` INTEGER NOT NULL, `foreplay_reviewed_only` INTEGER NOT NULL, `min_price` INTEGER NOT NULL, `max_price` INTEGER NOT NULL, `min_distance` INTEGER NOT NULL, `max_distance` INTEGER NOT NULL, `from_time` INTEGER NOT NULL, `to_time` INTEGER NOT NULL, `players` TEXT NOT NULL, `holes` TEXT NOT NULL, `cart` TEXT NOT NULL, `major_rate_types` TEXT NOT NULL, `date` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`slug` TEXT NOT NULL, `title` TEXT NOT NULL, `sub_title` TEXT NOT NULL, `cta_text` TEXT, `cta_url` TEXT, PRIMARY KEY(`slug`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `affiliates` (`affiliate_id` INTEGER NOT NULL, `min_app_version` TEXT NOT NULL, `current_app_version` TEXT NOT NULL, `release_notes` TEXT NOT NULL, `store_url` TEXT, `max_course_review_photos` INTEGER NOT NULL, `max_course_review_videos` INTEGER NOT NULL, PRIMARY KEY(`affiliate_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `utm_parameters` (`utm_parameters_id` INTEGER NOT NULL, `source` TEXT, `medium` TEXT, `campaign` TEXT, `channel` TEXT, `ad_group` TEXT, `keyword` TEXT, `creative` TEXT, `device` TEXT, `network` TEXT, `location` TEXT, `gclid` TEXT, `msclkid` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`utm_parameters_id`))");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites it each
        // time the tables are created, so the stored hash always reflects this schema. Room reads
        // this row on open to detect a schema change that came without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e819942ce7698671f6a6708bd4b9df3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // No table declares foreign keys, so the order of these drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `searches`");
        db.execSQL("DROP TABLE IF EXISTS `advanced_filters`");
        db.execSQL("DROP TABLE IF EXISTS `banners`");
        db.execSQL("DROP TABLE IF EXISTS `affiliates`");
        db.execSQL("DROP TABLE IF EXISTS `utm_parameters`");
        // The callback list mCallbacks may be null when no callbacks were registered. Each loop
        // guards for that, and it reads the size once before iterating.
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // This runs after createAllTables on a fresh database, so registered callbacks can already
        // see all six tables.
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and the tracker is initialised before user callbacks run, so a
        // callback that queries or observes the database finds both ready.
        LocalDatabase_Impl.this.mDatabase = db;
        LocalDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (LocalDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the synchronisation triggers Room attaches to full-text tables before a
        // migration alters the schema. No such tables are declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each of the six blocks that follow builds the expected shape of one table and compares
        // it with the shape read from the database. The first mismatch returns a failure, and the
        // remaining tables are not checked. In each Column, the fourth argument is the column's
        // position in the primary key: 1 for the single key column, 0 for every other column. The
        // map capacity, here 24, equals the column count.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(24);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        _columnsUsers.put("address_zipcode", new TableInfo.Column("address_zipcode", "TEXT", false, 0, null, 1));
        _columnsUsers.put("skill_level", new TableInfo.Column("skill_level", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("focus", new TableInfo.Column("focus", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("sign_in_count", new TableInfo.Column("sign_in_count", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_us_resident", new TableInfo.Column("is_us_resident", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("can_list_alerts", new TableInfo.Column("can_list_alerts", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("video_time_limit", new TableInfo.Column("video_time_limit", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("handicap_label", new TableInfo.Column("handicap_label", "TEXT", false, 0, null, 1));
        _columnsUsers.put("handicap_value", new TableInfo.Column("handicap_value", "REAL", false, 0, null, 1));
        _columnsUsers.put("rewards_redeemable", new TableInfo.Column("rewards_redeemable", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("rewards_min_points_allowed", new TableInfo.Column("rewards_min_points_allowed", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("membership_start_date", new TableInfo.Column("membership_start_date", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("membership_end_date", new TableInfo.Column("membership_end_date", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("membership_details_url", new TableInfo.Column("membership_details_url", "TEXT", false, 0, null, 1));
        _columnsUsers.put("agreements_promotional_opt_in", new TableInfo.Column("agreements_promotional_opt_in", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("agreements_weekly_opt_in", new TableInfo.Column("agreements_weekly_opt_in", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("agreements_contests_sweeptakes_opt_in", new TableInfo.Column("agreements_contests_sweeptakes_opt_in", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // TableInfo.read reflects the table as it actually exists on disk. A missing table yields
        // an empty description, which fails the equality check.
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        // For example, if a migration to version 14 forgot to add handicap_value, the two
        // descriptions differ by that column. RoomOpenHelper then throws an IllegalStateException
        // carrying this Expected/Found text, and the database does not open.
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.ixrivik.app.data.local.model.LocalUser).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsSearches = new HashMap<String, TableInfo.Column>(9);
        // Here localId, not id, holds primary key position 1, matching the AUTOINCREMENT key in
        // the CREATE statement.
        _columnsSearches.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        _columnsSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSearches.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsSearches.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsSearches.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSearches.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsSearches.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsSearches.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
        _columnsSearches.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearches = new TableInfo("searches", _columnsSearches, _foreignKeysSearches, _indicesSearches);
        final TableInfo _existingSearches = TableInfo.read(db, "searches");
        if (! _infoSearches.equals(_existingSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "searches(com.ixrivik.app.data.local.model.LocalSearchLocation).\n"
                  + " Expected:\n" + _infoSearches + "\n"
                  + " Found:\n" + _existingSearches);
        }
        // advanced_filters is checked with 16 columns. date is the only one that may be null.
        final HashMap<String, TableInfo.Column> _columnsAdvancedFilters = new HashMap<String, TableInfo.Column>(16);
        _columnsAdvancedFilters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdvancedFilters.put("courses_sort_criteria", new TableInfo.Column("courses_sort_criteria", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("tee_times_sort_criteria", new TableInfo.Column("tee_times_sort_criteria", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("prepay_tee_times_only", new TableInfo.Column("prepay_tee_times_only", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("foreplay_reviewed_only", new TableInfo.Column("foreplay_reviewed_only", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("min_price", new TableInfo.Column("min_price", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("max_price", new TableInfo.Column("max_price", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("min_distance", new TableInfo.Column("min_distance", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("max_distance", new TableInfo.Column("max_distance", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("from_time", new TableInfo.Column("from_time", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("to_time", new TableInfo.Column("to_time", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("players", new TableInfo.Column("players", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("holes", new TableInfo.Column("holes", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("cart", new TableInfo.Column("cart", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("major_rate_types", new TableInfo.Column("major_rate_types", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvancedFilters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvancedFilters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvancedFilters = new TableInfo("advanced_filters", _columnsAdvancedFilters, _foreignKeysAdvancedFilters, _indicesAdvancedFilters);
        final TableInfo _existingAdvancedFilters = TableInfo.read(db, "advanced_filters");
        if (! _infoAdvancedFilters.equals(_existingAdvancedFilters)) {
          return new RoomOpenHelper.ValidationResult(false, "advanced_filters(com.ixrivik.app.data.local.model.LocalAdvancedFilters).\n"
                  + " Expected:\n" + _infoAdvancedFilters + "\n"
                  + " Found:\n" + _existingAdvancedFilters);
        }
        // banners is keyed by the TEXT column slug rather than by a number, so the key column here
        // has type TEXT with key position 1.
        final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(5);
        _columnsBanners.put("slug", new TableInfo.Column("slug", "TEXT", true, 1, null, 1));
        _columnsBanners.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBanners.put("sub_title", new TableInfo.Column("sub_title", "TEXT", true, 0, null, 1));
        _columnsBanners.put("cta_text", new TableInfo.Column("cta_text", "TEXT", false, 0, null, 1));
        _columnsBanners.put("cta_url", new TableInfo.Column("cta_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final TableInfo _existingBanners = TableInfo.read(db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new RoomOpenHelper.ValidationResult(false, "banners(com.ixrivik.app.data.local.model.LocalBanner).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        // affiliates uses affiliate_id as its key. store_url is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsAffiliates = new HashMap<String, TableInfo.Column>(7);
        _columnsAffiliates.put("affiliate_id", new TableInfo.Column("affiliate_id", "INTEGER", true, 1, null, 1));
        _columnsAffiliates.put("min_app_version", new TableInfo.Column("min_app_version", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("current_app_version", new TableInfo.Column("current_app_version", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("release_notes", new TableInfo.Column("release_notes", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("store_url", new TableInfo.Column("store_url", "TEXT", false, 0, null, 1));
        _columnsAffiliates.put("max_course_review_photos", new TableInfo.Column("max_course_review_photos", "INTEGER", true, 0, null, 1));
        _columnsAffiliates.put("max_course_review_videos", new TableInfo.Column("max_course_review_videos", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAffiliates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAffiliates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAffiliates = new TableInfo("affiliates", _columnsAffiliates, _foreignKeysAffiliates, _indicesAffiliates);
        final TableInfo _existingAffiliates = TableInfo.read(db, "affiliates");
        if (! _infoAffiliates.equals(_existingAffiliates)) {
          return new RoomOpenHelper.ValidationResult(false, "affiliates(com.ixrivik.app.data.local.model.LocalAffiliate).\n"
                  + " Expected:\n" + _infoAffiliates + "\n"
                  + " Found:\n" + _existingAffiliates);
        }
        // Apart from utm_parameters_id and updated_at, every column in utm_parameters may be null.
        final HashMap<String, TableInfo.Column> _columnsUtmParameters = new HashMap<String, TableInfo.Column>(14);
        _columnsUtmParameters.put("utm_parameters_id", new TableInfo.Column("utm_parameters_id", "INTEGER", true, 1, null, 1));
        _columnsUtmParameters.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("medium", new TableInfo.Column("medium", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("campaign", new TableInfo.Column("campaign", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("ad_group", new TableInfo.Column("ad_group", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("creative", new TableInfo.Column("creative", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("network", new TableInfo.Column("network", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("gclid", new TableInfo.Column("gclid", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("msclkid", new TableInfo.Column("msclkid", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtmParameters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtmParameters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtmParameters = new TableInfo("utm_parameters", _columnsUtmParameters, _foreignKeysUtmParameters, _indicesUtmParameters);
        final TableInfo _existingUtmParameters = TableInfo.read(db, "utm_parameters");
        if (! _infoUtmParameters.equals(_existingUtmParameters)) {
          return new RoomOpenHelper.ValidationResult(false, "utm_parameters(com.ixrivik.app.data.local.model.LocalUtmParameters).\n"
                  + " Expected:\n" + _infoUtmParameters + "\n"
                  + " Found:\n" + _existingUtmParameters);
        }
        // Reached only when all six tables match their expected descriptions, so the null message
        // is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6e819942ce7698671f6a6708bd4b9df3", "89a54b051d87f5ccb302be8a7959a4bc");
    // Builds the open configuration from config.context and config.name plus the callback above,
    // then asks config.sqliteOpenHelperFactory for the helper. The callback must be attached before
    // build() makes the configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs the six deletes in one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `searches`");
      _db.execSQL("DELETE FROM `advanced_filters`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `affiliates`");
      _db.execSQL("DELETE FROM `utm_parameters`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failed delete rolls back instead of leaving the
      // transaction open.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main database file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked creation: the volatile read avoids locking once the DAO exists. The second null
   * check inside the lock stops two threads that both saw null from building two instances. Each
   * DAO receives this database, so every DAO shares the one open helper and invalidation tracker.
   */
  @Override
  public AffiliateDao affiliateDao() {
    if (affiliateDao != null) {
      return affiliateDao;
    } else {
      synchronized(this) {
        if(affiliateDao == null) {
          affiliateDao = new AffiliateDao_Impl(this);
        }
        return affiliateDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern as affiliateDao and yields one AdvancedFilterDao_Impl for the
   * life of this database.
   */
  @Override
  public AdvancedFilterDao advancedFilterDao() {
    if (advancedFilterDao != null) {
      return advancedFilterDao;
    } else {
      synchronized(this) {
        if(advancedFilterDao == null) {
          advancedFilterDao = new AdvancedFilterDao_Impl(this);
        }
        return advancedFilterDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern and yields one BannerDao_Impl for the life of this database.
   */
  @Override
  public BannerDao bannerDao() {
    if (bannerDao != null) {
      return bannerDao;
    } else {
      synchronized(this) {
        if(bannerDao == null) {
          bannerDao = new BannerDao_Impl(this);
        }
        return bannerDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern, but the class built here is SearchDaoImpl, without the
   * underscore the other DAO classes use.
   */
  @Override
  public SearchDao searchDao() {
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new SearchDaoImpl(this);
        }
        return searchDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern and builds UserDaoImpl, which is likewise named without the
   * underscore.
   */
  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern and yields one UtmParametersDao_Impl, which covers the
   * utm_parameters table.
   */
  @Override
  public UtmParametersDao utmParametersDao() {
    if (utmParametersDao != null) {
      return utmParametersDao;
    } else {
      synchronized(this) {
        if(utmParametersDao == null) {
          utmParametersDao = new UtmParametersDao_Impl(this);
        }
        return utmParametersDao;
      }
    }
  }
}

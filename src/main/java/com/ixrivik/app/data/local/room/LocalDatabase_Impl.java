package com.ixrivik.app.data.local.room;

import androidx.room.f_2;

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

/**
 * The six DAO fields start as null and are filled lazily, one per accessor, the first time each is
 * asked for.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * The DAO fields are volatile so that the unlocked null check in each accessor sees an instance
   * only after it is fully built by another thread.
   */
  private volatile UserDao userDao;

  private volatile SearchDao searchDao;

  private volatile AffiliateDao affiliateDao;

  private volatile BannerDao bannerDao;

  private volatile AdvancedFilterDao advancedFilterDao;

  private volatile UtmParametersDao utmParametersDao;

  @Override
  protected f_2 e() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, shadowTablesMap, _viewTables, "users","searches","advanced_filters","banners","affiliates","utm_parameters");
  }

  @Override
  protected e.s.a.c f(androidx.room.a config) {
    // This callback is passed two hash strings. The first equals the hash written into
    // room_master_table on create, so the two must change together.
    final androidx.room.k _openCallback = new androidx.room.k(config, new androidx.room.k.a(14) {
      @Override
      public void a(e.s.a.b db) {
        db.k("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `avatar_url` TEXT, `address_zipcode` TEXT, `skill_level` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `is_current` INTEGER NOT NULL, `sign_in_count` INTEGER NOT NULL, `is_us_resident` INTEGER NOT NULL, `can_list_alerts` INTEGER NOT NULL, `video_time_limit` INTEGER, `handicap_label` TEXT, `handicap_value` REAL, `rewards_redeemable` INTEGER NOT NULL, `rewards_min_points_allowed` INTEGER NOT NULL, `membership_start_date` INTEGER, `membership_end_date` INTEGER, `membership_details_url` TEXT, `agreements_promotional_opt_in` INTEGER NOT NULL, `agreements_weekly_opt_in` INTEGER NOT NULL, `agreements_contests_sweeptakes_opt_in` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only searches uses AUTOINCREMENT on its localId key. The other tables take their keys
        // from the inserted row, so inserting the same key twice collides.
        db.k("CREATE TABLE IF NOT EXISTS `searches` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `label` TEXT NOT NULL, `type` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `distance` REAL, `created_at` INTEGER NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS `advanced_filters` (`id` INTEGER NOT NULL, `courses_sort_criteria` INTEGER NOT NULL, `tee_times_sort_criteria` INTEGER NOT NULL, `prepay_tee_times_only` INTEGER NOT NULL, `foreplay_reviewed_only` INTEGER NOT NULL, `min_price` INTEGER NOT NULL, `max_price` INTEGER NOT NULL, `min_distance` INTEGER NOT NULL, `max_distance` INTEGER NOT NULL, `from_time` INTEGER NOT NULL, `to_time` INTEGER NOT NULL, `players` TEXT NOT NULL, `holes` TEXT NOT NULL, `cart` TEXT NOT NULL, `major_rate_types` TEXT NOT NULL, `date` INTEGER, PRIMARY KEY(`id`))");
        db.k("CREATE TABLE IF NOT EXISTS `banners` (`slug` TEXT NOT NULL, `title` TEXT NOT NULL, `sub_title` TEXT NOT NULL, `cta_text` TEXT, `cta_url` TEXT, PRIMARY KEY(`slug`))");
        db.k("CREATE TABLE IF NOT EXISTS `affiliates` (`affiliate_id` INTEGER NOT NULL, `min_app_version` TEXT NOT NULL, `current_app_version` TEXT NOT NULL, `release_notes` TEXT NOT NULL, `store_url` TEXT, `max_course_review_photos` INTEGER NOT NULL, `max_course_review_videos` INTEGER NOT NULL, PRIMARY KEY(`affiliate_id`))");
        db.k("CREATE TABLE IF NOT EXISTS `utm_parameters` (`utm_parameters_id` INTEGER NOT NULL, `source` TEXT, `medium` TEXT, `campaign` TEXT, `channel` TEXT, `ad_group` TEXT, `keyword` TEXT, `creative` TEXT, `device` TEXT, `network` TEXT, `location` TEXT, `gclid` TEXT, `msclkid` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`utm_parameters_id`))");
        db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running create again overwrites the
        // stored hash instead of adding a row.
        db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e819942ce7698671f6a6708bd4b9df3')");
      }

      @Override
      public void b(e.s.a.b db) {
        db.k("DROP TABLE IF EXISTS `users`");
        db.k("DROP TABLE IF EXISTS `searches`");
        db.k("DROP TABLE IF EXISTS `advanced_filters`");
        db.k("DROP TABLE IF EXISTS `banners`");
        db.k("DROP TABLE IF EXISTS `affiliates`");
        db.k("DROP TABLE IF EXISTS `utm_parameters`");
        // The callback list h may be null when no callbacks were registered. Each loop guards for
        // that, and it reads the size once before iterating.
        if (LocalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(e.s.a.b db) {
        if (LocalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(e.s.a.b db) {
        LocalDatabase_Impl.this.a_4 = db;
        LocalDatabase_Impl.this.o(db);
        if (LocalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LocalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LocalDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(e.s.a.b db) {
      }

      @Override
      public void f(e.s.a.b db) {
        androidx.room.s.c.a(db);
      }

      @Override
      protected androidx.room.k.b g(e.s.a.b db) {
        // The map size is the column count: 24 for users, matching the CREATE statement. The
        // boolean is true exactly where the SQL says NOT NULL. The 1 marks the primary-key column
        // and 0 marks every other column. Changing a column here without changing the SQL, or the
        // reverse, fails this check.
        final HashMap<String, androidx.room.s.f_2.a> _columnsUsers = new HashMap<String, androidx.room.s.f_2.a>(24);
        _columnsUsers.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("email", new androidx.room.s.f_2.a("email", "TEXT", true, 0, null, 1));
        _columnsUsers.put("first_name", new androidx.room.s.f_2.a("first_name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("last_name", new androidx.room.s.f_2.a("last_name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("avatar_url", new androidx.room.s.f_2.a("avatar_url", "TEXT", false, 0, null, 1));
        _columnsUsers.put("address_zipcode", new androidx.room.s.f_2.a("address_zipcode", "TEXT", false, 0, null, 1));
        _columnsUsers.put("skill_level", new androidx.room.s.f_2.a("skill_level", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("frequency", new androidx.room.s.f_2.a("frequency", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("focus", new androidx.room.s.f_2.a("focus", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_current", new androidx.room.s.f_2.a("is_current", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("sign_in_count", new androidx.room.s.f_2.a("sign_in_count", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("is_us_resident", new androidx.room.s.f_2.a("is_us_resident", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("can_list_alerts", new androidx.room.s.f_2.a("can_list_alerts", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("video_time_limit", new androidx.room.s.f_2.a("video_time_limit", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("handicap_label", new androidx.room.s.f_2.a("handicap_label", "TEXT", false, 0, null, 1));
        _columnsUsers.put("handicap_value", new androidx.room.s.f_2.a("handicap_value", "REAL", false, 0, null, 1));
        _columnsUsers.put("rewards_redeemable", new androidx.room.s.f_2.a("rewards_redeemable", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("rewards_min_points_allowed", new androidx.room.s.f_2.a("rewards_min_points_allowed", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("membership_start_date", new androidx.room.s.f_2.a("membership_start_date", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("membership_end_date", new androidx.room.s.f_2.a("membership_end_date", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("membership_details_url", new androidx.room.s.f_2.a("membership_details_url", "TEXT", false, 0, null, 1));
        _columnsUsers.put("agreements_promotional_opt_in", new androidx.room.s.f_2.a("agreements_promotional_opt_in", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("agreements_weekly_opt_in", new androidx.room.s.f_2.a("agreements_weekly_opt_in", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("agreements_contests_sweeptakes_opt_in", new androidx.room.s.f_2.a("agreements_contests_sweeptakes_opt_in", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys or indices, so these sets stay empty. Adding either to
        // the SQL means adding it here too, or equals fails.
        final HashSet<androidx.room.s.f_2.b> _foreignKeysUsers = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesUsers = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoUsers = new androidx.room.s.f_2("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final androidx.room.s.f_2 _existingUsers = androidx.room.s.f_2.a(db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new androidx.room.k.b(false, "users(com.ixrivik.app.data.local.model.LocalUser).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsSearches = new HashMap<String, androidx.room.s.f_2.a>(9);
        // localId is the key here, not id. The id column is an ordinary NOT NULL integer and may
        // repeat across rows.
        _columnsSearches.put("localId", new androidx.room.s.f_2.a("localId", "INTEGER", true, 1, null, 1));
        _columnsSearches.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsSearches.put("slug", new androidx.room.s.f_2.a("slug", "TEXT", true, 0, null, 1));
        _columnsSearches.put("label", new androidx.room.s.f_2.a("label", "TEXT", true, 0, null, 1));
        _columnsSearches.put("type", new androidx.room.s.f_2.a("type", "TEXT", true, 0, null, 1));
        _columnsSearches.put("latitude", new androidx.room.s.f_2.a("latitude", "REAL", false, 0, null, 1));
        _columnsSearches.put("longitude", new androidx.room.s.f_2.a("longitude", "REAL", false, 0, null, 1));
        _columnsSearches.put("distance", new androidx.room.s.f_2.a("distance", "REAL", false, 0, null, 1));
        _columnsSearches.put("created_at", new androidx.room.s.f_2.a("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysSearches = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesSearches = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoSearches = new androidx.room.s.f_2("searches", _columnsSearches, _foreignKeysSearches, _indicesSearches);
        final androidx.room.s.f_2 _existingSearches = androidx.room.s.f_2.a(db, "searches");
        if (! _infoSearches.equals(_existingSearches)) {
          return new androidx.room.k.b(false, "searches(com.ixrivik.app.data.local.model.LocalSearchLocation).\n"
                  + " Expected:\n" + _infoSearches + "\n"
                  + " Found:\n" + _existingSearches);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsAdvancedFilters = new HashMap<String, androidx.room.s.f_2.a>(16);
        _columnsAdvancedFilters.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsAdvancedFilters.put("courses_sort_criteria", new androidx.room.s.f_2.a("courses_sort_criteria", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("tee_times_sort_criteria", new androidx.room.s.f_2.a("tee_times_sort_criteria", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("prepay_tee_times_only", new androidx.room.s.f_2.a("prepay_tee_times_only", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("foreplay_reviewed_only", new androidx.room.s.f_2.a("foreplay_reviewed_only", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("min_price", new androidx.room.s.f_2.a("min_price", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("max_price", new androidx.room.s.f_2.a("max_price", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("min_distance", new androidx.room.s.f_2.a("min_distance", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("max_distance", new androidx.room.s.f_2.a("max_distance", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("from_time", new androidx.room.s.f_2.a("from_time", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("to_time", new androidx.room.s.f_2.a("to_time", "INTEGER", true, 0, null, 1));
        _columnsAdvancedFilters.put("players", new androidx.room.s.f_2.a("players", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("holes", new androidx.room.s.f_2.a("holes", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("cart", new androidx.room.s.f_2.a("cart", "TEXT", true, 0, null, 1));
        _columnsAdvancedFilters.put("major_rate_types", new androidx.room.s.f_2.a("major_rate_types", "TEXT", true, 0, null, 1));
        // date is the only nullable column in advanced_filters. Every other column is NOT NULL in
        // both the SQL and this check.
        _columnsAdvancedFilters.put("date", new androidx.room.s.f_2.a("date", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysAdvancedFilters = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesAdvancedFilters = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoAdvancedFilters = new androidx.room.s.f_2("advanced_filters", _columnsAdvancedFilters, _foreignKeysAdvancedFilters, _indicesAdvancedFilters);
        final androidx.room.s.f_2 _existingAdvancedFilters = androidx.room.s.f_2.a(db, "advanced_filters");
        if (! _infoAdvancedFilters.equals(_existingAdvancedFilters)) {
          return new androidx.room.k.b(false, "advanced_filters(com.ixrivik.app.data.local.model.LocalAdvancedFilters).\n"
                  + " Expected:\n" + _infoAdvancedFilters + "\n"
                  + " Found:\n" + _existingAdvancedFilters);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsBanners = new HashMap<String, androidx.room.s.f_2.a>(5);
        // banners is the only table keyed by a TEXT column.
        _columnsBanners.put("slug", new androidx.room.s.f_2.a("slug", "TEXT", true, 1, null, 1));
        _columnsBanners.put("title", new androidx.room.s.f_2.a("title", "TEXT", true, 0, null, 1));
        _columnsBanners.put("sub_title", new androidx.room.s.f_2.a("sub_title", "TEXT", true, 0, null, 1));
        _columnsBanners.put("cta_text", new androidx.room.s.f_2.a("cta_text", "TEXT", false, 0, null, 1));
        _columnsBanners.put("cta_url", new androidx.room.s.f_2.a("cta_url", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysBanners = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesBanners = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoBanners = new androidx.room.s.f_2("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final androidx.room.s.f_2 _existingBanners = androidx.room.s.f_2.a(db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new androidx.room.k.b(false, "banners(com.ixrivik.app.data.local.model.LocalBanner).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsAffiliates = new HashMap<String, androidx.room.s.f_2.a>(7);
        _columnsAffiliates.put("affiliate_id", new androidx.room.s.f_2.a("affiliate_id", "INTEGER", true, 1, null, 1));
        _columnsAffiliates.put("min_app_version", new androidx.room.s.f_2.a("min_app_version", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("current_app_version", new androidx.room.s.f_2.a("current_app_version", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("release_notes", new androidx.room.s.f_2.a("release_notes", "TEXT", true, 0, null, 1));
        _columnsAffiliates.put("store_url", new androidx.room.s.f_2.a("store_url", "TEXT", false, 0, null, 1));
        _columnsAffiliates.put("max_course_review_photos", new androidx.room.s.f_2.a("max_course_review_photos", "INTEGER", true, 0, null, 1));
        _columnsAffiliates.put("max_course_review_videos", new androidx.room.s.f_2.a("max_course_review_videos", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysAffiliates = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesAffiliates = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoAffiliates = new androidx.room.s.f_2("affiliates", _columnsAffiliates, _foreignKeysAffiliates, _indicesAffiliates);
        final androidx.room.s.f_2 _existingAffiliates = androidx.room.s.f_2.a(db, "affiliates");
        if (! _infoAffiliates.equals(_existingAffiliates)) {
          return new androidx.room.k.b(false, "affiliates(com.ixrivik.app.data.local.model.LocalAffiliate).\n"
                  + " Expected:\n" + _infoAffiliates + "\n"
                  + " Found:\n" + _existingAffiliates);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsUtmParameters = new HashMap<String, androidx.room.s.f_2.a>(14);
        _columnsUtmParameters.put("utm_parameters_id", new androidx.room.s.f_2.a("utm_parameters_id", "INTEGER", true, 1, null, 1));
        _columnsUtmParameters.put("source", new androidx.room.s.f_2.a("source", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("medium", new androidx.room.s.f_2.a("medium", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("campaign", new androidx.room.s.f_2.a("campaign", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("channel", new androidx.room.s.f_2.a("channel", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("ad_group", new androidx.room.s.f_2.a("ad_group", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("keyword", new androidx.room.s.f_2.a("keyword", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("creative", new androidx.room.s.f_2.a("creative", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("device", new androidx.room.s.f_2.a("device", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("network", new androidx.room.s.f_2.a("network", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("location", new androidx.room.s.f_2.a("location", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("gclid", new androidx.room.s.f_2.a("gclid", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("msclkid", new androidx.room.s.f_2.a("msclkid", "TEXT", false, 0, null, 1));
        _columnsUtmParameters.put("updated_at", new androidx.room.s.f_2.a("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysUtmParameters = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesUtmParameters = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoUtmParameters = new androidx.room.s.f_2("utm_parameters", _columnsUtmParameters, _foreignKeysUtmParameters, _indicesUtmParameters);
        final androidx.room.s.f_2 _existingUtmParameters = androidx.room.s.f_2.a(db, "utm_parameters");
        if (! _infoUtmParameters.equals(_existingUtmParameters)) {
          return new androidx.room.k.b(false, "utm_parameters(com.ixrivik.app.data.local.model.LocalUtmParameters).\n"
                  + " Expected:\n" + _infoUtmParameters + "\n"
                  + " Found:\n" + _existingUtmParameters);
        }
        return new androidx.room.k.b(true, null);
      }
    }, "6e819942ce7698671f6a6708bd4b9df3", "89a54b051d87f5ccb302be8a7959a4bc");
    // Builds the open configuration from config.b and config.c plus the callback above, then asks
    // config.a for the helper. The callback must be attached before a() builds the configuration.
    final e.s.a.c.b.a _sqliteConfigBuilder = e.s.a.c.b.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final e.s.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final e.s.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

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

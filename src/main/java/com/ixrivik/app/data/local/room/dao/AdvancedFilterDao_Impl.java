/*
 * Stores and reads a single AffiliateInfo record in the affiliates table through Room, with RxJava
 * wrappers. The constructor builds an insertion adapter that maps the seven AffiliateInfo fields
 * onto an INSERT OR REPLACE statement. insertCart runs that adapter inside a transaction, and
 * getAllCarts reads back the first row as a Single. Both depend on the owning RoomDatabase and on
 * one column order. The adapter's placeholder positions and the reader's column names must match
 * the table and the AffiliateInfo constructor.
 */
package com.ixrivik.app.data.local.room.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrivik.app.device.local.AffiliateInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class AdvancedFilterDao_Impl implements AdvancedFilterDao {
  private final RoomDatabase database;

  /**
   * Built once per DAO and reused by every insertCart call; the adapter acquires and releases its
   * compiled statement around each insert.
   */
  private final EntityInsertionAdapter<AffiliateInfo> __insertionAdapterOfAffiliate;

  public AdvancedFilterDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfAffiliate = new EntityInsertionAdapter<AffiliateInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a primary key
        // or unique constraint before inserting, so writing the same record again overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `affiliates` (`affiliate_id`,`min_app_version`,`current_app_version`,`release_notes`,`store_url`,`max_course_review_photos`,`max_course_review_videos`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AffiliateInfo value) {
        // Placeholder indexes are 1-based and follow the column list above: 1 is affiliate_id, 2
        // to 5 are the four text columns, and 6 and 7 are the two counts.
        stmt.bindLong(1, value.getId());
        // Each nullable string goes through bindNull when absent, because bindString takes only a
        // non-null value; the int id and counts need no null branch.
        if (value.getMinAppVersionRequired() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMinAppVersionRequired());
        }
        if (value.getCurrentAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentAppVersion());
        }
        if (value.getReleaseNotes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReleaseNotes());
        }
        if (value.getStoreUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreUrl());
        }
        stmt.bindLong(6, value.getMaxCourseReviewPhotos());
        stmt.bindLong(7, value.getMaxCourseReviewVideos());
      }
    };
  }

  @Override
  public Single<AffiliateInfo> getAllCarts() {
    // LIMIT 1 means only the first row the table returns is ever read, whatever else it holds.
    final String _sql = "SELECT * FROM affiliates LIMIT 1";
    // The query is taken from Room's statement pool when getAllCarts is called, not on
    // subscription, and is returned only in finalize below; the same statement object serves every
    // subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<AffiliateInfo>() {
      @Override
      public AffiliateInfo call() throws Exception {
        // Each subscription runs the query afresh, and the finally block closes the cursor even
        // when a column lookup or the empty-result check throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name, so a missing column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "affiliate_id");
          final int _cursorIndexOfMinAppVersionRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "min_app_version");
          final int _cursorIndexOfCurrentAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_app_version");
          final int _cursorIndexOfReleaseNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "release_notes");
          final int _cursorIndexOfStoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "store_url");
          final int _cursorIndexOfMaxCourseReviewPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "max_course_review_photos");
          final int _cursorIndexOfMaxCourseReviewVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "max_course_review_videos");
          final AffiliateInfo _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpMinAppVersionRequired;
            _tmpMinAppVersionRequired = _cursor.getString(_cursorIndexOfMinAppVersionRequired);
            final String _tmpCurrentAppVersion;
            _tmpCurrentAppVersion = _cursor.getString(_cursorIndexOfCurrentAppVersion);
            final String _tmpReleaseNotes;
            _tmpReleaseNotes = _cursor.getString(_cursorIndexOfReleaseNotes);
            final String _tmpStoreUrl;
            _tmpStoreUrl = _cursor.getString(_cursorIndexOfStoreUrl);
            final int _tmpMaxCourseReviewPhotos;
            _tmpMaxCourseReviewPhotos = _cursor.getInt(_cursorIndexOfMaxCourseReviewPhotos);
            final int _tmpMaxCourseReviewVideos;
            _tmpMaxCourseReviewVideos = _cursor.getInt(_cursorIndexOfMaxCourseReviewVideos);
            _result = new AffiliateInfo(_tmpId,_tmpMinAppVersionRequired,_tmpCurrentAppVersion,_tmpReleaseNotes,_tmpStoreUrl,_tmpMaxCourseReviewPhotos,_tmpMaxCourseReviewVideos);
          } else {
            _result = null;
          }
          // An empty table makes the Single fail with EmptyResultSetException instead of emitting
          // null, since a Single cannot carry a null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back to Room once the callable is garbage collected, rather than
        // after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertCart(final AffiliateInfo affiliateInfo) {
    // Nothing touches the database until the Completable is subscribed, and each subscription
    // repeats the insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert runs inside a transaction. If insert throws, setTransactionSuccessful is
        // skipped, and endTransaction ends the transaction without committing it.
        database.beginTransaction();
        try {
          __insertionAdapterOfAffiliate.insert(affiliateInfo);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}

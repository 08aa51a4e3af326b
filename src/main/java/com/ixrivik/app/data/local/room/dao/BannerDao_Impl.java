/*
 * Caches banner records in the banners table through Room and exposes them as RxJava Completables
 * and a Maybe. insertRates writes a list through an INSERT OR REPLACE adapter, deleteAllRates
 * empties the table with one shared DELETE statement, and getRateById looks up one banner by its
 * slug. The two write methods run inside transactions on the shared RoomDatabase. The lookup binds
 * its argument when it is called but runs the query only on subscription.
 */
package com.ixrivik.app.data.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrivik.app.device.local.LocalBanner;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

public final class BannerDao_Impl implements BannerDao {
  private final RoomDatabase database;

  /**
   * Binds the five text columns with slug first, each of which may be null.
   */
  private final EntityInsertionAdapter<LocalBanner> __insertionAdapterOfBanner;

  /**
   * Compiles DELETE FROM banners once and hands the same statement out on each use; every acquire
   * must be paired with a release.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  public BannerDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfBanner = new EntityInsertionAdapter<LocalBanner>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `banners` (`slug`,`title`,`sub_title`,`cta_text`,`cta_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalBanner value) {
        // Each column binds SQL NULL when its value is null, so a banner with no slug is stored
        // with a NULL slug.
        if (value.getSlug() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSlug());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        if (value.getCtaText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCtaText());
        }
        if (value.getCtaUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCtaUrl());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banners";
        return _query;
      }
    };
  }

  @Override
  public Completable deleteAllRates() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          __deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertRates(final List<LocalBanner> rates) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so an exception partway leaves none of
          // it committed. A banner that conflicts with an existing row on a key replaces that row,
          // and an empty list commits nothing.
          __insertionAdapterOfBanner.insert(rates);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<LocalBanner> getRateById(final String slug) {
    final String _sql = "SELECT * FROM banners WHERE slug = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The slug is bound when getRateById is called, not on subscription. A null slug binds NULL,
    // and because slug = NULL matches no row in SQL, the result is then always empty.
    if (slug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slug);
    }
    // Maybe.fromCallable completes without a value when the callable returns null, so a slug with
    // no matching row gives an empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<LocalBanner>() {
      @Override
      public LocalBanner call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
          final int _cursorIndexOfCtaText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_text");
          final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_url");
          final LocalBanner _result;
          if(_cursor.moveToFirst()) {
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpCtaText;
            _tmpCtaText = _cursor.getString(_cursorIndexOfCtaText);
            final String _tmpCtaUrl;
            _tmpCtaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
            _result = new LocalBanner(_tmpSlug,_tmpTitle,_tmpSubTitle,_tmpCtaText,_tmpCtaUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room once the callable is garbage collected, not after each
        // subscription.
        _statement.release();
      }
    });
  }
}

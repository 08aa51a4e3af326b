/*
 * Persists an advanced_filters settings row through Room and exposes it as RxJava types. A
 * Converters instance turns the domain enums, the major rate type list and the Date into the ints,
 * strings and longs the table stores, and it maps them back when rows are read. deleteBooking
 * writes a whole LocalAdvancedFilters with INSERT OR REPLACE, while insertBooking updates only
 * date, holes and players on the row whose id is 1. getAllBookings reads the first row once, and
 * observeBookings re-reads it whenever Room records a change to advanced_filters. Both writes run
 * in transactions on the shared RoomDatabase, which is how those changes reach the observer.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrivik.app.data.local.room.enummap.Converters;
import com.ixrivik.app.device.local.LocalAdvancedFilters;
import com.ixrivik.app.domain.model.CartOption;
import com.ixrivik.app.domain.model.HoleOption;
import com.ixrivik.app.domain.model.MajorRateTypeOption;
import com.ixrivik.app.domain.model.PlayerOption;
import com.ixrivik.app.domain.model.SortOption;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class AffiliateDao_Impl implements AffiliateDao {
  private final RoomDatabase database;

  /**
   * Used only by deleteBooking; it binds all sixteen columns in the order of its column list.
   */
  private final EntityInsertionAdapter<LocalAdvancedFilters> __insertionAdapterOfAdvancedFilter;

  /**
   * One converter instance serves the binding code and both readers, so a value written by a from
   * method is read back by the matching to method.
   */
  private final Converters __converters = new Converters();

  public AffiliateDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfAdvancedFilter = new EntityInsertionAdapter<LocalAdvancedFilters>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that conflicts on a key before inserting, so saving a
        // LocalAdvancedFilters whose id already exists replaces every column of that row.
        return "INSERT OR REPLACE INTO `advanced_filters` (`id`,`courses_sort_criteria`,`tee_times_sort_criteria`,`prepay_tee_times_only`,`foreplay_reviewed_only`,`min_price`,`max_price`,`min_distance`,`max_distance`,`from_time`,`to_time`,`players`,`holes`,`cart`,`major_rate_types`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAdvancedFilters value) {
        stmt.bindLong(1, value.getId());
        // Both sort criteria are stored as integers produced by fromSortOption and are read back
        // with getInt and toSortOption; unlike the string columns there is no null branch.
        stmt.bindLong(2, __converters.fromSortOption(value.getCoursesSortCriteria()));
        stmt.bindLong(3, __converters.fromSortOption(value.getTeeTimesSortCriteria()));
        // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true.
        stmt.bindLong(4, value.isPrepayTeeTimesOnly() ? 1 : 0);
        stmt.bindLong(5, value.isForeplayReviewedOnly() ? 1 : 0);
        // The price, distance and time bounds come straight from the entity's getters and are
        // bound with no conversion or null handling.
        stmt.bindLong(6, value.getMinPrice());
        stmt.bindLong(7, value.getMaxPrice());
        stmt.bindLong(8, value.getMinDistance());
        stmt.bindLong(9, value.getMaxDistance());
        stmt.bindLong(10, value.getFromTime());
        stmt.bindLong(11, value.getToTime());
        // The player, hole, cart and rate-type converters can return null, which is stored as SQL
        // NULL because bindString does not take null.
        final String _tmp1 = __converters.fromPlayerOption(value.getPlayers());
        if (_tmp1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp1);
        }
        final String _tmp2 = __converters.fromHoleOption(value.getHoles());
        if (_tmp2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp2);
        }
        final String _tmp3 = __converters.fromCartOption(value.getCart());
        if (_tmp3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp3);
        }
        final String _tmp4 = __converters.fromMajorRateTypes(value.getMajorRateTypes());
        if (_tmp4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp4);
        }
        // The date converter returns a boxed Long, so a missing date is stored as NULL and any
        // other date as its long value.
        final Long _tmp5 = __converters.fromDate(value.getDate());
        if (_tmp5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp5);
        }
      }
    };
  }

  @Override
  public Completable insertBooking(final long date, final List<HoleOption> holes,
      final PlayerOption players) {
    // The SQL is built inside the callable because the number of hole placeholders depends on
    // holes.size() when the Completable runs; the statement is compiled afresh on each
    // subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE advanced_filters SET date = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", holes = ");
        // Each hole gets one placeholder. For example, with two holes the text becomes date = ?,
        // holes = ?,?, players = ?, and the binds go to index 1 for date, 2 and 3 for the holes
        // and 4 for players.
        final int _inputSize = holes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(", players = ");
        _stringBuilder.append("?");
        // Only the row with id 1 is touched; if no such row exists, the statement changes nothing
        // and the Completable still completes.
        _stringBuilder.append(" WHERE id == 1");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _argIndex = 2;
        for (HoleOption _item : holes) {
          // Each hole is converted on its own, and a null conversion result binds SQL NULL at that
          // hole's position.
          final String _tmp = __converters.fromHoleOption(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _tmp);
          }
          _argIndex++;
        }
        // the players placeholder follows the date and all hole placeholders
        _argIndex = 2 + _inputSize;
        final String _tmp_1 = __converters.fromPlayerOption(players);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        // Everything is bound before the transaction starts, and only the execution runs inside
        // it. If executeUpdateDelete throws, the transaction is never marked successful and
        // endTransaction does not commit it.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<LocalAdvancedFilters> getAllBookings() {
    final String _sql = "SELECT * FROM advanced_filters LIMIT 1";
    // The query is taken from the pool when getAllBookings is called and released only in
    // finalize, so every subscription reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<LocalAdvancedFilters>() {
      @Override
      public LocalAdvancedFilters call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions are resolved by column name, so the mapping below does not depend on the
          // table's physical column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoursesSortCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "courses_sort_criteria");
          final int _cursorIndexOfTeeTimesSortCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "tee_times_sort_criteria");
          final int _cursorIndexOfPrepayTeeTimesOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "prepay_tee_times_only");
          final int _cursorIndexOfForeplayReviewedOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "foreplay_reviewed_only");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_price");
          final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "max_price");
          final int _cursorIndexOfMinDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "min_distance");
          final int _cursorIndexOfMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "max_distance");
          final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "from_time");
          final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "to_time");
          final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
          final int _cursorIndexOfHoles = CursorUtil.getColumnIndexOrThrow(_cursor, "holes");
          final int _cursorIndexOfCart = CursorUtil.getColumnIndexOrThrow(_cursor, "cart");
          final int _cursorIndexOfMajorRateTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "major_rate_types");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final LocalAdvancedFilters _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final SortOption _tmpCoursesSortCriteria;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCoursesSortCriteria);
            // Each stored integer is turned back into a SortOption by the same converter that
            // produced it on insert.
            _tmpCoursesSortCriteria = __converters.toSortOption(_tmp);
            final SortOption _tmpTeeTimesSortCriteria;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTeeTimesSortCriteria);
            _tmpTeeTimesSortCriteria = __converters.toSortOption(_tmp_1);
            final boolean _tmpPrepayTeeTimesOnly;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrepayTeeTimesOnly);
            // Any non-zero stored value maps to true, so the 1 the adapter writes reads back as
            // true and 0 as false.
            _tmpPrepayTeeTimesOnly = _tmp_2 != 0;
            final boolean _tmpForeplayReviewedOnly;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForeplayReviewedOnly);
            _tmpForeplayReviewedOnly = _tmp_3 != 0;
            final int _tmpMinPrice;
            _tmpMinPrice = _cursor.getInt(_cursorIndexOfMinPrice);
            final int _tmpMaxPrice;
            _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice);
            final int _tmpMinDistance;
            _tmpMinDistance = _cursor.getInt(_cursorIndexOfMinDistance);
            final int _tmpMaxDistance;
            _tmpMaxDistance = _cursor.getInt(_cursorIndexOfMaxDistance);
            final int _tmpFromTime;
            _tmpFromTime = _cursor.getInt(_cursorIndexOfFromTime);
            final int _tmpToTime;
            _tmpToTime = _cursor.getInt(_cursorIndexOfToTime);
            final PlayerOption _tmpPlayers;
            final String _tmp_4;
            // getString returns null for a NULL column, and the converter decides what such a null
            // becomes; the hole, cart and rate-type columns below follow the same path.
            _tmp_4 = _cursor.getString(_cursorIndexOfPlayers);
            _tmpPlayers = __converters.toPlayerOption(_tmp_4);
            final HoleOption _tmpHoles;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfHoles);
            _tmpHoles = __converters.toHoleOption(_tmp_5);
            final CartOption _tmpCart;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCart);
            _tmpCart = __converters.toCartOption(_tmp_6);
            final List<MajorRateTypeOption> _tmpMajorRateTypes;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfMajorRateTypes);
            _tmpMajorRateTypes = __converters.toMajorRateTypes(_tmp_7);
            final Date _tmpDate;
            final Long _tmp_8;
            // The NULL check comes before getLong because getLong cannot return null; it keeps a
            // stored NULL date as null when it reaches toDate.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_8);
            // The argument order must match the LocalAdvancedFilters constructor; it mirrors the
            // column order the adapter writes.
            _result = new LocalAdvancedFilters(_tmpId,_tmpCoursesSortCriteria,_tmpTeeTimesSortCriteria,_tmpPrepayTeeTimesOnly,_tmpForeplayReviewedOnly,_tmpMinPrice,_tmpMaxPrice,_tmpMinDistance,_tmpMaxDistance,_tmpFromTime,_tmpToTime,_tmpPlayers,_tmpHoles,_tmpCart,_tmpMajorRateTypes,_tmpDate);
          } else {
            _result = null;
          }
          // A missing row makes the Single fail with EmptyResultSetException, so callers receive
          // an error rather than a value.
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
        // Returns the pooled query to Room once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<LocalAdvancedFilters> observeBookings() {
    final String _sql = "SELECT * FROM advanced_filters LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable watches the advanced_filters table and re-runs the callable after each change
    // Room records for it, including the writes from insertBooking and deleteBooking; the false
    // argument runs the read outside a transaction.
    return RxRoom.createFlowable(database, false, new String[] {"advanced_filters"},new Callable<LocalAdvancedFilters>() {
      @Override
      public LocalAdvancedFilters call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoursesSortCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "courses_sort_criteria");
          final int _cursorIndexOfTeeTimesSortCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "tee_times_sort_criteria");
          final int _cursorIndexOfPrepayTeeTimesOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "prepay_tee_times_only");
          final int _cursorIndexOfForeplayReviewedOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "foreplay_reviewed_only");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_price");
          final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "max_price");
          final int _cursorIndexOfMinDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "min_distance");
          final int _cursorIndexOfMaxDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "max_distance");
          final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "from_time");
          final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "to_time");
          final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
          final int _cursorIndexOfHoles = CursorUtil.getColumnIndexOrThrow(_cursor, "holes");
          final int _cursorIndexOfCart = CursorUtil.getColumnIndexOrThrow(_cursor, "cart");
          final int _cursorIndexOfMajorRateTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "major_rate_types");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final LocalAdvancedFilters _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final SortOption _tmpCoursesSortCriteria;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCoursesSortCriteria);
            _tmpCoursesSortCriteria = __converters.toSortOption(_tmp);
            final SortOption _tmpTeeTimesSortCriteria;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTeeTimesSortCriteria);
            _tmpTeeTimesSortCriteria = __converters.toSortOption(_tmp_1);
            final boolean _tmpPrepayTeeTimesOnly;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrepayTeeTimesOnly);
            _tmpPrepayTeeTimesOnly = _tmp_2 != 0;
            final boolean _tmpForeplayReviewedOnly;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForeplayReviewedOnly);
            _tmpForeplayReviewedOnly = _tmp_3 != 0;
            final int _tmpMinPrice;
            _tmpMinPrice = _cursor.getInt(_cursorIndexOfMinPrice);
            final int _tmpMaxPrice;
            _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice);
            final int _tmpMinDistance;
            _tmpMinDistance = _cursor.getInt(_cursorIndexOfMinDistance);
            final int _tmpMaxDistance;
            _tmpMaxDistance = _cursor.getInt(_cursorIndexOfMaxDistance);
            final int _tmpFromTime;
            _tmpFromTime = _cursor.getInt(_cursorIndexOfFromTime);
            final int _tmpToTime;
            _tmpToTime = _cursor.getInt(_cursorIndexOfToTime);
            final PlayerOption _tmpPlayers;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPlayers);
            _tmpPlayers = __converters.toPlayerOption(_tmp_4);
            final HoleOption _tmpHoles;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfHoles);
            _tmpHoles = __converters.toHoleOption(_tmp_5);
            final CartOption _tmpCart;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCart);
            _tmpCart = __converters.toCartOption(_tmp_6);
            final List<MajorRateTypeOption> _tmpMajorRateTypes;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfMajorRateTypes);
            _tmpMajorRateTypes = __converters.toMajorRateTypes(_tmp_7);
            final Date _tmpDate;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_8);
            _result = new LocalAdvancedFilters(_tmpId,_tmpCoursesSortCriteria,_tmpTeeTimesSortCriteria,_tmpPrepayTeeTimesOnly,_tmpForeplayReviewedOnly,_tmpMinPrice,_tmpMaxPrice,_tmpMinDistance,_tmpMaxDistance,_tmpFromTime,_tmpToTime,_tmpPlayers,_tmpHoles,_tmpCart,_tmpMajorRateTypes,_tmpDate);
          } else {
            _result = null;
          }
          // Unlike getAllBookings, an empty table makes this callable return null instead of
          // throwing.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteBooking(final LocalAdvancedFilters filters) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole filters object is written through the INSERT OR REPLACE adapter inside a
        // transaction, replacing any row with the same id.
        database.beginTransaction();
        try {
          __insertionAdapterOfAdvancedFilter.insert(filters);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}

/*
 * Stores recent search entries in the searches table through Room and reads them back, wrapping
 * each operation in an RxJava type so nothing touches the database until something subscribes. The
 * constructor builds two reusable statements: an insert-or-replace and a delete-all. insert and
 * deleteAll run these inside a transaction. getRecentSearches compiles a fixed select and maps
 * each cursor row back to a Search. All three use the one RoomDatabase passed in, and the work
 * runs on whatever thread subscribes.
 */
package com.ixrivik.app.data.local.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrivik.app.device.local.Search;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SearchDaoImpl implements SearchDao {
    private final androidx.room.RoomDatabase database;

    /**
     * Compiled once per DAO and reused for every insert; its bind method must fill the nine
     * placeholders in the same order as the column list in createQuery.
     */
    private final androidx.room.EntityInsertionAdapter<Search> insertionAdapter;

    /**
     * Shared precompiled DELETE; each use must acquire it and hand it back with release, so the
     * next deleteAll can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SearchDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Search>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a localId of 0 into NULL, so an entity built with localId 0
                // is written with NULL in that column rather than 0, and SQLite supplies the value
                // if the column is an integer primary key. OR REPLACE deletes any row that
                // conflicts on a unique or primary key before inserting this one.
                return "INSERT OR REPLACE INTO `searches` (`localId`,`id`,`slug`,`label`,`type`,`latitude`,`longitude`,`distance`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Search entity) {
                // Placeholder indexes are 1-based and follow the column list: localId is 1, id is
                // 2, and so on up to created_at at 9.
                statement.bindLong(1, entity.getLocalId());
                statement.bindLong(2, entity.getId());
                // Each nullable text or Double field needs an explicit bindNull, because the typed
                // bind calls take only real values.
                if (entity.getSlug() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSlug());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLabel());
                }
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getType());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getLongitude());
                }
                if (entity.getDistance() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getDistance());
                }
                // createdAt is a primitive long, so it is always bound and never NULL.
                statement.bindLong(9, entity.getCreatedAt());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM searches";
            }
        };
    }

    @Override
    public Completable insert(Search recentSearch) {
        // Deferred: the callable runs once per subscription. The null it returns is ignored, and
        // the Completable simply completes.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the write back; the exception then reaches the
                // subscriber as an error.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(recentSearch);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired before the transaction and released in the finally block after it ends,
                // so the shared statement is returned whether the delete succeeds or throws.
                SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // The deleted-row count is discarded; an already empty table still completes
                    // normally.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Single<List<Search>> getRecentSearches() {
        // Acquired once when getRecentSearches is called, not per subscription, so every
        // subscriber to the returned Single reuses this query; the 0 means it has no bind
        // arguments. ORDER BY created_at DESC with LIMIT 1 keeps only the newest row: with rows
        // created at 100 and 250, the list holds just the 250 row.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from searches ORDER BY created_at DESC LIMIT 1", 0);
        // The Single emits the list the callable returns; with no rows that list is empty rather
        // than null, so it is still a normal success.
        return RxRoom.createSingle(new Callable<List<Search>>() {
            // Hands the pooled query back once the callable is collected
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<Search> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try  {
                    // Columns are found by name because SELECT * fixes no order; a missing column
                    // throws, so a renamed column fails here at read time.
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    // Presized to the row count, at most 1 under the LIMIT.
                    final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Search _item;
                        final int _tmpLocalId;
                        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpSlug;
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        final String _tmpLabel;
                        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final Double _tmpLatitude;
                        // isNull is checked first because getDouble gives 0 for a NULL column,
                        // which would make a missing latitude look like a real 0.0.
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final Double _tmpDistance;
                        if (_cursor.isNull(_cursorIndexOfDistance)) {
                            _tmpDistance = null;
                        } else {
                            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        // Arguments are passed in the same order as the inserted columns, localId
                        // first and createdAt last.
                        _item = new Search(_tmpLocalId, _tmpId, _tmpSlug, _tmpLabel, _tmpType, _tmpLatitude, _tmpLongitude, _tmpDistance, _tmpCreatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup or the
                    // row mapping throws.
                    _cursor.close();
                }
            }
        });
    }
}

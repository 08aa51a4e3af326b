/*
 * Keeps campaign-tracking parameters in the SQLite table utm_parameters through Room and exposes
 * each operation as an RxJava Completable or Maybe. Nothing touches the database when a method is
 * called; the work runs inside fromCallable each time the returned source is subscribed, on
 * whatever scheduler the caller picks. Writes go through an INSERT OR REPLACE adapter, and deletes
 * go through a reusable DELETE statement, each inside its own transaction. The read maps the first
 * row back into a LocalUtmParameters. One Converters instance turns the updatedAt Date into a Long
 * column value on write and back on read.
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

import com.ixrivik.app.data.local.room.enummap.Converters;
import com.ixrivik.app.device.local.LocalUtmParameters;

import java.util.Date;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public final class UtmParametersDao_Impl implements UtmParametersDao {
    /**
     * Room database used for every transaction and query here, so all three operations share its
     * connection handling.
     */
    private final RoomDatabase __db;

    /**
     * Holds the insert SQL; its bind() fills the 14 placeholders in the same order as the column
     * list in createQuery.
     */
    private final EntityInsertionAdapter<LocalUtmParameters> __insertionAdapterOfLocalUtmParameters;

    /**
     * Shared by the write path (fromDate) and the read path (toDate), so updated_at is stored and
     * read back through the same conversion.
     */
    private final Converters __timestampConverter = new Converters();

    /**
     * Reusable delete statement; each use must pair acquire() with release() so later calls can
     * get it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSettings;

    public UtmParametersDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalUtmParameters = new EntityInsertionAdapter<LocalUtmParameters>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a write that clashes with an existing row's unique key replace
                // that row instead of failing. Column k here corresponds to bind index k, so
                // adding or reordering a column means changing both places.
                return "INSERT OR REPLACE INTO `utm_parameters` (`utm_parameters_id`,`source`,`medium`,`campaign`,`channel`,`ad_group`,`keyword`,`creative`,`device`,`network`,`location`,`gclid`,`msclkid`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUtmParameters value) {
                // The id is bound without a null check, unlike the string columns that follow.
                stmt.bindLong(1, value.getId());
                // Each nullable string field goes through bindNull when it is null and bindString
                // otherwise, so a missing value is stored as SQL NULL.
                if (value.getSource() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSource());
                }
                if (value.getMedium() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMedium());
                }
                if (value.getCampaign() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCampaign());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChannel());
                }
                if (value.getAdGroup() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAdGroup());
                }
                if (value.getKeyword() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getKeyword());
                }
                if (value.getCreative() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreative());
                }
                if (value.getDevice() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDevice());
                }
                if (value.getNetwork() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getNetwork());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocation());
                }
                if (value.getGclId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getGclId());
                }
                if (value.getMsclkId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getMsclkId());
                }
                final Long _tmp;
                // fromDate yields a Long or null; a null updatedAt therefore leaves updated_at as
                // NULL instead of a number.
                _tmp = __timestampConverter.fromDate(value.getUpdatedAt());
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAllSettings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM utm_parameters";
                return _query;
            }
        };
    }

    @Override
    public Completable insertSetting(final LocalUtmParameters settings) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The finally block makes endTransaction() run even if insert() throws, and
                // setTransactionSuccessful() is reached only when insert() returns normally.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfLocalUtmParameters.insert(settings);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteAllSettings() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired before beginTransaction(), so the release in finally returns it even when
                // executeUpdateDelete() or beginTransaction() throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSettings.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllSettings.release(_stmt);
                }
            }
        });
    }

    @Override
    public Maybe<LocalUtmParameters> getSetting() {
        final String _sql = "SELECT * FROM utm_parameters LIMIT 1";
        // The query takes no bind arguments (count 0). It is acquired once per getSetting call and
        // released only in the callable's finalize(), so repeated subscriptions to the same Maybe
        // reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<LocalUtmParameters>() {
            @Override
            public LocalUtmParameters call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name and a missing one throws, so renaming a column
                    // in the schema breaks this read at runtime rather than silently reading the
                    // wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_parameters_id");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
                    final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
                    final int _cursorIndexOfAdGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_group");
                    final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    final int _cursorIndexOfCreative = CursorUtil.getColumnIndexOrThrow(_cursor, "creative");
                    final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
                    final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfGclId = CursorUtil.getColumnIndexOrThrow(_cursor, "gclid");
                    final int _cursorIndexOfMsclkId = CursorUtil.getColumnIndexOrThrow(_cursor, "msclkid");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final LocalUtmParameters _result;
                    // moveToFirst() is false on an empty result, which sends control to the null
                    // branch.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        final String _tmpMedium;
                        _tmpMedium = _cursor.getString(_cursorIndexOfMedium);
                        final String _tmpCampaign;
                        _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
                        final String _tmpChannel;
                        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                        final String _tmpAdGroup;
                        _tmpAdGroup = _cursor.getString(_cursorIndexOfAdGroup);
                        final String _tmpKeyword;
                        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                        final String _tmpCreative;
                        _tmpCreative = _cursor.getString(_cursorIndexOfCreative);
                        final String _tmpDevice;
                        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                        final String _tmpNetwork;
                        _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        final String _tmpGclId;
                        _tmpGclId = _cursor.getString(_cursorIndexOfGclId);
                        final String _tmpMsclkId;
                        _tmpMsclkId = _cursor.getString(_cursorIndexOfMsclkId);
                        final Long _tmp;
                        // Checked with isNull first so a NULL timestamp reaches toDate as null
                        // rather than as a number.
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        final Date _tmpUpdatedAt;
                        _tmpUpdatedAt = __timestampConverter.toDate(_tmp);
                        // Constructor arguments follow the table's column order, with updatedAt
                        // last as a Date.
                        _result = new LocalUtmParameters(_tmpId,_tmpSource,_tmpMedium,_tmpCampaign,_tmpChannel,_tmpAdGroup,_tmpKeyword,_tmpCreative,_tmpDevice,_tmpNetwork,_tmpLocation,_tmpGclId,_tmpMsclkId,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally also covers a throw from a column lookup or a getter.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}

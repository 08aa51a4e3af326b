/*
 * Persists user profiles in the users table and reads back the one flagged as current, through
 * Room and RxJava. The insertion adapter flattens a LocalUser into 24 columns, including its four
 * optional embedded parts and its enum and date fields, which the shared Converters instance
 * encodes. The two read methods reverse that mapping row by row. getCurrentUser,
 * observeCurrentUser and deleteCurrentUser act only on rows with is_current = 1, while insert
 * writes whatever flag the entity carries. Writes run in a transaction when subscribed, and
 * observeCurrentUser re-queries each time the users table changes.
 */
package com.ixrivik.app.data.local.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrivik.app.device.local.Agreements;
import com.ixrivik.app.device.local.LocalHandicap;
import com.ixrivik.app.device.local.LocalMembership;
import com.ixrivik.app.device.local.LocalRewardsInfo;
import com.ixrivik.app.device.local.LocalUser;
import com.ixrivik.app.data.local.room.enummap.Converters;
import com.ixrivik.app.domain.model.FocusOption;
import com.ixrivik.app.domain.model.FrequencyOption;
import com.ixrivik.app.domain.model.SkillLevelOption;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
    private final androidx.room.RoomDatabase database;

    /**
     * One Converters instance serves both directions: values encoded by its from methods on insert
     * must decode with the matching to methods on read, or stored rows come back as different
     * values.
     */
    private final Converters converters = new Converters();

    /**
     * Reused for each insert; bind must fill the 24 placeholders in the order of the column list
     * in createQuery.
     */
    private final androidx.room.EntityInsertionAdapter<LocalUser> insertionAdapter;

    /**
     * Precompiled delete of flagged rows, acquired and released around each deleteCurrentUser run.
     */
    private final androidx.room.SharedSQLiteStatement deleteCurrentStatement;

    public UserDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<LocalUser>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any existing row that conflicts on a unique or primary key
                // before inserting, so writing a user whose id is already stored overwrites that
                // row. The id is bound as given, so the caller's value is the one stored.
                return "INSERT OR REPLACE INTO `users` (`id`,`email`,`first_name`,`last_name`,`avatar_url`,`address_zipcode`,`skill_level`,`frequency`,`focus`,`is_current`,`sign_in_count`,`is_us_resident`,`can_list_alerts`,`video_time_limit`,`handicap_label`,`handicap_value`,`rewards_redeemable`,`rewards_min_points_allowed`,`membership_start_date`,`membership_end_date`,`membership_details_url`,`agreements_promotional_opt_in`,`agreements_weekly_opt_in`,`agreements_contests_sweeptakes_opt_in`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalUser entity) {
                // Indexes are 1-based and must match the column list: id is 1 and email is 2, the
                // handicap pair is 15 and 16, rewards 17 and 18, membership 19 to 21, and
                // agreements 22 to 24.
                statement.bindLong(1, entity.getId());
                if (entity.getEmail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEmail());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getAvatarUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatarUrl());
                }
                if (entity.getAddressZipcode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddressZipcode());
                }
                // The three option enums are stored as integer codes from Converters;
                // toSkillLevel, toFrequency and toFocus decode them on read.
                statement.bindLong(7, converters.fromSkillLevel(entity.getSkillLevel()));
                statement.bindLong(8, converters.fromFrequency(entity.getFrequency()));
                statement.bindLong(9, converters.fromFocus(entity.getFocus()));
                // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(10, entity.isCurrent() ? 1 : 0);
                statement.bindLong(11, entity.getSignInCount());
                statement.bindLong(12, entity.isUsResident() ? 1 : 0);
                statement.bindLong(13, entity.getCanListAlerts() ? 1 : 0);
                // videoTimeLimit is an Integer, so null is stored as SQL NULL and read back as
                // null rather than 0.
                if (entity.getVideoTimeLimit() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getVideoTimeLimit());
                }
                // Embedded objects: a missing one leaves all of its columns null
                final LocalHandicap _tmpHandicap = entity.getHandicap();
                if (_tmpHandicap != null) {
                    if (_tmpHandicap.getLabel() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, _tmpHandicap.getLabel());
                    }
                    // The float value is widened to double for storage and narrowed back with
                    // getFloat on read, which restores it exactly: 12.3f is stored as
                    // 12.300000190734863 and reads back as 12.3f. A handicap with a null label
                    // still writes its value, so it reads back as a handicap with a null label,
                    // not as null.
                    statement.bindDouble(16, _tmpHandicap.getValue());
                } else {
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                final LocalRewardsInfo _tmpRewards = entity.getRewards();
                if (_tmpRewards != null) {
                    // Both reward counts are primitives, so a present rewards object always fills
                    // both columns and reads back non-null.
                    statement.bindLong(17, _tmpRewards.getRedeemable());
                    statement.bindLong(18, _tmpRewards.getMinPointsAllowed());
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                final LocalMembership _tmpMembership = entity.getMembership();
                if (_tmpMembership != null) {
                    final Long _tmpStartTimestamp;
                    // fromDate returns a boxed Long that may be null; the check binds NULL instead
                    // of unboxing it.
                    _tmpStartTimestamp = converters.fromDate(_tmpMembership.getStartDate());
                    if (_tmpStartTimestamp == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindLong(19, _tmpStartTimestamp);
                    }
                    final Long _tmpEndTimestamp;
                    _tmpEndTimestamp = converters.fromDate(_tmpMembership.getEndDate());
                    if (_tmpEndTimestamp == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, _tmpEndTimestamp);
                    }
                    // If start, end and details URL are all null, all three columns end up NULL,
                    // and the reader then returns no membership at all for this user.
                    if (_tmpMembership.getDetailsUrl() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpMembership.getDetailsUrl());
                    }
                } else {
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
                final Agreements _tmpAgreements = entity.getAgreements();
                if (_tmpAgreements != null) {
                    // A present agreements object always writes three 0 or 1 values, so the reader
                    // never mistakes it for an absent one.
                    statement.bindLong(22, _tmpAgreements.getPromotionalOptIn() ? 1 : 0);
                    statement.bindLong(23, _tmpAgreements.getWeeklyOptIn() ? 1 : 0);
                    statement.bindLong(24, _tmpAgreements.getContestsSweepstakesOptIn() ? 1 : 0);
                } else {
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
            }
        };
        this.deleteCurrentStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row flagged current, whatever its id; rows with is_current = 0
                // stay.
                return "DELETE FROM users WHERE is_current = 1";
            }
        };
    }

    @Override
    public Completable insert(LocalUser user) {
        // Deferred: the callable runs once per subscription. The null it returns only signals
        // completion.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // If binding or the insert throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the write back, so no partial row is left; the subscriber
                // receives the exception.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(user);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteCurrentUser() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired before the transaction and released in the finally block after it ends,
                // so the shared statement goes back to the pool on success or failure.
                SupportSQLiteStatement stmt = deleteCurrentStatement.acquire();
                database.beginTransaction();
                try {
                    // The deleted-row count is dropped; with no current user the Completable still
                    // completes normally. Because this writes to users, it also makes
                    // observeCurrentUser emit again.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteCurrentStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Single<List<LocalUser>> getCurrentUser() {
        // Unlike observeCurrentUser, this query has no LIMIT, so every row with is_current = 1 is
        // returned; an empty list means no current user. The query is acquired once per call and
        // shared by every subscription to the returned Single.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE is_current = 1", 0);
        // The Single emits the list the callable returns; no rows gives an empty list and a normal
        // success, not an error.
        return RxRoom.createSingle(new Callable<List<LocalUser>>() {
            // Hands the pooled query back once the callable is collected
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<LocalUser> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try  {
                    // Looked up by name once, before the loop, because SELECT * fixes no column
                    // order; a missing or renamed column throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
                    final int _cursorIndexOfAddressZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zipcode");
                    final int _cursorIndexOfSkillLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "skill_level");
                    final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
                    final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
                    final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current");
                    final int _cursorIndexOfSignInCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_count");
                    final int _cursorIndexOfIsUsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "is_us_resident");
                    final int _cursorIndexOfCanListAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "can_list_alerts");
                    final int _cursorIndexOfVideoTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time_limit");
                    final int _cursorIndexOfHandicapLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "handicap_label");
                    final int _cursorIndexOfHandicapValue = CursorUtil.getColumnIndexOrThrow(_cursor, "handicap_value");
                    final int _cursorIndexOfRewardsRedeemable = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards_redeemable");
                    final int _cursorIndexOfRewardsMinPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards_min_points_allowed");
                    final int _cursorIndexOfMembershipStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_start_date");
                    final int _cursorIndexOfMembershipEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_end_date");
                    final int _cursorIndexOfMembershipDetailsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_details_url");
                    final int _cursorIndexOfAgreementsPromotionalOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_promotional_opt_in");
                    final int _cursorIndexOfAgreementsWeeklyOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_weekly_opt_in");
                    final int _cursorIndexOfAgreementsContestsSweeptakesOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_contests_sweeptakes_opt_in");
                    // Presized to the cursor's row count.
                    final List<LocalUser> _result = new ArrayList<LocalUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalUser _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpEmail;
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        final String _tmpFirstName;
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        final String _tmpLastName;
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        final String _tmpAddressZipcode;
                        _tmpAddressZipcode = _cursor.getString(_cursorIndexOfAddressZipcode);
                        final SkillLevelOption _tmpSkillLevel;
                        final int _tmpSkillLevelValue;
                        _tmpSkillLevelValue = _cursor.getInt(_cursorIndexOfSkillLevel);
                        // Enum columns are read as plain ints and decoded by the same Converters
                        // instance used on insert.
                        _tmpSkillLevel = converters.toSkillLevel(_tmpSkillLevelValue);
                        final FrequencyOption _tmpFrequency;
                        final int _tmpFrequencyValue;
                        _tmpFrequencyValue = _cursor.getInt(_cursorIndexOfFrequency);
                        _tmpFrequency = converters.toFrequency(_tmpFrequencyValue);
                        final FocusOption _tmpFocus;
                        final int _tmpFocusValue;
                        _tmpFocusValue = _cursor.getInt(_cursorIndexOfFocus);
                        _tmpFocus = converters.toFocus(_tmpFocusValue);
                        final boolean _tmpIsCurrent;
                        final int _tmpIsCurrentValue;
                        _tmpIsCurrentValue = _cursor.getInt(_cursorIndexOfIsCurrent);
                        // != 0 turns the stored 1 or 0 back into a boolean; a NULL would read as 0
                        // and so as false.
                        _tmpIsCurrent = _tmpIsCurrentValue != 0;
                        final int _tmpSignInCount;
                        _tmpSignInCount = _cursor.getInt(_cursorIndexOfSignInCount);
                        final boolean _tmpIsUsResident;
                        final int _tmpIsUsResidentValue;
                        _tmpIsUsResidentValue = _cursor.getInt(_cursorIndexOfIsUsResident);
                        _tmpIsUsResident = _tmpIsUsResidentValue != 0;
                        final boolean _tmpCanListAlerts;
                        final int _tmpCanListAlertsValue;
                        _tmpCanListAlertsValue = _cursor.getInt(_cursorIndexOfCanListAlerts);
                        _tmpCanListAlerts = _tmpCanListAlertsValue != 0;
                        final Integer _tmpVideoTimeLimit;
                        // Checked before getInt, which would turn NULL into 0 and make a missing
                        // limit look like a limit of 0.
                        if (_cursor.isNull(_cursorIndexOfVideoTimeLimit)) {
                            _tmpVideoTimeLimit = null;
                        } else {
                            _tmpVideoTimeLimit = _cursor.getInt(_cursorIndexOfVideoTimeLimit);
                        }
                        // An embedded object is null only when all of its columns are null
                        final LocalHandicap _tmpHandicap;
                        // The && means one non-null column is enough to build the object: a NULL
                        // label with a stored value gives a handicap whose label is null.
                        final boolean _handicapIsNull = _cursor.isNull(_cursorIndexOfHandicapLabel) && _cursor.isNull(_cursorIndexOfHandicapValue);
                        if (_handicapIsNull) {
                            _tmpHandicap = null;
                        } else {
                            final String _tmpLabel;
                            _tmpLabel = _cursor.getString(_cursorIndexOfHandicapLabel);
                            final float _tmpValue;
                            // Read as a float to match the LocalHandicap constructor, reversing
                            // the double widening done on insert.
                            _tmpValue = _cursor.getFloat(_cursorIndexOfHandicapValue);
                            _tmpHandicap = new LocalHandicap(_tmpLabel,_tmpValue);
                        }
                        final LocalRewardsInfo _tmpRewards;
                        // If only one reward column is NULL, the object is still built and the
                        // NULL one reads as 0.
                        final boolean _rewardsIsNull = _cursor.isNull(_cursorIndexOfRewardsRedeemable) && _cursor.isNull(_cursorIndexOfRewardsMinPointsAllowed);
                        if (_rewardsIsNull) {
                            _tmpRewards = null;
                        } else {
                            final int _tmpRedeemable;
                            _tmpRedeemable = _cursor.getInt(_cursorIndexOfRewardsRedeemable);
                            final int _tmpMinPointsAllowed;
                            _tmpMinPointsAllowed = _cursor.getInt(_cursorIndexOfRewardsMinPointsAllowed);
                            _tmpRewards = new LocalRewardsInfo(_tmpRedeemable,_tmpMinPointsAllowed);
                        }
                        final LocalMembership _tmpMembership;
                        // A membership whose three fields were all null on insert comes back as
                        // null here, because its columns look the same as an absent membership's.
                        final boolean _membershipIsNull = _cursor.isNull(_cursorIndexOfMembershipStartDate) && _cursor.isNull(_cursorIndexOfMembershipEndDate) && _cursor.isNull(_cursorIndexOfMembershipDetailsUrl);
                        if (_membershipIsNull) {
                            _tmpMembership = null;
                        } else {
                            final Date _tmpStartDate;
                            final Long _tmpStartTimestamp;
                            // Timestamps are checked for NULL first so that toDate receives null
                            // rather than 0, which it would otherwise decode as a real epoch
                            // value.
                            if (_cursor.isNull(_cursorIndexOfMembershipStartDate)) {
                                _tmpStartTimestamp = null;
                            } else {
                                _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfMembershipStartDate);
                            }
                            _tmpStartDate = converters.toDate(_tmpStartTimestamp);
                            final Date _tmpEndDate;
                            final Long _tmpEndTimestamp;
                            if (_cursor.isNull(_cursorIndexOfMembershipEndDate)) {
                                _tmpEndTimestamp = null;
                            } else {
                                _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfMembershipEndDate);
                            }
                            _tmpEndDate = converters.toDate(_tmpEndTimestamp);
                            final String _tmpDetailsUrl;
                            // getString already returns null for a NULL column, so no check is
                            // needed.
                            _tmpDetailsUrl = _cursor.getString(_cursorIndexOfMembershipDetailsUrl);
                            _tmpMembership = new LocalMembership(_tmpStartDate,_tmpEndDate,_tmpDetailsUrl);
                        }
                        final Agreements _tmpAgreements;
                        // Any agreements column that is NULL while another is set reads as 0,
                        // meaning false.
                        final boolean _agreementsIsNull = _cursor.isNull(_cursorIndexOfAgreementsPromotionalOptIn) && _cursor.isNull(_cursorIndexOfAgreementsWeeklyOptIn) && _cursor.isNull(_cursorIndexOfAgreementsContestsSweeptakesOptIn);
                        if (_agreementsIsNull) {
                            _tmpAgreements = null;
                        } else {
                            final boolean _tmpPromotionalOptIn;
                            final int _tmpPromotionalValue;
                            _tmpPromotionalValue = _cursor.getInt(_cursorIndexOfAgreementsPromotionalOptIn);
                            _tmpPromotionalOptIn = _tmpPromotionalValue != 0;
                            final boolean _tmpWeeklyOptIn;
                            final int _tmpWeeklyValue;
                            _tmpWeeklyValue = _cursor.getInt(_cursorIndexOfAgreementsWeeklyOptIn);
                            _tmpWeeklyOptIn = _tmpWeeklyValue != 0;
                            final boolean _tmpContestsSweepstakesOptIn;
                            final int _tmpContestsValue;
                            _tmpContestsValue = _cursor.getInt(_cursorIndexOfAgreementsContestsSweeptakesOptIn);
                            _tmpContestsSweepstakesOptIn = _tmpContestsValue != 0;
                            _tmpAgreements = new Agreements(_tmpPromotionalOptIn,_tmpWeeklyOptIn,_tmpContestsSweepstakesOptIn);
                        }
                        // Arguments follow the LocalUser constructor's parameter order, not the
                        // column order: the handicap goes seventh, right after the zipcode, and
                        // isCurrent goes thirteenth. Keep this order if either the constructor or
                        // the columns change.
                        _item = new LocalUser(_tmpId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpAvatarUrl,_tmpAddressZipcode,_tmpHandicap,_tmpSkillLevel,_tmpFrequency,_tmpFocus,_tmpRewards,_tmpMembership,_tmpIsCurrent,_tmpAgreements,_tmpSignInCount,_tmpIsUsResident,_tmpCanListAlerts,_tmpVideoTimeLimit);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even if a lookup, a converter or a
                    // constructor throws.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<LocalUser>> observeCurrentUser() {
        // LIMIT 1 caps each emitted list at one user even when several rows are flagged current.
        // With no ORDER BY, SQLite chooses which one is returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE is_current = 1 LIMIT 1", 0);
        // createFlowable runs the callable on subscribe and again each time Room reports a write
        // to the users table, emitting a fresh list. Any write to users triggers it, including
        // insert and deleteCurrentUser here, even when the current row is unchanged. After
        // deleteCurrentUser, for example, the next emission is an empty list. The false argument
        // means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(database, false, new String[]{"users"}, new Callable<List<LocalUser>>() {
            // Hands the pooled query back once the callable is collected
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<LocalUser> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try  {
                    // From here to the end, this method repeats getCurrentUser's row mapping: a
                    // change to the columns, the converters or the LocalUser constructor must be
                    // made in both places.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
                    final int _cursorIndexOfAddressZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "address_zipcode");
                    final int _cursorIndexOfSkillLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "skill_level");
                    final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
                    final int _cursorIndexOfFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
                    final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current");
                    final int _cursorIndexOfSignInCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_count");
                    final int _cursorIndexOfIsUsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "is_us_resident");
                    final int _cursorIndexOfCanListAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "can_list_alerts");
                    final int _cursorIndexOfVideoTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time_limit");
                    final int _cursorIndexOfHandicapLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "handicap_label");
                    final int _cursorIndexOfHandicapValue = CursorUtil.getColumnIndexOrThrow(_cursor, "handicap_value");
                    final int _cursorIndexOfRewardsRedeemable = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards_redeemable");
                    final int _cursorIndexOfRewardsMinPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards_min_points_allowed");
                    final int _cursorIndexOfMembershipStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_start_date");
                    final int _cursorIndexOfMembershipEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_end_date");
                    final int _cursorIndexOfMembershipDetailsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_details_url");
                    final int _cursorIndexOfAgreementsPromotionalOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_promotional_opt_in");
                    final int _cursorIndexOfAgreementsWeeklyOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_weekly_opt_in");
                    final int _cursorIndexOfAgreementsContestsSweeptakesOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "agreements_contests_sweeptakes_opt_in");
                    // Holds at most one element because of the LIMIT.
                    final List<LocalUser> _result = new ArrayList<LocalUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LocalUser _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpEmail;
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        final String _tmpFirstName;
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        final String _tmpLastName;
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        final String _tmpAddressZipcode;
                        _tmpAddressZipcode = _cursor.getString(_cursorIndexOfAddressZipcode);
                        final SkillLevelOption _tmpSkillLevel;
                        final int _tmpSkillLevelValue;
                        _tmpSkillLevelValue = _cursor.getInt(_cursorIndexOfSkillLevel);
                        _tmpSkillLevel = converters.toSkillLevel(_tmpSkillLevelValue);
                        final FrequencyOption _tmpFrequency;
                        final int _tmpFrequencyValue;
                        _tmpFrequencyValue = _cursor.getInt(_cursorIndexOfFrequency);
                        _tmpFrequency = converters.toFrequency(_tmpFrequencyValue);
                        final FocusOption _tmpFocus;
                        final int _tmpFocusValue;
                        _tmpFocusValue = _cursor.getInt(_cursorIndexOfFocus);
                        _tmpFocus = converters.toFocus(_tmpFocusValue);
                        final boolean _tmpIsCurrent;
                        final int _tmpIsCurrentValue;
                        _tmpIsCurrentValue = _cursor.getInt(_cursorIndexOfIsCurrent);
                        // Any nonzero value reads as true, matching the 1 or 0 written by insert.
                        _tmpIsCurrent = _tmpIsCurrentValue != 0;
                        final int _tmpSignInCount;
                        _tmpSignInCount = _cursor.getInt(_cursorIndexOfSignInCount);
                        final boolean _tmpIsUsResident;
                        final int _tmpIsUsResidentValue;
                        _tmpIsUsResidentValue = _cursor.getInt(_cursorIndexOfIsUsResident);
                        _tmpIsUsResident = _tmpIsUsResidentValue != 0;
                        final boolean _tmpCanListAlerts;
                        final int _tmpCanListAlertsValue;
                        _tmpCanListAlertsValue = _cursor.getInt(_cursorIndexOfCanListAlerts);
                        _tmpCanListAlerts = _tmpCanListAlertsValue != 0;
                        final Integer _tmpVideoTimeLimit;
                        if (_cursor.isNull(_cursorIndexOfVideoTimeLimit)) {
                            _tmpVideoTimeLimit = null;
                        } else {
                            _tmpVideoTimeLimit = _cursor.getInt(_cursorIndexOfVideoTimeLimit);
                        }
                        // An embedded object is null only when all of its columns are null
                        final LocalHandicap _tmpHandicap;
                        // A NULL label with a stored value still yields a handicap, with a null
                        // label.
                        final boolean _handicapIsNull = _cursor.isNull(_cursorIndexOfHandicapLabel) && _cursor.isNull(_cursorIndexOfHandicapValue);
                        if (_handicapIsNull) {
                            _tmpHandicap = null;
                        } else {
                            final String _tmpLabel;
                            _tmpLabel = _cursor.getString(_cursorIndexOfHandicapLabel);
                            final float _tmpValue;
                            _tmpValue = _cursor.getFloat(_cursorIndexOfHandicapValue);
                            _tmpHandicap = new LocalHandicap(_tmpLabel,_tmpValue);
                        }
                        final LocalRewardsInfo _tmpRewards;
                        final boolean _rewardsIsNull = _cursor.isNull(_cursorIndexOfRewardsRedeemable) && _cursor.isNull(_cursorIndexOfRewardsMinPointsAllowed);
                        if (_rewardsIsNull) {
                            _tmpRewards = null;
                        } else {
                            final int _tmpRedeemable;
                            _tmpRedeemable = _cursor.getInt(_cursorIndexOfRewardsRedeemable);
                            final int _tmpMinPointsAllowed;
                            _tmpMinPointsAllowed = _cursor.getInt(_cursorIndexOfRewardsMinPointsAllowed);
                            _tmpRewards = new LocalRewardsInfo(_tmpRedeemable,_tmpMinPointsAllowed);
                        }
                        final LocalMembership _tmpMembership;
                        // All three columns NULL means no membership, including one that was
                        // inserted with every field null.
                        final boolean _membershipIsNull = _cursor.isNull(_cursorIndexOfMembershipStartDate) && _cursor.isNull(_cursorIndexOfMembershipEndDate) && _cursor.isNull(_cursorIndexOfMembershipDetailsUrl);
                        if (_membershipIsNull) {
                            _tmpMembership = null;
                        } else {
                            final Date _tmpStartDate;
                            final Long _tmpStartTimestamp;
                            if (_cursor.isNull(_cursorIndexOfMembershipStartDate)) {
                                _tmpStartTimestamp = null;
                            } else {
                                _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfMembershipStartDate);
                            }
                            // null timestamps reach toDate as null, not 0.
                            _tmpStartDate = converters.toDate(_tmpStartTimestamp);
                            final Date _tmpEndDate;
                            final Long _tmpEndTimestamp;
                            if (_cursor.isNull(_cursorIndexOfMembershipEndDate)) {
                                _tmpEndTimestamp = null;
                            } else {
                                _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfMembershipEndDate);
                            }
                            _tmpEndDate = converters.toDate(_tmpEndTimestamp);
                            final String _tmpDetailsUrl;
                            _tmpDetailsUrl = _cursor.getString(_cursorIndexOfMembershipDetailsUrl);
                            _tmpMembership = new LocalMembership(_tmpStartDate,_tmpEndDate,_tmpDetailsUrl);
                        }
                        final Agreements _tmpAgreements;
                        // A present agreements object always wrote three non-null values, so it is
                        // rebuilt here.
                        final boolean _agreementsIsNull = _cursor.isNull(_cursorIndexOfAgreementsPromotionalOptIn) && _cursor.isNull(_cursorIndexOfAgreementsWeeklyOptIn) && _cursor.isNull(_cursorIndexOfAgreementsContestsSweeptakesOptIn);
                        if (_agreementsIsNull) {
                            _tmpAgreements = null;
                        } else {
                            final boolean _tmpPromotionalOptIn;
                            final int _tmpPromotionalValue;
                            _tmpPromotionalValue = _cursor.getInt(_cursorIndexOfAgreementsPromotionalOptIn);
                            _tmpPromotionalOptIn = _tmpPromotionalValue != 0;
                            final boolean _tmpWeeklyOptIn;
                            final int _tmpWeeklyValue;
                            _tmpWeeklyValue = _cursor.getInt(_cursorIndexOfAgreementsWeeklyOptIn);
                            _tmpWeeklyOptIn = _tmpWeeklyValue != 0;
                            final boolean _tmpContestsSweepstakesOptIn;
                            final int _tmpContestsValue;
                            _tmpContestsValue = _cursor.getInt(_cursorIndexOfAgreementsContestsSweeptakesOptIn);
                            _tmpContestsSweepstakesOptIn = _tmpContestsValue != 0;
                            _tmpAgreements = new Agreements(_tmpPromotionalOptIn,_tmpWeeklyOptIn,_tmpContestsSweepstakesOptIn);
                        }
                        // Same positional order as in getCurrentUser: handicap seventh, isCurrent
                        // thirteenth, videoTimeLimit last.
                        _item = new LocalUser(_tmpId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpAvatarUrl,_tmpAddressZipcode,_tmpHandicap,_tmpSkillLevel,_tmpFrequency,_tmpFocus,_tmpRewards,_tmpMembership,_tmpIsCurrent,_tmpAgreements,_tmpSignInCount,_tmpIsUsResident,_tmpCanListAlerts,_tmpVideoTimeLimit);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally; Room re-runs this callable with a new cursor on every
                    // table change, so each run must free its own.
                    _cursor.close();
                }
            }
        });
    }
}

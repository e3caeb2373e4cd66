/*
 * Stores, updates, deletes and reads User rows in a SQLite table through the Room library. The
 * delete, update and select statements all pick the row by roomId. The constructor builds one
 * insertion adapter and three reusable shared statements; each write method takes one of them,
 * binds its arguments, runs it inside a database transaction and releases it afterwards. Reads go
 * through a private cursor converter that rebuilds a User from whatever columns the row has, and
 * one AuthsConverter instance turns auths into a string on write and back on read.
 * findUserByRoomId queries when its Single is subscribed and fails on a missing row, while
 * getUserByRoomId queries at once and returns null instead.
 */
package com.garlanex.user.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlanex.user.AuthsConverter;
import com.garlanex.user.data.user.UpdateUserBuilder;
import com.garlanex.user.db.bean.Auths;
import com.garlanex.user.db.bean.User;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class UserDaoImpl extends UserDao {
  /**
   * The database that every statement and transaction in this class runs against, shared with the
   * adapter and statements built in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole User with INSERT OR REPLACE, so a row that conflicts on an existing key is
   * overwritten rather than rejected.
   */
  private final EntityInsertionAdapter<User> insertionAdapter;

  /**
   * One converter instance serves both bind and the cursor converter, so the string written for
   * auths is read back by the same object.
   */
  private final AuthsConverter authsConverter = new AuthsConverter();

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands it out through acquire; each caller
   * releases it in finally so later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Rewrites only the avatar column of the row with the given roomId, leaving the other columns as
   * they are.
   */
  private final SharedSQLiteStatement updateAvatarStatement;

  /**
   * Rewrites only the companySize column of the row with the given roomId.
   */
  private final SharedSQLiteStatement updateCompanySizeStatement;

  public UserDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions: bind must put roomId at 1, companySize
        // at 19 and auths at 29, so adding or moving a column means changing this string and every
        // index in bind together.
        return "INSERT OR REPLACE INTO `User` (`roomId`,`userId`,`nickName`,`userName`,`trueName`,`weChat`,`accountBalance`,`hasCheckedPhone`,`hasCheckedEmail`,`registerTime`,`isFirstLogin`,`phone`,`email`,`avatar`,`country`,`province`,`city`,`companyName`,`companySize`,`occupationName`,`occupationId`,`industryName`,`industryId`,`secondIndustryName`,`secondIndustryId`,`customIndustry`,`customSecondIndustry`,`completeTime`,`auths`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getRoomId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getTrueName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrueName());
        }
        if (value.getWeChat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeChat());
        }
        // accountBalance, occupationId, industryId and secondIndustryId have no null check and are
        // bound directly as numbers.
        stmt.bindDouble(7, value.getAccountBalance());
        // Booleans are stored as INTEGER 1 or 0; the cursor converter reads any nonzero value back
        // as true.
        final int _tmp;
        _tmp = value.getHasCheckedPhone() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasCheckedEmail() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getRegisterTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegisterTime());
        }
        final int _tmp_2;
        _tmp_2 = value.isFirstLogin() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getPhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmail());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAvatar());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCountry());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCity());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCompanyName());
        }
        if (value.getCompanySize() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCompanySize());
        }
        if (value.getOccupationName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOccupationName());
        }
        stmt.bindLong(21, value.getOccupationId());
        if (value.getIndustryName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIndustryName());
        }
        stmt.bindLong(23, value.getIndustryId());
        if (value.getSecondIndustryName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSecondIndustryName());
        }
        stmt.bindLong(25, value.getSecondIndustryId());
        if (value.getCustomIndustry() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCustomIndustry());
        }
        if (value.getCustomSecondIndustry() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCustomSecondIndustry());
        }
        if (value.getCompleteTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCompleteTime());
        }
        // auths is stored in the converter's string form, and a null result from serialize is
        // written as SQL NULL.
        final String _tmp_3 = authsConverter.serialize(value.getAuths());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User WHERE roomId=?";
        return _query;
      }
    };
    this.updateAvatarStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET avatar= ? WHERE roomId=?";
        return _query;
      }
    };
    this.updateCompanySizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET companySize= ? WHERE roomId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    // Room's check that this blocking call is not made while a suspending transaction is in
    // progress.
    database.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; setTransactionSuccessful is reached only if insert
    // returns, so an exception makes endTransaction roll the write back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByRoomId(final int roomId) {
    database.assertNotSuspendingTransaction();
    // The acquired statement may be one reused from an earlier call, so roomId is bound again on
    // every call before it runs.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement is given back
      // even when the delete throws.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void updateAvatar(final String avatar, final int roomId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateAvatarStatement.acquire();
    int _argIndex = 1;
    // A null avatar is written as SQL NULL and clears the column. Position 1 is the SET value and
    // position 2 is the WHERE roomId.
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      // If no row has this roomId, nothing changes and no error is raised; the affected-row count
      // is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateAvatarStatement.release(_stmt);
    }
  }

  @Override
  public void updateCompanySize(final String companySize, final int roomId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateCompanySizeStatement.acquire();
    int _argIndex = 1;
    // Binds the same way as updateAvatar: a null companySize clears the column, and position 2
    // selects the row by roomId.
    if (companySize == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, companySize);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateCompanySizeStatement.release(_stmt);
    }
  }

  @Override
  public Single<User> findUserByRoomId(final int roomId) {
    final String _sql = "SELECT * FROM User WHERE roomId = ?";
    // The pooled query has one argument slot. It is released in finalize rather than after the
    // first run, so it stays bound for every subscription to the Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    return RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final User _result;
          // Only the first row is converted; any further rows with the same roomId are ignored.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMakaUserDbBeanUser(_cursor);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException, which the Single delivers as an
          // error, so subscribers never receive a null User.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this Callable is garbage collected, because each
      // subscription may call it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public User getUserByRoomId(final int roomId) {
    final String _sql = "SELECT * FROM User WHERE roomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    // The query runs immediately on the calling thread and blocks until the cursor has been read.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comMakaUserDbBeanUser(_cursor);
      } else {
        // Unlike findUserByRoomId, a missing row yields null here rather than an error.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released right after this one use because it is never run again.
      _statement.release();
    }
  }

  @Override
  public User updateUser(final UpdateUserBuilder updateUserBuilder) {
    // Wraps the base class's updateUser in one transaction. Whatever it does through this database
    // commits together, or is rolled back if it throws before setTransactionSuccessful.
    database.beginTransaction();
    try {
      final User _result = super.updateUser(updateUserBuilder);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Builds a User from the current cursor row. It looks up each column by name, so it does not
   * depend on the column order of SELECT *.
   */
  private User __entityCursorConverter_comMakaUserDbBeanUser(Cursor cursor) {
    final int _cursorIndexOfRoomId = cursor.getColumnIndex("roomId");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("userId");
    final int _cursorIndexOfNickName = cursor.getColumnIndex("nickName");
    final int _cursorIndexOfUserName = cursor.getColumnIndex("userName");
    final int _cursorIndexOfTrueName = cursor.getColumnIndex("trueName");
    final int _cursorIndexOfWeChat = cursor.getColumnIndex("weChat");
    final int _cursorIndexOfAccountBalance = cursor.getColumnIndex("accountBalance");
    final int _cursorIndexOfHasCheckedPhone = cursor.getColumnIndex("hasCheckedPhone");
    final int _cursorIndexOfHasCheckedEmail = cursor.getColumnIndex("hasCheckedEmail");
    final int _cursorIndexOfRegisterTime = cursor.getColumnIndex("registerTime");
    final int _cursorIndexOfIsFirstLogin = cursor.getColumnIndex("isFirstLogin");
    final int _cursorIndexOfPhone = cursor.getColumnIndex("phone");
    final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
    final int _cursorIndexOfAvatar = cursor.getColumnIndex("avatar");
    final int _cursorIndexOfCountry = cursor.getColumnIndex("country");
    final int _cursorIndexOfProvince = cursor.getColumnIndex("province");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfCompanyName = cursor.getColumnIndex("companyName");
    final int _cursorIndexOfCompanySize = cursor.getColumnIndex("companySize");
    final int _cursorIndexOfOccupationName = cursor.getColumnIndex("occupationName");
    final int _cursorIndexOfOccupationId = cursor.getColumnIndex("occupationId");
    final int _cursorIndexOfIndustryName = cursor.getColumnIndex("industryName");
    final int _cursorIndexOfIndustryId = cursor.getColumnIndex("industryId");
    final int _cursorIndexOfSecondIndustryName = cursor.getColumnIndex("secondIndustryName");
    final int _cursorIndexOfSecondIndustryId = cursor.getColumnIndex("secondIndustryId");
    final int _cursorIndexOfCustomIndustry = cursor.getColumnIndex("customIndustry");
    final int _cursorIndexOfCustomSecondIndustry = cursor.getColumnIndex("customSecondIndustry");
    final int _cursorIndexOfCompleteTime = cursor.getColumnIndex("completeTime");
    final int _cursorIndexOfAuths = cursor.getColumnIndex("auths");
    final com.garlanex.user.db.bean.User _result;
    final int _tmpRoomId;
    // getColumnIndex returns -1 for a column the cursor lacks. Numeric fields then default to 0 or
    // 0.0 and strings to null, instead of failing.
    if (_cursorIndexOfRoomId != -1) {
      _tmpRoomId = cursor.getInt(_cursorIndexOfRoomId);
    } else {
      _tmpRoomId = 0;
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = null;
    } else {
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpNickName;
    if (_cursorIndexOfNickName == -1) {
      _tmpNickName = null;
    } else {
      _tmpNickName = cursor.getString(_cursorIndexOfNickName);
    }
    final String _tmpUserName;
    if (_cursorIndexOfUserName == -1) {
      _tmpUserName = null;
    } else {
      _tmpUserName = cursor.getString(_cursorIndexOfUserName);
    }
    final String _tmpTrueName;
    if (_cursorIndexOfTrueName == -1) {
      _tmpTrueName = null;
    } else {
      _tmpTrueName = cursor.getString(_cursorIndexOfTrueName);
    }
    final String _tmpWeChat;
    if (_cursorIndexOfWeChat == -1) {
      _tmpWeChat = null;
    } else {
      _tmpWeChat = cursor.getString(_cursorIndexOfWeChat);
    }
    final double _tmpAccountBalance;
    if (_cursorIndexOfAccountBalance != -1) {
      _tmpAccountBalance = cursor.getDouble(_cursorIndexOfAccountBalance);
    } else {
      _tmpAccountBalance = 0.0;
    }
    final boolean _tmpHasCheckedPhone;
    final int _tmp;
    if (_cursorIndexOfHasCheckedPhone != -1) {
      _tmp = cursor.getInt(_cursorIndexOfHasCheckedPhone);
    } else {
      _tmp = 0;
    }
    // Any nonzero stored value counts as true: stored 1 or 2 gives true, while 0 or a missing
    // column gives false.
    _tmpHasCheckedPhone = _tmp != 0;
    final boolean _tmpHasCheckedEmail;
    final int _tmp_1;
    if (_cursorIndexOfHasCheckedEmail != -1) {
      _tmp_1 = cursor.getInt(_cursorIndexOfHasCheckedEmail);
    } else {
      _tmp_1 = 0;
    }
    _tmpHasCheckedEmail = _tmp_1 != 0;
    final String _tmpRegisterTime;
    if (_cursorIndexOfRegisterTime == -1) {
      _tmpRegisterTime = null;
    } else {
      _tmpRegisterTime = cursor.getString(_cursorIndexOfRegisterTime);
    }
    final boolean _tmpIsFirstLogin;
    final int _tmp_2;
    if (_cursorIndexOfIsFirstLogin != -1) {
      _tmp_2 = cursor.getInt(_cursorIndexOfIsFirstLogin);
    } else {
      _tmp_2 = 0;
    }
    _tmpIsFirstLogin = _tmp_2 != 0;
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cursor.getString(_cursorIndexOfPhone);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpAvatar;
    if (_cursorIndexOfAvatar == -1) {
      _tmpAvatar = null;
    } else {
      _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
    }
    final String _tmpCountry;
    if (_cursorIndexOfCountry == -1) {
      _tmpCountry = null;
    } else {
      _tmpCountry = cursor.getString(_cursorIndexOfCountry);
    }
    final String _tmpProvince;
    if (_cursorIndexOfProvince == -1) {
      _tmpProvince = null;
    } else {
      _tmpProvince = cursor.getString(_cursorIndexOfProvince);
    }
    final String _tmpCity;
    if (_cursorIndexOfCity == -1) {
      _tmpCity = null;
    } else {
      _tmpCity = cursor.getString(_cursorIndexOfCity);
    }
    final String _tmpCompanyName;
    if (_cursorIndexOfCompanyName == -1) {
      _tmpCompanyName = null;
    } else {
      _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
    }
    final String _tmpCompanySize;
    if (_cursorIndexOfCompanySize == -1) {
      _tmpCompanySize = null;
    } else {
      _tmpCompanySize = cursor.getString(_cursorIndexOfCompanySize);
    }
    final String _tmpOccupationName;
    if (_cursorIndexOfOccupationName == -1) {
      _tmpOccupationName = null;
    } else {
      _tmpOccupationName = cursor.getString(_cursorIndexOfOccupationName);
    }
    final int _tmpOccupationId;
    if (_cursorIndexOfOccupationId != -1) {
      _tmpOccupationId = cursor.getInt(_cursorIndexOfOccupationId);
    } else {
      _tmpOccupationId = 0;
    }
    final String _tmpIndustryName;
    if (_cursorIndexOfIndustryName == -1) {
      _tmpIndustryName = null;
    } else {
      _tmpIndustryName = cursor.getString(_cursorIndexOfIndustryName);
    }
    final int _tmpIndustryId;
    if (_cursorIndexOfIndustryId != -1) {
      _tmpIndustryId = cursor.getInt(_cursorIndexOfIndustryId);
    } else {
      _tmpIndustryId = 0;
    }
    final String _tmpSecondIndustryName;
    if (_cursorIndexOfSecondIndustryName == -1) {
      _tmpSecondIndustryName = null;
    } else {
      _tmpSecondIndustryName = cursor.getString(_cursorIndexOfSecondIndustryName);
    }
    final int _tmpSecondIndustryId;
    if (_cursorIndexOfSecondIndustryId != -1) {
      _tmpSecondIndustryId = cursor.getInt(_cursorIndexOfSecondIndustryId);
    } else {
      _tmpSecondIndustryId = 0;
    }
    final String _tmpCustomIndustry;
    if (_cursorIndexOfCustomIndustry == -1) {
      _tmpCustomIndustry = null;
    } else {
      _tmpCustomIndustry = cursor.getString(_cursorIndexOfCustomIndustry);
    }
    final String _tmpCustomSecondIndustry;
    if (_cursorIndexOfCustomSecondIndustry == -1) {
      _tmpCustomSecondIndustry = null;
    } else {
      _tmpCustomSecondIndustry = cursor.getString(_cursorIndexOfCustomSecondIndustry);
    }
    final String _tmpCompleteTime;
    if (_cursorIndexOfCompleteTime == -1) {
      _tmpCompleteTime = null;
    } else {
      _tmpCompleteTime = cursor.getString(_cursorIndexOfCompleteTime);
    }
    final Auths _tmpAuths;
    // When the auths column exists, its raw string, even a null one, is handed to deserialize;
    // only a missing column skips the converter and leaves auths null.
    if (_cursorIndexOfAuths == -1) {
      _tmpAuths = null;
    } else {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfAuths);
      _tmpAuths = authsConverter.deserialize(_tmp_3);
    }
    // Arguments follow the User constructor's parameter order, which matches the INSERT column
    // list from roomId through auths.
    _result = new com.garlanex.user.db.bean.User(_tmpRoomId,_tmpUserId,_tmpNickName,_tmpUserName,_tmpTrueName,_tmpWeChat,_tmpAccountBalance,_tmpHasCheckedPhone,_tmpHasCheckedEmail,_tmpRegisterTime,_tmpIsFirstLogin,_tmpPhone,_tmpEmail,_tmpAvatar,_tmpCountry,_tmpProvince,_tmpCity,_tmpCompanyName,_tmpCompanySize,_tmpOccupationName,_tmpOccupationId,_tmpIndustryName,_tmpIndustryId,_tmpSecondIndustryName,_tmpSecondIndustryId,_tmpCustomIndustry,_tmpCustomSecondIndustry,_tmpCompleteTime,_tmpAuths);
    return _result;
  }
}

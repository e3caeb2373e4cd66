/*
 * Keeps `LoginModel` rows keyed by roomId in a Room database. Each write method first checks that
 * it is not being called inside a suspending transaction. It then runs synchronously on the
 * caller's thread inside a transaction that commits only if the statement completes. The update
 * and delete methods reuse a shared compiled statement. They acquire it, bind arguments, execute
 * it and release it in finally. Inserts go through one adapter that replaces existing rows.
 * findByRoomId is the only read: it binds roomId right away but queries only when its Single is
 * subscribed, and it fails with EmptyResultSetException when there is no match.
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

import com.garlanex.user.db.bean.LoginModel;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoginModelDaoImpl implements LoginModelDao {
  private final RoomDatabase database;

  /**
   * Compiles the INSERT OR REPLACE once and binds roomId, uid, token and isFirst for each entity
   * written.
   */
  private final EntityInsertionAdapter<LoginModel> loginModelInsertionAdapter;

  /**
   * Each SharedSQLiteStatement is compiled once and reused. Every acquire must be matched by a
   * release, or later callers cannot get the statement back.
   */
  private final SharedSQLiteStatement updateUidStatement;

  private final SharedSQLiteStatement deleteByRoomIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public LoginModelDaoImpl(RoomDatabase database) {
    this.database = database;
    this.loginModelInsertionAdapter = new EntityInsertionAdapter<LoginModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LoginModel` (`roomId`,`uid`,`token`,`isFirst`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginModel value) {
        stmt.bindLong(1, value.getRoomId());
        // uid and token may be null and are then stored as SQL NULL, because bindString rejects
        // null.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        final int _tmp;
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0.
        _tmp = value.isFirst() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.updateUidStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new uid and placeholder 2 takes the roomId that selects the row.
        final String _query = "UPDATE LoginModel SET uid= ? WHERE roomId = ?";
        return _query;
      }
    };
    this.deleteByRoomIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoginModel WHERE roomId=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so executing it empties the whole table.
        final String _query = "DELETE FROM LoginModel";
        return _query;
      }
    };
  }

  // Columns missing from the cursor fall back to default values.
  private LoginModel readLoginModel(Cursor _cursor) {
    final int _cursorIndexOfRoomId = _cursor.getColumnIndex("roomId");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfToken = _cursor.getColumnIndex("token");
    final int _cursorIndexOfIsFirst = _cursor.getColumnIndex("isFirst");
    final LoginModel _result;
    final int _tmpRoomId;
    if (_cursorIndexOfRoomId == -1) {
      _tmpRoomId = 0;
    } else {
      _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
    }
    final String _tmpUid;
    if (_cursorIndexOfUid == -1) {
      _tmpUid = null;
    } else {
      _tmpUid = _cursor.getString(_cursorIndexOfUid);
    }
    final String _tmpToken;
    if (_cursorIndexOfToken == -1) {
      _tmpToken = null;
    } else {
      _tmpToken = _cursor.getString(_cursorIndexOfToken);
    }
    final boolean _tmpIsFirst;
    // isFirst is false when the column is absent. Otherwise any non-zero value reads as true, so a
    // stored 1 from insert comes back as true.
    _tmpIsFirst = _cursorIndexOfIsFirst != -1 && _cursor.getInt(_cursorIndexOfIsFirst) != 0;
    _result = new LoginModel(_tmpRoomId,_tmpUid,_tmpToken,_tmpIsFirst);
    return _result;
  }

  @Override
  public Single<LoginModel> findByRoomId(final int roomId) {
    final String _sql = "SELECT * FROM LoginModel WHERE roomId = ?";
    // The pooled query holds one argument. roomId is bound here, when findByRoomId is called, not
    // later at subscription.
    final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    roomQuery.bindLong(_argIndex, roomId);
    return RxRoom.createSingle(new Callable<LoginModel>() {
      @Override
      public LoginModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, roomQuery, false, null);
        try {
          final LoginModel _result;
          // Only the first matching row is mapped, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = readLoginModel(_cursor);
          } else {
            _result = null;
          }
          // No match leaves the result null, which becomes an EmptyResultSetException error on the
          // Single.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + roomQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected.
      @Override
      protected void finalize() {
        roomQuery.release();
      }
    });
  }

  @Override
  public void updateUid(final String uid, final int roomId) {
    // Throws if the caller is inside a suspending transaction, since this method blocks while it
    // writes.
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement stmt = updateUidStatement.acquire();
    // A null uid clears the column to SQL NULL instead of failing to bind.
    if (uid == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, uid);
    }
    int _argIndex = 2;
    stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      // A roomId that matches no row updates nothing and raises no error, because the count
      // returned here is discarded.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released. Both run in finally, so a failed
      // update still rolls back and still returns the statement for reuse.
      database.endTransaction();
      updateUidStatement.release(stmt);
    }
  }

  @Override
  public void insert(final LoginModel loginModel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A row with an existing key is replaced, so calling insert twice with the same LoginModel
      // leaves one row.
      loginModelInsertionAdapter.insert(loginModel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByRoomId(final int roomId) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement stmt = deleteByRoomIdStatement.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      // An unknown roomId deletes nothing and does not throw.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByRoomIdStatement.release(stmt);
    }
  }

  @Override
  public void insertAll(final List<LoginModel> loginModels) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back every
      // row in the batch. An empty list commits without changing anything.
      loginModelInsertionAdapter.insert(loginModels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Every row is removed in one transaction, and an already empty table is not an error.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }
}

/*
 * Room implementation of MlsLogDao over the MlsLog table. The constructor prepares reusable
 * insert, replace and delete statements, and every read turns cursor rows into MlsLog objects
 * through one shared converter. Methods that return Single only describe the work, which runs when
 * the Single is subscribed. The void methods run at once on the caller's thread, each inside its
 * own transaction, after checking that no suspending transaction is open.
 */
package com.common.base.log;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MlsLogDao_Impl implements MlsLogDao {
  /**
   * Every statement and query below runs against this database; the transactions opened here make
   * each write all-or-nothing.
   */
  private final RoomDatabase database;

  /**
   * Used only by insertLog; with OR IGNORE, a row whose id already exists is left as it is instead
   * of raising a conflict error.
   */
  private final EntityInsertionAdapter<MlsLog> insertAdapter;

  /**
   * Used only by insertAll; with OR REPLACE, a row with the same id is replaced by the new values.
   */
  private final EntityInsertionAdapter<MlsLog> insertOrReplaceAdapter;

  /**
   * Deletes rows by matching id, one statement execution per entity passed to deleteLogs.
   */
  private final EntityDeletionOrUpdateAdapter<MlsLog> deleteAdapter;

  /**
   * Shared statements are reused across calls, so each use must pair acquire with release, as
   * deleteById and deleteAll do.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement clearStatement;

  /**
   * All adapters and statements are built once here; their SQL is compiled on first use and then
   * reused.
   */
  public MlsLogDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MlsLog>(database) {
      @Override
      public String createQuery() {
        // The sixteen placeholders follow the column list, so bind index 1 is action and index 16
        // is id; adding a column means changing both this text and every index in bind.
        return "INSERT OR IGNORE INTO `MlsLog` (`action`,`anonymousId`,`code`,`context`,`createTime`,`extra`,`level`,`message`,`platform`,`service`,`sessionId`,`traceId`,`type`,`uid`,`version`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MlsLog value) {
        // Nullable strings are bound as SQL NULL when absent, because bindString does not accept
        // null.
        if (value.getAction() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAction());
        }
        if (value.getAnonymousId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnonymousId());
        }
        // code, createTime and level are primitives, so they are bound directly and are never
        // NULL.
        stmt.bindLong(3, value.getCode());
        if (value.getContext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContext());
        }
        stmt.bindLong(5, value.getCreateTime());
        if (value.getExtra() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtra());
        }
        stmt.bindLong(7, value.getLevel());
        if (value.getMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessage());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlatform());
        }
        if (value.getService() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getService());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSessionId());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTraceId());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getUid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUid());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVersion());
        }
        // A null row id binds NULL for the id column, while a set one pins the row to that id.
        if (value.getRowId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getRowId());
        }
      }
    };
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<MlsLog>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MlsLog` (`action`,`anonymousId`,`code`,`context`,`createTime`,`extra`,`level`,`message`,`platform`,`service`,`sessionId`,`traceId`,`type`,`uid`,`version`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The bindings are the same as in the insert adapter; only the conflict clause differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, MlsLog value) {
        if (value.getAction() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAction());
        }
        if (value.getAnonymousId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnonymousId());
        }
        stmt.bindLong(3, value.getCode());
        if (value.getContext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContext());
        }
        stmt.bindLong(5, value.getCreateTime());
        if (value.getExtra() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtra());
        }
        stmt.bindLong(7, value.getLevel());
        if (value.getMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessage());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlatform());
        }
        if (value.getService() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getService());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSessionId());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTraceId());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getUid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUid());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVersion());
        }
        if (value.getRowId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getRowId());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MlsLog>(database) {
      @Override
      public String createQuery() {
        // The placeholder takes the entity's row id; this removes at most the one row with that
        // id.
        return "DELETE FROM `MlsLog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MlsLog value) {
        // A null row id binds NULL, and since id = NULL is never true in SQL, such an entity
        // deletes nothing.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This deletes by a bare id, unlike deleteAdapter, which reads the id from an entity.
        String _query = "DELETE FROM MlsLog WHERE id=?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every log row is removed.
        String _query = "DELETE FROM MlsLog";
        return _query;
      }
    };
  }

  /**
   * Columns are looked up by name, and an index of -1 means the cursor lacks that column, which
   * leaves that field at MlsLog's default; a query that selected only id and message would fill
   * just those two fields.
   */
  private MlsLog __entityCursorConverter_comCommonBaseLogMlsLog(Cursor cursor) {
      final int _cursorIndexOfAction = cursor.getColumnIndex("action");
      final int _cursorIndexOfAnonymousId = cursor.getColumnIndex("anonymousId");
      final int _cursorIndexOfCode = cursor.getColumnIndex("code");
      final int _cursorIndexOfContext = cursor.getColumnIndex("context");
      final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
      final int _cursorIndexOfExtra = cursor.getColumnIndex("extra");
      final int _cursorIndexOfLevel = cursor.getColumnIndex("level");
      final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
      final int _cursorIndexOfPlatform = cursor.getColumnIndex("platform");
      final int _cursorIndexOfService = cursor.getColumnIndex("service");
      final int _cursorIndexOfSessionId = cursor.getColumnIndex("sessionId");
      final int _cursorIndexOfTraceId = cursor.getColumnIndex("traceId");
      final int _cursorIndexOfType = cursor.getColumnIndex("type");
      final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
      final int _cursorIndexOfVersion = cursor.getColumnIndex("version");
      final int _cursorIndexOfRowid = cursor.getColumnIndex("id");
      final MlsLog _item = new MlsLog();
      final String _tmpAction;
      if (_cursorIndexOfAction != -1) {
        _tmpAction = cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
      }
      final String _tmpAnonymousId;
      if (_cursorIndexOfAnonymousId != -1) {
        _tmpAnonymousId = cursor.getString(_cursorIndexOfAnonymousId);
        _item.setAnonymousId(_tmpAnonymousId);
      }
      final int _tmpCode;
      if (_cursorIndexOfCode != -1) {
        _tmpCode = cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
      }
      final String _tmpContext;
      if (_cursorIndexOfContext != -1) {
        _tmpContext = cursor.getString(_cursorIndexOfContext);
        _item.setContext(_tmpContext);
      }
      final long _tmpCreateTime;
      if (_cursorIndexOfCreateTime != -1) {
        _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
      }
      final String _tmpExtra;
      if (_cursorIndexOfExtra != -1) {
        _tmpExtra = cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
      }
      final int _tmpLevel;
      if (_cursorIndexOfLevel != -1) {
        _tmpLevel = cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
      }
      final String _tmpMessage;
      if (_cursorIndexOfMessage != -1) {
        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
      }
      final String _tmpPlatform;
      if (_cursorIndexOfPlatform != -1) {
        _tmpPlatform = cursor.getString(_cursorIndexOfPlatform);
        _item.setPlatform(_tmpPlatform);
      }
      final String _tmpService;
      if (_cursorIndexOfService != -1) {
        _tmpService = cursor.getString(_cursorIndexOfService);
        _item.setService(_tmpService);
      }
      final String _tmpSessionId;
      if (_cursorIndexOfSessionId != -1) {
        _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
      }
      final String _tmpTraceId;
      if (_cursorIndexOfTraceId != -1) {
        _tmpTraceId = cursor.getString(_cursorIndexOfTraceId);
        _item.setTraceId(_tmpTraceId);
      }
      final String _tmpType;
      if (_cursorIndexOfType != -1) {
        _tmpType = cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
      }
      final String _tmpUid;
      if (_cursorIndexOfUid != -1) {
        _tmpUid = cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
      }
      final String _tmpVersion;
      if (_cursorIndexOfVersion != -1) {
        _tmpVersion = cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
      }
      final Integer _tmpRowId;
      if (_cursorIndexOfRowid != -1) {
        // id is the only nullable numeric column, so a NULL is checked for explicitly; getInt
        // would return 0 here.
        if (cursor.isNull(_cursorIndexOfRowid)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = cursor.getInt(_cursorIndexOfRowid);
        }
        _item.setRowId(_tmpRowId);
      }
      return _item;
    }

  @Override
  public Single<MlsLog> findById(final int roomId) {
    final String _sql = "SELECT * FROM MlsLog WHERE id = ?";
    // The query object comes from Room's shared pool with one argument slot, and finalize below
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    // createSingle defers the query until subscription, and each subscription runs it again with
    // the same bound id.
    return RxRoom.createSingle(new Callable<MlsLog>() {
      @Override
      public MlsLog call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          MlsLog _result = null;
          // Only the first row is read, because id selects at most one row.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comCommonBaseLogMlsLog(_cursor);
          }
          // A missing id makes the Single fail with EmptyResultSetException instead of emitting
          // null, which RxJava does not allow.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is collected, so it stays valid for
      // every subscription to the Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Fails fast if called from inside a suspending transaction, where this blocking call does not
    // belong.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    // The transaction commits only if setTransactionSuccessful is reached; an exception from the
    // delete rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to its shared slot after the transaction ends, in both the success
      // and the error path.
      clearStatement.release(_stmt);
    }
  }

  @Override
  public Single<Long> insertLog(final MlsLog log) {
    // Unlike the void methods, nothing runs until subscription, and the insert then happens on the
    // subscribing thread.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs inside a transaction so that a failure rolls back, and the Single emits
        // the new row id returned by insertAndReturnId.
        database.beginTransaction();
        try {
          long _result = insertAdapter.insertAndReturnId(log);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<MlsLog>> getRecentLogs() {
    // Returns at most 100 rows; with no ORDER BY, the query itself sets no row order.
    final String _sql = "SELECT * FROM MlsLog LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MlsLog>>() {
      @Override
      public List<MlsLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is sized from the row count, and an empty table gives an empty list rather
          // than an error as in findById.
          final List<MlsLog> _result = new ArrayList<MlsLog>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call moves to row one and every
          // row is visited.
          while(_cursor.moveToNext()) {
            final MlsLog _item_1;
            _item_1 = __entityCursorConverter_comCommonBaseLogMlsLog(_cursor);
            _result.add(_item_1);
          }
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
  public void deleteById(final int roomId) {
    // Like deleteAll, this runs at once on the caller's thread and asserts that no suspending
    // transaction is open.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, roomId);
    database.beginTransaction();
    try {
      // An id that matches no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<MlsLog> loginModels) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities go in under one transaction: existing ids are replaced, and one failure rolls
      // back the whole list.
      insertOrReplaceAdapter.insert(loginModels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteLogs(final List<MlsLog> logs) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity is deleted by its own id, and all of them commit together or not at all.
      deleteAdapter.handleMultiple(logs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

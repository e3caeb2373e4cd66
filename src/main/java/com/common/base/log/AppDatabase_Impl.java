/*
 * Room opens the database through createOpenHelper, whose delegate creates, validates and tracks
 * the MlsLog table. createInvalidationTracker lets observers learn when that table changes. logDao
 * hands out a single lazily made DAO for the whole database. clearAllTables empties the table and
 * compacts the file.
 */
package com.common.base.log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, the class Room.databaseBuilder looks up by name: the MlsLog
 * table as MlsLogDao_Impl reads and writes it (the row id in column id), a schema check, and one
 * MlsLogDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MlsLogDao _mlsLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The identity hash, passed twice, is stored in
    // room_master_table and compared on every open, so a schema that changed without a migration
    // is noticed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column but id is NOT NULL, matching what onValidateSchema checks. id
        // autoincrements, so deleted row ids are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MlsLog` (`action` TEXT NOT NULL, `anonymousId` TEXT NOT NULL, `code` INTEGER NOT NULL, `context` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `extra` TEXT NOT NULL, `level` INTEGER NOT NULL, `message` TEXT NOT NULL, `platform` TEXT NOT NULL, `service` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `traceId` TEXT NOT NULL, `type` TEXT NOT NULL, `uid` TEXT NOT NULL, `version` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash so a later open can compare it with the one this class was
        // built with.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af3aae81695cafba26f3ae4594430e2d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration: all logged rows are lost, and
        // registered callbacks are told.
        _db.execSQL("DROP TABLE IF EXISTS `MlsLog`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, when the file is first created after createAllTables; registered callbacks
        // can seed data here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class and starts the invalidation tracker before
        // user callbacks run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape. Every column is NOT NULL with primary-key position 0, except
        // id, which is nullable at position 1 as the only key column. A table altered outside
        // Room, for example with a column missing, fails the equals check. The open is then
        // refused with the Expected/Found text.
        final HashMap<String, TableInfo.Column> _columnsMlsLog = new HashMap<String, TableInfo.Column>(16);
        _columnsMlsLog.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("anonymousId", new TableInfo.Column("anonymousId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("context", new TableInfo.Column("context", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("traceId", new TableInfo.Column("traceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMlsLog.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMlsLog = new TableInfo("MlsLog", _columnsMlsLog, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMlsLog = TableInfo.read(_db, "MlsLog");
        if (! _infoMlsLog.equals(_existingMlsLog)) {
          return new RoomOpenHelper.ValidationResult(false, "MlsLog(com.common.base.log.MlsLog).\n"
                  + " Expected:\n" + _infoMlsLog + "\n"
                  + " Found:\n" + _existingMlsLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "af3aae81695cafba26f3ae4594430e2d", "af3aae81695cafba26f3ae4594430e2d");
    // The helper factory from the builder opens the file under the configured name; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only MlsLog is observed, and its observers
    // are told after writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MlsLog");
  }

  @Override
  public void clearAllTables() {
    // The delete, the checkpoint and VACUUM can all block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MlsLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file,
      // and VACUUM then shrinks that file. VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // MlsLogDao needs no type converters, so its entry is an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MlsLogDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MlsLogDao logDao() {
    // A double-checked lock on the volatile field: the fast path skips locking, and the second
    // check inside the lock keeps two threads from each building a DAO.
    if (_mlsLogDao != null) {
      return _mlsLogDao;
    } else {
      synchronized(this) {
        if(_mlsLogDao == null) {
          _mlsLogDao = new MlsLogDao_Impl(this);
        }
        return _mlsLogDao;
      }
    }
  }
}

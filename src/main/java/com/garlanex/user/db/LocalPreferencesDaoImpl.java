/*
 * Stores and reads preferences rows in the `LocalPreferences` table through a Room database.
 * insert writes one row with INSERT OR REPLACE inside a transaction and is wrapped in a
 * Completable, so the write runs only when subscribed. findLocalPreferences builds a Single that,
 * on each subscription, reads the row whose id is 0 and maps it with readLocalPreferences. When no
 * such row exists, the Single fails with EmptyResultSetException instead of emitting a value. Both
 * paths share the one database handle, and insert also uses the single insertion adapter.
 */
package com.garlanex.user.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlanex.user.db.bean.LocalPreferences;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class LocalPreferencesDaoImpl implements LocalPreferencesDao {
  private final RoomDatabase database;

  /**
   * Holds the compiled INSERT statement, and bind fills its five placeholders from one entity for
   * each row written.
   */
  private final EntityInsertionAdapter<LocalPreferences> insertionAdapter;

  public LocalPreferencesDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LocalPreferences>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides on a unique key is overwritten instead of making
        // the insert fail.
        return "INSERT OR REPLACE INTO `LocalPreferences` (`id`,`primaryIndustryId`,`primaryIndustryName`,`secondaryIndustryId`,`secondaryIndustryName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalPreferences value) {
        // Placeholder numbers must follow the column order in createQuery. The ids are bound as
        // longs, and each name goes through a null check because bindString does not accept null,
        // so a missing name is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPrimaryIndustryId());
        if (value.getPrimaryIndustryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrimaryIndustryName());
        }
        stmt.bindLong(4, value.getSecondaryIndustryId());
        if (value.getSecondaryIndustryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondaryIndustryName());
        }
      }
    };
  }

  // Columns missing from the cursor fall back to default values.
  private LocalPreferences readLocalPreferences(Cursor _cursor) {
    // getColumnIndex gives -1 for a column the cursor lacks. For example, a cursor without
    // primaryIndustryName yields a null name while the other fields are still read.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfPrimaryIndustryId = _cursor.getColumnIndex("primaryIndustryId");
    final int _cursorIndexOfPrimaryIndustryName = _cursor.getColumnIndex("primaryIndustryName");
    final int _cursorIndexOfSecondaryIndustryId = _cursor.getColumnIndex("secondaryIndustryId");
    final int _cursorIndexOfSecondaryIndustryName = _cursor.getColumnIndex("secondaryIndustryName");
    final LocalPreferences _result;
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getInt(_cursorIndexOfId);
    }
    final int _tmpPrimaryIndustryId;
    if (_cursorIndexOfPrimaryIndustryId == -1) {
      _tmpPrimaryIndustryId = 0;
    } else {
      _tmpPrimaryIndustryId = _cursor.getInt(_cursorIndexOfPrimaryIndustryId);
    }
    final String _tmpPrimaryIndustryName;
    if (_cursorIndexOfPrimaryIndustryName == -1) {
      _tmpPrimaryIndustryName = null;
    } else {
      _tmpPrimaryIndustryName = _cursor.getString(_cursorIndexOfPrimaryIndustryName);
    }
    final int _tmpSecondaryIndustryId;
    if (_cursorIndexOfSecondaryIndustryId == -1) {
      _tmpSecondaryIndustryId = 0;
    } else {
      _tmpSecondaryIndustryId = _cursor.getInt(_cursorIndexOfSecondaryIndustryId);
    }
    final String _tmpSecondaryIndustryName;
    if (_cursorIndexOfSecondaryIndustryName == -1) {
      _tmpSecondaryIndustryName = null;
    } else {
      _tmpSecondaryIndustryName = _cursor.getString(_cursorIndexOfSecondaryIndustryName);
    }
    _result = new LocalPreferences(_tmpId,_tmpPrimaryIndustryId,_tmpPrimaryIndustryName,_tmpSecondaryIndustryId,_tmpSecondaryIndustryName);
    return _result;
  }

  @Override
  public Completable insert(final LocalPreferences localPreferences) {
    // fromCallable defers the work, so nothing is written until subscription, and each new
    // subscriber writes the row again. If insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(localPreferences);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Single<LocalPreferences> findLocalPreferences() {
    // The id is fixed at 0, so rows saved under any other id are never returned here.
    final String _sql = "SELECT * FROM LocalPreferences WHERE id = 0";
    // The pooled query has no bind arguments and is taken when this method is called, not when the
    // Single is subscribed.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<LocalPreferences>() {
      @Override
      public LocalPreferences call() throws Exception {
        // The cursor is read directly, without copying and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final LocalPreferences _result;
          // Only the first row is mapped. An empty cursor leaves the result null, and that null is
          // turned into an error below because a Single cannot emit null.
          if(_cursor.moveToFirst()) {
            _result = readLocalPreferences(_cursor);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping or the empty check throws.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }
}

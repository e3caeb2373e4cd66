/*
 * Writes, clears and reads VipInfo rows through the Room library. insertAll writes a list in a
 * single transaction through an INSERT OR REPLACE adapter. deleteAll empties the table through a
 * reused shared statement. findAll returns every row as a list inside a Single that queries when
 * subscribed. A private cursor converter turns each row back into a VipInfo by matching columns by
 * name and filling defaults for absent ones.
 */
package com.garlanex.user.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlanex.user.db.bean.VipInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VipInfoDaoImpl implements VipInfoDao {
  private final RoomDatabase database;

  /**
   * Writes VipInfo rows with INSERT OR REPLACE, so a row that conflicts on an existing key is
   * overwritten rather than rejected.
   */
  private final EntityInsertionAdapter<VipInfo> insertionAdapter;

  /**
   * Holds the compiled DELETE, so repeated deleteAll calls reuse it between acquire and release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public VipInfoDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<VipInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the placeholder positions used in bind: customerVipId is 1,
        // autoRenewal is 8 and renewalProductId is 9.
        return "INSERT OR REPLACE INTO `VipInfo` (`customerVipId`,`customerVipName`,`startDate`,`endDate`,`quantity`,`alias`,`remainDay`,`autoRenewal`,`renewalProductId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VipInfo value) {
        stmt.bindLong(1, value.getCustomerVipId());
        if (value.getCustomerVipName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerVipName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndDate());
        }
        stmt.bindLong(5, value.getQuantity());
        if (value.getAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlias());
        }
        stmt.bindLong(7, value.getRemainDay());
        // autoRenewal is stored as 1 or 0 and is read back as true for any nonzero value.
        final int _tmp;
        _tmp = value.getAutoRenewal() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getRenewalProductId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRenewalProductId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VipInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<VipInfo> vips) {
    database.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written, so a failure leaves none of
    // the list stored.
    database.beginTransaction();
    try {
      insertionAdapter.insert(vips);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // There are no arguments to bind, because the statement removes every VipInfo row.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<VipInfo>> findAll() {
    final String _sql = "SELECT * FROM VipInfo";
    // The query has zero argument slots because the SQL has no placeholders. It stays acquired
    // until finalize, so each subscription can run it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<VipInfo>>() {
      @Override
      public List<VipInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is presized to the cursor's row count. An empty table gives an empty list
          // rather than an error, unlike the single-row User lookup.
          final List<VipInfo> _result = new ArrayList<VipInfo>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in cursor
          // order.
          while(_cursor.moveToNext()) {
            final VipInfo _item;
            _item = __entityCursorConverter_comMakaUserDbBeanVipInfo(_cursor);
            _result.add(_item);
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

  /**
   * Column indexes are looked up on every call because findAll calls this once per row. A column
   * the cursor lacks (-1) gives 0, false or null.
   */
  private VipInfo __entityCursorConverter_comMakaUserDbBeanVipInfo(Cursor cursor) {
    final int _cursorIndexOfCustomerVipId = cursor.getColumnIndex("customerVipId");
    final int _cursorIndexOfCustomerVipName = cursor.getColumnIndex("customerVipName");
    final int _cursorIndexOfStartDate = cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = cursor.getColumnIndex("endDate");
    final int _cursorIndexOfQuantity = cursor.getColumnIndex("quantity");
    final int _cursorIndexOfAlias = cursor.getColumnIndex("alias");
    final int _cursorIndexOfRemainDay = cursor.getColumnIndex("remainDay");
    final int _cursorIndexOfAutoRenewal = cursor.getColumnIndex("autoRenewal");
    final int _cursorIndexOfRenewalProductId = cursor.getColumnIndex("renewalProductId");
    final com.garlanex.user.db.bean.VipInfo _result;
    final int _tmpCustomerVipId;
    if (_cursorIndexOfCustomerVipId != -1) {
      _tmpCustomerVipId = cursor.getInt(_cursorIndexOfCustomerVipId);
    } else {
      _tmpCustomerVipId = 0;
    }
    final String _tmpCustomerVipName;
    if (_cursorIndexOfCustomerVipName == -1) {
      _tmpCustomerVipName = null;
    } else {
      _tmpCustomerVipName = cursor.getString(_cursorIndexOfCustomerVipName);
    }
    final String _tmpStartDate;
    if (_cursorIndexOfStartDate == -1) {
      _tmpStartDate = null;
    } else {
      _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
    }
    final String _tmpEndDate;
    if (_cursorIndexOfEndDate == -1) {
      _tmpEndDate = null;
    } else {
      _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
    }
    final int _tmpQuantity;
    if (_cursorIndexOfQuantity != -1) {
      _tmpQuantity = cursor.getInt(_cursorIndexOfQuantity);
    } else {
      _tmpQuantity = 0;
    }
    final String _tmpAlias;
    if (_cursorIndexOfAlias == -1) {
      _tmpAlias = null;
    } else {
      _tmpAlias = cursor.getString(_cursorIndexOfAlias);
    }
    final int _tmpRemainDay;
    if (_cursorIndexOfRemainDay != -1) {
      _tmpRemainDay = cursor.getInt(_cursorIndexOfRemainDay);
    } else {
      _tmpRemainDay = 0;
    }
    final boolean _tmpAutoRenewal;
    final int _tmp;
    if (_cursorIndexOfAutoRenewal != -1) {
      _tmp = cursor.getInt(_cursorIndexOfAutoRenewal);
    } else {
      _tmp = 0;
    }
    // For example, stored 1 gives true, and 0 or a missing column gives false.
    _tmpAutoRenewal = _tmp != 0;
    final String _tmpRenewalProductId;
    if (_cursorIndexOfRenewalProductId == -1) {
      _tmpRenewalProductId = null;
    } else {
      _tmpRenewalProductId = cursor.getString(_cursorIndexOfRenewalProductId);
    }
    _result = new com.garlanex.user.db.bean.VipInfo(_tmpCustomerVipId,_tmpCustomerVipName,_tmpStartDate,_tmpEndDate,_tmpQuantity,_tmpAlias,_tmpRemainDay,_tmpAutoRenewal,_tmpRenewalProductId);
    return _result;
  }
}

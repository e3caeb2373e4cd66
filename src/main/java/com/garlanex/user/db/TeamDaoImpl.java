/*
 * Maps the TeamDetail, Team and TeamVip tables to and from their bean classes through Room's
 * SQLite helpers on one RoomDatabase. The constructor builds each reusable statement once: insert
 * adapters that bind a bean's fields to positional parameters, delete adapters that bind only one
 * matching column, and whole-table delete statements. Each write method opens its own transaction,
 * runs one adapter or statement, and commits only if nothing threw. The three read methods wrap a
 * SELECT in an RxJava Single that queries when subscribed and turns cursor rows back into beans
 * through a private converter. The three overrides without their own SQL wrap inherited logic in
 * one outer transaction.
 */
package com.garlanex.user.db;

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

import com.garlanex.user.db.bean.Team;
import com.garlanex.user.db.bean.TeamDetail;
import com.garlanex.user.db.bean.TeamVip;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row data of its own; its only state is the database handle and the statement objects
 * built in the constructor, all final and shared by every call.
 */
public final class TeamDaoImpl extends TeamDao {
  /**
   * Every transaction, query and statement here runs against this one database, so a method called
   * while another method's transaction is open on the same thread joins that transaction.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters use INSERT OR REPLACE, so a bean that clashes with an existing row on a
   * uniqueness constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<TeamDetail> __insertionAdapterOfTeamDetail;

  private final EntityInsertionAdapter<Team> __insertionAdapterOfTeam;

  private final EntityInsertionAdapter<TeamVip> __insertionAdapterOfTeamVip;

  /**
   * Delete adapters match on a single column, teamUid for Team and customerVipId for TeamVip; the
   * bean's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Team> __deletionAdapterOfTeam;

  private final EntityDeletionOrUpdateAdapter<TeamVip> __deletionAdapterOfTeamVip;

  /**
   * Whole-table DELETE statements without parameters; SharedSQLiteStatement hands out one compiled
   * statement for reuse, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTeamDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTeams;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTeamVips;

  /**
   * Only builds the adapters and statements; no SQL runs until a method uses them.
   */
  public TeamDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeamDetail = new EntityInsertionAdapter<TeamDetail>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders are filled by position in bind below, so the column list and the
        // bind indices must change together; the admin's three fields are stored flat as admin_*
        // columns of the same row.
        return "INSERT OR REPLACE INTO `TeamDetail` (`roomId`,`logo`,`name`,`teamUid`,`isOverSeats`,`isPersonalAccount`,`teamMemberTotal`,`isDefaultTeam`,`admin_accountId`,`admin_avatar`,`admin_nickname`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamDetail value) {
        // Strings are bound with bindNull when null because bindString does not accept null;
        // primitive fields are bound directly.
        stmt.bindLong(1, value.getRoomId());
        if (value.getLogo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogo());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTeamUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeamUid());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the converters read any non-zero integer back as true.
        _tmp = value.isOverSeats() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPersonalAccount() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getTeamMemberTotal());
        final int _tmp_2;
        _tmp_2 = value.isDefaultTeam() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // The embedded admin has no column of its own: a null admin writes NULL into all three
        // admin_* columns, and reading such a row yields a null admin again.
        final TeamDetail.TeamAdmin _tmpAdmin = value.getAdmin();
        if (_tmpAdmin != null) {
          if (_tmpAdmin.getAccountId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAdmin.getAccountId());
          }
          if (_tmpAdmin.getAvatar() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAdmin.getAvatar());
          }
          if (_tmpAdmin.getNickname() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpAdmin.getNickname());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__insertionAdapterOfTeam = new EntityInsertionAdapter<Team>(__db) {
      @Override
      public String createQuery() {
        // teamUid at position 1 is also the column the Team delete adapter matches on.
        return "INSERT OR REPLACE INTO `Team` (`teamUid`,`isAdmin`,`logo`,`name`,`memberNickname`,`canSwitchTo`,`isDefaultTeam`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Team value) {
        if (value.getTeamUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTeamUid());
        }
        final int _tmp;
        _tmp = value.isAdmin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getLogo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogo());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getMemberNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMemberNickname());
        }
        final int _tmp_1;
        _tmp_1 = value.getCanSwitchTo() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDefaultTeam() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
      }
    };
    this.__insertionAdapterOfTeamVip = new EntityInsertionAdapter<TeamVip>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TeamVip` (`customerVipId`,`teamUid`,`customerVipName`,`alias`,`isForTeam`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamVip value) {
        // customerVipId is bound with bindLong and is the column that TeamVip deletion matches on.
        stmt.bindLong(1, value.getCustomerVipId());
        if (value.getTeamUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTeamUid());
        }
        if (value.getCustomerVipName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerVipName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        final int _tmp;
        _tmp = value.isForTeam() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfTeam = new EntityDeletionOrUpdateAdapter<Team>(__db) {
      @Override
      public String createQuery() {
        // A null teamUid binds NULL, and since a comparison with NULL is never true in SQLite,
        // such a bean deletes no row.
        return "DELETE FROM `Team` WHERE `teamUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Team value) {
        if (value.getTeamUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTeamUid());
        }
      }
    };
    this.__deletionAdapterOfTeamVip = new EntityDeletionOrUpdateAdapter<TeamVip>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TeamVip` WHERE `customerVipId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamVip value) {
        stmt.bindLong(1, value.getCustomerVipId());
      }
    };
    this.__preparedStmtOfDeleteAllTeamDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this removes every TeamDetail row, including the roomId 0 row that
        // findTeamDetail reads.
        final String _query = "DELETE from TeamDetail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTeams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Team";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTeamVips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TeamVip";
        return _query;
      }
    };
  }

  @Override
  public void insertTeamDetail(final TeamDetail team) {
    // Room check that fails fast when a suspending transaction is active on the database but not
    // on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeamDetail.insert(team);
      // Marking success before endTransaction commits the write; if insert throws, this line is
      // skipped and endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertTeamVip(final TeamVip teamVip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeamVip.insert(teamVip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertTeamVips(final List<TeamVip> teamVips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted inside this one transaction, so a failure partway leaves none of
      // the list's rows written; an empty list commits with no change.
      __insertionAdapterOfTeamVip.insert(teamVips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertTeams(final List<Team> teams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeam.insert(teams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteTeam(final Team team) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's teamUid and runs the DELETE; a bean with no matching row changes
      // nothing and does not throw.
      __deletionAdapterOfTeam.handle(team);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteTeamVips(final List<TeamVip> teamVips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per bean by its customerVipId within the same transaction; a
      // duplicate in the list simply matches nothing the second time.
      __deletionAdapterOfTeamVip.handleMultiple(teamVips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTeamDetails() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTeamDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTeamDetails.release(_stmt);
    }
  }

  @Override
  protected void deleteAllTeams() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTeams.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTeams.release(_stmt);
    }
  }

  @Override
  protected void deleteAllTeamVips() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTeamVips.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTeamVips.release(_stmt);
    }
  }

  // Runs the inherited implementation inside one transaction.
  @Override
  public void clearTeamData() {
    // If the inherited code calls this DAO's write methods, their own begin/end pairs nest inside
    // this one; on Android a nested transaction that ends without success makes the whole outer
    // transaction roll back.
    __db.beginTransaction();
    try {
      super.clearTeamData();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited implementation inside one transaction.
  @Override
  public void removeTeam(final Team team) {
    __db.beginTransaction();
    try {
      super.removeTeam(team);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited implementation inside one transaction.
  @Override
  public void saveTeams(final List<Team> teams) {
    __db.beginTransaction();
    try {
      super.saveTeams(teams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<TeamDetail> findTeamDetail() {
    // Reads only the row whose roomId is 0; rows with any other roomId are never returned by this
    // DAO.
    final String _sql = "SELECT * FROM TeamDetail WHERE roomId = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is queried until the Single is subscribed, and the callable runs again for each
    // subscription.
    return RxRoom.createSingle(new Callable<TeamDetail>() {
      @Override
      public TeamDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          TeamDetail _result = null;
          // Only the first row is converted; any further row with roomId 0 is ignored.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMakaUserDbBeanTeamDetail(_cursor);
          }
          // An empty result makes the Single fail with EmptyResultSetException instead of emitting
          // null, since an RxJava Single cannot emit null; callers must handle that error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back to RoomSQLiteQuery's pool only when this callable is
      // garbage-collected, so every subscription reuses the same acquired query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected Single<List<TeamVip>> findTeamVips() {
    final String _sql = "SELECT * FROM TeamVip";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<TeamVip>>() {
      @Override
      public List<TeamVip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from getCount avoids regrowth; an empty table yields an empty list
          // rather than an error, unlike findTeamDetail.
          final List<TeamVip> _result = new ArrayList<TeamVip>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // none when the cursor is empty.
          while(_cursor.moveToNext()) {
            final TeamVip _item;
            _item = __entityCursorConverter_comMakaUserDbBeanTeamVip(_cursor);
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

  @Override
  protected Single<List<Team>> findTeams() {
    final String _sql = "SELECT * FROM Team";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Team>>() {
      @Override
      public List<Team> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same pattern as the TeamVip read: one Team per row in cursor order, and an empty list
          // for an empty table.
          final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Team _item;
            _item = __entityCursorConverter_comMakaUserDbBeanTeam(_cursor);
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
   * Looks column indices up by name rather than fixed position, so it works with whatever order
   * SELECT * returns; getColumnIndex gives -1 for a column the cursor lacks.
   */
  private Team __entityCursorConverter_comMakaUserDbBeanTeam(Cursor cursor) {
    final int _cursorIndexOfTeamUid = cursor.getColumnIndex("teamUid");
    final int _cursorIndexOfIsAdmin = cursor.getColumnIndex("isAdmin");
    final int _cursorIndexOfLogo = cursor.getColumnIndex("logo");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfMemberNickname = cursor.getColumnIndex("memberNickname");
    final int _cursorIndexOfCanSwitchTo = cursor.getColumnIndex("canSwitchTo");
    final int _cursorIndexOfIsDefaultTeam = cursor.getColumnIndex("isDefaultTeam");
        final String _tmpTeamUid;
        // A missing column falls back to the type's default: null for strings, false for booleans,
        // 0 for ints.
        if (_cursorIndexOfTeamUid == -1) {
          _tmpTeamUid = null;
        } else {
          _tmpTeamUid = cursor.getString(_cursorIndexOfTeamUid);
        }
        final boolean _tmpAdmin;
        if (_cursorIndexOfIsAdmin == -1) {
          _tmpAdmin = false;
        } else {
          // Example: a stored 1 gives true, a stored 0 gives false, and a NULL read through getInt
          // gives 0 and therefore false.
          _tmpAdmin = cursor.getInt(_cursorIndexOfIsAdmin) != 0;
        }
        final String _tmpLogo;
        if (_cursorIndexOfLogo == -1) {
          _tmpLogo = null;
        } else {
          _tmpLogo = cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          _tmpName = cursor.getString(_cursorIndexOfName);
        }
        final String _tmpMemberNickname;
        if (_cursorIndexOfMemberNickname == -1) {
          _tmpMemberNickname = null;
        } else {
          _tmpMemberNickname = cursor.getString(_cursorIndexOfMemberNickname);
        }
        final boolean _tmpCanSwitchTo;
        if (_cursorIndexOfCanSwitchTo == -1) {
          _tmpCanSwitchTo = false;
        } else {
          _tmpCanSwitchTo = cursor.getInt(_cursorIndexOfCanSwitchTo) != 0;
        }
        final boolean _tmpDefaultTeam;
        if (_cursorIndexOfIsDefaultTeam == -1) {
          _tmpDefaultTeam = false;
        } else {
          _tmpDefaultTeam = cursor.getInt(_cursorIndexOfIsDefaultTeam) != 0;
        }
        // The constructor takes its values in the same order as the Team insert column list.
        final Team _result = new Team(_tmpTeamUid,_tmpAdmin,_tmpLogo,_tmpName,_tmpMemberNickname,_tmpCanSwitchTo,_tmpDefaultTeam);
    return _result;
  }

  /**
   * Reverses the TeamDetail binding with the same missing-column defaults as the Team converter,
   * then rebuilds the embedded admin from the three admin_* columns.
   */
  private TeamDetail __entityCursorConverter_comMakaUserDbBeanTeamDetail(Cursor cursor) {
    final int _cursorIndexOfRoomId = cursor.getColumnIndex("roomId");
    final int _cursorIndexOfLogo = cursor.getColumnIndex("logo");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfTeamUid = cursor.getColumnIndex("teamUid");
    final int _cursorIndexOfIsOverSeats = cursor.getColumnIndex("isOverSeats");
    final int _cursorIndexOfIsPersonalAccount = cursor.getColumnIndex("isPersonalAccount");
    final int _cursorIndexOfTeamMemberTotal = cursor.getColumnIndex("teamMemberTotal");
    final int _cursorIndexOfIsDefaultTeam = cursor.getColumnIndex("isDefaultTeam");
    final int _cursorIndexOfAdminAccountId = cursor.getColumnIndex("admin_accountId");
    final int _cursorIndexOfAdminAvatar = cursor.getColumnIndex("admin_avatar");
    final int _cursorIndexOfAdminNickname = cursor.getColumnIndex("admin_nickname");
        final int _tmpRoomId;
        if (_cursorIndexOfRoomId == -1) {
          _tmpRoomId = 0;
        } else {
          _tmpRoomId = cursor.getInt(_cursorIndexOfRoomId);
        }
        final String _tmpLogo;
        if (_cursorIndexOfLogo == -1) {
          _tmpLogo = null;
        } else {
          _tmpLogo = cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          _tmpName = cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTeamUid;
        if (_cursorIndexOfTeamUid == -1) {
          _tmpTeamUid = null;
        } else {
          _tmpTeamUid = cursor.getString(_cursorIndexOfTeamUid);
        }
        final boolean _tmpOverSeats;
        if (_cursorIndexOfIsOverSeats == -1) {
          _tmpOverSeats = false;
        } else {
          _tmpOverSeats = cursor.getInt(_cursorIndexOfIsOverSeats) != 0;
        }
        final boolean _tmpPersonalAccount;
        if (_cursorIndexOfIsPersonalAccount == -1) {
          _tmpPersonalAccount = false;
        } else {
          _tmpPersonalAccount = cursor.getInt(_cursorIndexOfIsPersonalAccount) != 0;
        }
        final int _tmpTeamMemberTotal;
        if (_cursorIndexOfTeamMemberTotal == -1) {
          _tmpTeamMemberTotal = 0;
        } else {
          _tmpTeamMemberTotal = cursor.getInt(_cursorIndexOfTeamMemberTotal);
        }
        final boolean _tmpDefaultTeam;
        if (_cursorIndexOfIsDefaultTeam == -1) {
          _tmpDefaultTeam = false;
        } else {
          _tmpDefaultTeam = cursor.getInt(_cursorIndexOfIsDefaultTeam) != 0;
        }
        final TeamDetail.TeamAdmin _tmpAdmin;
        // An admin is built only if at least one admin_* column exists and is non-NULL. Example:
        // accountId set with avatar and nickname NULL gives a TeamAdmin with two null fields; all
        // three NULL gives a null admin, so an admin whose fields were all null reads back as
        // null.
        if ((_cursorIndexOfAdminAccountId != -1 && !cursor.isNull(_cursorIndexOfAdminAccountId)) || (_cursorIndexOfAdminAvatar != -1 && !cursor.isNull(_cursorIndexOfAdminAvatar)) || (_cursorIndexOfAdminNickname != -1 && !cursor.isNull(_cursorIndexOfAdminNickname))) {
          final String _tmpAccountId;
          if (_cursorIndexOfAdminAccountId == -1) {
            _tmpAccountId = null;
          } else {
            _tmpAccountId = cursor.getString(_cursorIndexOfAdminAccountId);
          }
          final String _tmpAvatar;
          if (_cursorIndexOfAdminAvatar == -1) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(_cursorIndexOfAdminAvatar);
          }
          final String _tmpNickname;
          if (_cursorIndexOfAdminNickname == -1) {
            _tmpNickname = null;
          } else {
            _tmpNickname = cursor.getString(_cursorIndexOfAdminNickname);
          }
          _tmpAdmin = new TeamDetail.TeamAdmin(_tmpAccountId,_tmpAvatar,_tmpNickname);
        }  else  {
          _tmpAdmin = null;
        }
        // Argument order here differs from the column order: admin comes fifth, ahead of the two
        // flags, the member total and isDefaultTeam.
        final TeamDetail _result = new TeamDetail(_tmpRoomId,_tmpLogo,_tmpName,_tmpTeamUid,_tmpAdmin,_tmpOverSeats,_tmpPersonalAccount,_tmpTeamMemberTotal,_tmpDefaultTeam);
    return _result;
  }

  /**
   * Reverses the TeamVip binding, reading each column by name with the same missing-column
   * defaults as the other converters.
   */
  private TeamVip __entityCursorConverter_comMakaUserDbBeanTeamVip(Cursor cursor) {
    final int _cursorIndexOfCustomerVipId = cursor.getColumnIndex("customerVipId");
    final int _cursorIndexOfTeamUid = cursor.getColumnIndex("teamUid");
    final int _cursorIndexOfCustomerVipName = cursor.getColumnIndex("customerVipName");
    final int _cursorIndexOfAlias = cursor.getColumnIndex("alias");
    final int _cursorIndexOfIsForTeam = cursor.getColumnIndex("isForTeam");
        final int _tmpCustomerVipId;
        if (_cursorIndexOfCustomerVipId == -1) {
          _tmpCustomerVipId = 0;
        } else {
          _tmpCustomerVipId = cursor.getInt(_cursorIndexOfCustomerVipId);
        }
        final String _tmpTeamUid;
        if (_cursorIndexOfTeamUid == -1) {
          _tmpTeamUid = null;
        } else {
          _tmpTeamUid = cursor.getString(_cursorIndexOfTeamUid);
        }
        final String _tmpCustomerVipName;
        if (_cursorIndexOfCustomerVipName == -1) {
          _tmpCustomerVipName = null;
        } else {
          _tmpCustomerVipName = cursor.getString(_cursorIndexOfCustomerVipName);
        }
        final String _tmpAlias;
        if (_cursorIndexOfAlias == -1) {
          _tmpAlias = null;
        } else {
          _tmpAlias = cursor.getString(_cursorIndexOfAlias);
        }
        final boolean _tmpForTeam;
        if (_cursorIndexOfIsForTeam == -1) {
          _tmpForTeam = false;
        } else {
          _tmpForTeam = cursor.getInt(_cursorIndexOfIsForTeam) != 0;
        }
        // The constructor arguments follow the TeamVip insert column order exactly.
        final TeamVip _result = new TeamVip(_tmpCustomerVipId,_tmpTeamUid,_tmpCustomerVipName,_tmpAlias,_tmpForTeam);
    return _result;
  }
}

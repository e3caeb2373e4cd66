/*
 * Opens the user database with Room and connects it to the app's data access objects.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates the seven tables, drops them on
 * a destructive rebuild, turns on foreign keys at each open and compares every table with its
 * entity after a migration. It then asks the configured factory for the SQLite helper. The open
 * hook also records the handle and starts invalidation tracking over the tables named in
 * createInvalidationTracker, so observers hear about writes. clearAllTables and the DAO getters
 * all work against this same helper, and the getters share one lock on the database object.
 */
package com.garlanex.user.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of UserDb, the class Room.databaseBuilder looks up by name. It creates the
 * version 4 schema on a new file, checks the schema of a migrated one against the entities, and
 * hands out one instance of each DAO implementation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDb_Impl extends UserDb {
  // Each DAO field stays null until its getter first runs; volatile lets the getter's unlocked
  // read see an instance that another thread finished publishing under the lock.
  private volatile LoginModelDao _loginModelDao;

  private volatile UserDao _userDao;

  private volatile LocalPreferencesDao _localPreferencesDao;

  private volatile VipInfoDao _vipInfoDao;

  private volatile TeamDao _teamDao;

  // Room calls this while building the database; the returned helper opens the file on first use,
  // and each lifecycle event then reaches the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's number is the schema version compared with the file's stored version, which
    // decides between onCreate, a migration or a destructive rebuild; the two identity hashes
    // passed after the delegate are what the hash stored in room_master_table is checked against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file and after dropAllTables; IF NOT EXISTS keeps a table that is already
        // there from raising an error. LoginModel's roomId is the parent key that User rows
        // reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginModel` (`roomId` INTEGER NOT NULL, `uid` TEXT NOT NULL, `token` TEXT NOT NULL, `isFirst` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        // User reuses roomId as both its primary key and its foreign key to LoginModel, so one
        // login row has at most one User row. Once foreign keys are on, deleting that LoginModel
        // row deletes the User row too, and inserting a User whose roomId has no LoginModel row
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`roomId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `nickName` TEXT NOT NULL, `userName` TEXT NOT NULL, `trueName` TEXT NOT NULL, `weChat` TEXT NOT NULL, `accountBalance` REAL NOT NULL, `hasCheckedPhone` INTEGER NOT NULL, `hasCheckedEmail` INTEGER NOT NULL, `registerTime` TEXT NOT NULL, `isFirstLogin` INTEGER NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar` TEXT NOT NULL, `country` TEXT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `companyName` TEXT NOT NULL, `companySize` TEXT NOT NULL, `occupationName` TEXT NOT NULL, `occupationId` INTEGER NOT NULL, `industryName` TEXT NOT NULL, `industryId` INTEGER NOT NULL, `secondIndustryName` TEXT NOT NULL, `secondIndustryId` INTEGER NOT NULL, `customIndustry` TEXT NOT NULL, `customSecondIndustry` TEXT NOT NULL, `completeTime` TEXT NOT NULL, `auths` TEXT NOT NULL, PRIMARY KEY(`roomId`), FOREIGN KEY(`roomId`) REFERENCES `LoginModel`(`roomId`) ON UPDATE SET NULL ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPreferences` (`id` INTEGER NOT NULL, `primaryIndustryId` INTEGER NOT NULL, `primaryIndustryName` TEXT NOT NULL, `secondaryIndustryId` INTEGER NOT NULL, `secondaryIndustryName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // TeamDetail has no foreign key, so deleting Team rows leaves it untouched; logo and
        // admin_avatar are its only columns that accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TeamDetail` (`roomId` INTEGER NOT NULL, `logo` TEXT, `name` TEXT NOT NULL, `teamUid` TEXT NOT NULL, `isOverSeats` INTEGER NOT NULL, `isPersonalAccount` INTEGER NOT NULL, `teamMemberTotal` INTEGER NOT NULL, `isDefaultTeam` INTEGER NOT NULL, `admin_accountId` TEXT NOT NULL, `admin_avatar` TEXT, `admin_nickname` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        // VipInfo is keyed by customerVipId alone, so two rows can never share an id;
        // renewalProductId is its single nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VipInfo` (`customerVipId` INTEGER NOT NULL, `customerVipName` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `alias` TEXT NOT NULL, `remainDay` INTEGER NOT NULL, `autoRenewal` INTEGER NOT NULL, `renewalProductId` TEXT, PRIMARY KEY(`customerVipId`))");
        // Team uses the TEXT teamUid as its primary key, the parent column for TeamVip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Team` (`teamUid` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `logo` TEXT, `name` TEXT NOT NULL, `memberNickname` TEXT NOT NULL, `canSwitchTo` INTEGER NOT NULL, `isDefaultTeam` INTEGER NOT NULL, PRIMARY KEY(`teamUid`))");
        // While enforcement is on, each TeamVip row must name an existing Team, and deleting a
        // team deletes its TeamVip rows; because customerVipId alone is the key, one VIP id is
        // stored for at most one team.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TeamVip` (`customerVipId` INTEGER NOT NULL, `teamUid` TEXT NOT NULL, `customerVipName` TEXT NOT NULL, `alias` TEXT NOT NULL, `isForTeam` INTEGER NOT NULL, PRIMARY KEY(`customerVipId`), FOREIGN KEY(`teamUid`) REFERENCES `Team`(`teamUid`) ON UPDATE SET NULL ON DELETE CASCADE )");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // INSERT OR REPLACE on a fixed id keeps a single hash row even when this method runs again
        // after a rebuild; on later opens Room reads it back and refuses a file whose hash matches
        // neither value given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77a7ecacefe963d691bf5e30c64957de')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room rebuilds instead of migrating, for example on a version change with no
        // migration path when the builder allows destructive fallback; createAllTables runs next.
        // room_master_table is left alone because the next hash insert replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `LoginModel`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalPreferences`");
        _db.execSQL("DROP TABLE IF EXISTS `TeamDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `VipInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `Team`");
        _db.execSQL("DROP TABLE IF EXISTS `TeamVip`");
        // The builder's callback list may be absent, hence the null check; each callback hears of
        // the rebuild after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so builder callbacks that seed rows find every
        // table already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // RoomDatabase.isOpen reads this field, so it has to be set here for the database to
        // report itself open.
        mDatabase = _db;
        // User and TeamVip declare foreign keys; SQLite enforces them only with this pragma on.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        // Builder callbacks run last, so they see the database with foreign keys enforced and
        // tracking active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before migrations alter tables; this schema has
        // no FTS entity, so there are none to recreate, which is why onPostMigrate below is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. For each of the seven tables it builds the TableInfo the entity
      // expects, reads the real one from the file, and returns at the first difference with both
      // versions in the message, which Room turns into an error that stops the open. Because it
      // returns at the first failing table, a later mismatch only shows once the earlier ones
      // match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoginModel = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, NOT NULL, position in the primary key (1 for
        // the single key column, 0 for the rest), default value and origin; no column here has a
        // default, so each default is null.
        _columnsLoginModel.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginModel.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginModel.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginModel.put("isFirst", new TableInfo.Column("isFirst", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginModel = new TableInfo("LoginModel", _columnsLoginModel, _foreignKeysLoginModel, _indicesLoginModel);
        final TableInfo _existingLoginModel = TableInfo.read(_db, "LoginModel");
        // Equality covers the table name, every column, the foreign keys and the indices, so an
        // extra column, a changed NOT NULL flag or a missing foreign key all fail here.
        if (! _infoLoginModel.equals(_existingLoginModel)) {
          // The message names the table and entity class and prints both descriptions, so the
          // failing error shows exactly how a migrated table differs.
          return new RoomOpenHelper.ValidationResult(false, "LoginModel(com.garlanex.user.db.bean.LoginModel).\n"
                  + " Expected:\n" + _infoLoginModel + "\n"
                  + " Found:\n" + _existingLoginModel);
        }
        // The 29 entries must match the User CREATE statement column for column; for example, a
        // migration that creates User with one of these columns nullable fails on its NOT NULL
        // flag.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(29);
        _columnsUser.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("trueName", new TableInfo.Column("trueName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("weChat", new TableInfo.Column("weChat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accountBalance", new TableInfo.Column("accountBalance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hasCheckedPhone", new TableInfo.Column("hasCheckedPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hasCheckedEmail", new TableInfo.Column("hasCheckedEmail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("registerTime", new TableInfo.Column("registerTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isFirstLogin", new TableInfo.Column("isFirstLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("province", new TableInfo.Column("province", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("companySize", new TableInfo.Column("companySize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("occupationName", new TableInfo.Column("occupationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("occupationId", new TableInfo.Column("occupationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("industryName", new TableInfo.Column("industryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("industryId", new TableInfo.Column("industryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("secondIndustryName", new TableInfo.Column("secondIndustryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("secondIndustryId", new TableInfo.Column("secondIndustryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("customIndustry", new TableInfo.Column("customIndustry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("customSecondIndustry", new TableInfo.Column("customSecondIndustry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("completeTime", new TableInfo.Column("completeTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("auths", new TableInfo.Column("auths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns, so this entry is User.roomId referencing LoginModel.roomId with
        // CASCADE on delete and SET NULL on update, as in the CREATE statement.
        _foreignKeysUser.add(new TableInfo.ForeignKey("LoginModel", "CASCADE", "SET NULL", Arrays.asList("roomId"), Arrays.asList("roomId")));
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.garlanex.user.db.bean.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // LocalPreferences is keyed by id and stands alone, with no foreign keys or indices to
        // compare.
        final HashMap<String, TableInfo.Column> _columnsLocalPreferences = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalPreferences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPreferences.put("primaryIndustryId", new TableInfo.Column("primaryIndustryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPreferences.put("primaryIndustryName", new TableInfo.Column("primaryIndustryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPreferences.put("secondaryIndustryId", new TableInfo.Column("secondaryIndustryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPreferences.put("secondaryIndustryName", new TableInfo.Column("secondaryIndustryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPreferences = new TableInfo("LocalPreferences", _columnsLocalPreferences, _foreignKeysLocalPreferences, _indicesLocalPreferences);
        final TableInfo _existingLocalPreferences = TableInfo.read(_db, "LocalPreferences");
        if (! _infoLocalPreferences.equals(_existingLocalPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalPreferences(com.garlanex.user.db.bean.LocalPreferences).\n"
                  + " Expected:\n" + _infoLocalPreferences + "\n"
                  + " Found:\n" + _existingLocalPreferences);
        }
        // Only logo and admin_avatar are expected with NOT NULL off; a migration that created
        // either one with NOT NULL would fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsTeamDetail = new HashMap<String, TableInfo.Column>(11);
        _columnsTeamDetail.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("teamUid", new TableInfo.Column("teamUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("isOverSeats", new TableInfo.Column("isOverSeats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("isPersonalAccount", new TableInfo.Column("isPersonalAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("teamMemberTotal", new TableInfo.Column("teamMemberTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("isDefaultTeam", new TableInfo.Column("isDefaultTeam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("admin_accountId", new TableInfo.Column("admin_accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("admin_avatar", new TableInfo.Column("admin_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamDetail.put("admin_nickname", new TableInfo.Column("admin_nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeamDetail = new TableInfo("TeamDetail", _columnsTeamDetail, _foreignKeysTeamDetail, _indicesTeamDetail);
        final TableInfo _existingTeamDetail = TableInfo.read(_db, "TeamDetail");
        if (! _infoTeamDetail.equals(_existingTeamDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "TeamDetail(com.garlanex.user.db.bean.TeamDetail).\n"
                  + " Expected:\n" + _infoTeamDetail + "\n"
                  + " Found:\n" + _existingTeamDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsVipInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsVipInfo.put("customerVipId", new TableInfo.Column("customerVipId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("customerVipName", new TableInfo.Column("customerVipName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("remainDay", new TableInfo.Column("remainDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("autoRenewal", new TableInfo.Column("autoRenewal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfo.put("renewalProductId", new TableInfo.Column("renewalProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVipInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVipInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVipInfo = new TableInfo("VipInfo", _columnsVipInfo, _foreignKeysVipInfo, _indicesVipInfo);
        final TableInfo _existingVipInfo = TableInfo.read(_db, "VipInfo");
        if (! _infoVipInfo.equals(_existingVipInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VipInfo(com.garlanex.user.db.bean.VipInfo).\n"
                  + " Expected:\n" + _infoVipInfo + "\n"
                  + " Found:\n" + _existingVipInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTeam = new HashMap<String, TableInfo.Column>(7);
        // teamUid is TEXT at key position 1, so a migration that rebuilt Team with an INTEGER key
        // would fail here even if the stored values looked alike.
        _columnsTeam.put("teamUid", new TableInfo.Column("teamUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("memberNickname", new TableInfo.Column("memberNickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("canSwitchTo", new TableInfo.Column("canSwitchTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("isDefaultTeam", new TableInfo.Column("isDefaultTeam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeam = new TableInfo("Team", _columnsTeam, _foreignKeysTeam, _indicesTeam);
        final TableInfo _existingTeam = TableInfo.read(_db, "Team");
        if (! _infoTeam.equals(_existingTeam)) {
          return new RoomOpenHelper.ValidationResult(false, "Team(com.garlanex.user.db.bean.Team).\n"
                  + " Expected:\n" + _infoTeam + "\n"
                  + " Found:\n" + _existingTeam);
        }
        final HashMap<String, TableInfo.Column> _columnsTeamVip = new HashMap<String, TableInfo.Column>(5);
        _columnsTeamVip.put("customerVipId", new TableInfo.Column("customerVipId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamVip.put("teamUid", new TableInfo.Column("teamUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamVip.put("customerVipName", new TableInfo.Column("customerVipName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamVip.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamVip.put("isForTeam", new TableInfo.Column("isForTeam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamVip = new HashSet<TableInfo.ForeignKey>(1);
        // The expected key is TeamVip.teamUid referencing Team.teamUid with CASCADE on delete and
        // SET NULL on update; a file whose TeamVip table lacks it fails validation.
        _foreignKeysTeamVip.add(new TableInfo.ForeignKey("Team", "CASCADE", "SET NULL", Arrays.asList("teamUid"), Arrays.asList("teamUid")));
        final HashSet<TableInfo.Index> _indicesTeamVip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeamVip = new TableInfo("TeamVip", _columnsTeamVip, _foreignKeysTeamVip, _indicesTeamVip);
        final TableInfo _existingTeamVip = TableInfo.read(_db, "TeamVip");
        if (! _infoTeamVip.equals(_existingTeamVip)) {
          return new RoomOpenHelper.ValidationResult(false, "TeamVip(com.garlanex.user.db.bean.TeamVip).\n"
                  + " Expected:\n" + _infoTeamVip + "\n"
                  + " Found:\n" + _existingTeamVip);
        }
        // Reached only when all seven tables matched; a true result lets Room finish opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "77a7ecacefe963d691bf5e30c64957de", "77a7ecacefe963d691bf5e30c64957de");
    // The helper takes its file name and context from the Room builder's configuration; a null
    // name, as an in-memory builder gives, keeps the database out of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whichever one the builder was given, framework SQLite unless replaced; the
    // callback above receives the helper's create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and only the seven
    // named tables are tracked; a table left off this list would change without telling observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoginModel","User","LocalPreferences","TeamDetail","VipInfo","Team","TeamVip");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below can take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through RoomDatabase rather than on _db directly, which also syncs invalidation
      // triggers first, so observers are told of the deletes when the transaction ends.
      super.beginTransaction();
      // Deferred, so rows are deleted whatever order their foreign keys point in.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // LoginModel goes first: with foreign keys on, its delete cascades into User, so the User
      // delete that follows finds nothing left.
      _db.execSQL("DELETE FROM `LoginModel`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `LocalPreferences`");
      _db.execSQL("DELETE FROM `TeamDetail`");
      _db.execSQL("DELETE FROM `VipInfo`");
      // Deleting Team cascades into TeamVip, so the TeamVip delete after it only clears rows the
      // cascade did not reach.
      _db.execSQL("DELETE FROM `Team`");
      _db.execSQL("DELETE FROM `TeamVip`");
      // Without this mark, endTransaction rolls every delete back; an execSQL that throws skips
      // it, so a failure leaves all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a delete throws, so the connection is never left inside it.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves logged pages into the main file before VACUUM
      // compacts it; the returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when clearAllTables was itself called within an
      // outer transaction the compaction is skipped and the deletes take effect at the outer
      // commit.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, meaning none of them needs a TypeConverter class, so Room
    // has nothing to verify or supply for them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoginModelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalPreferencesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VipInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TeamDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LoginModelDao loginModelDao() {
    // Fast path: once the DAO exists, later calls return it without locking.
    if (_loginModelDao != null) {
      return _loginModelDao;
    } else {
      // All five getters lock on this database object, so this recheck stops two threads that both
      // saw null from building two instances, at the cost of briefly serialising the first
      // creation of any DAO.
      synchronized(this) {
        if(_loginModelDao == null) {
          _loginModelDao = new LoginModelDaoImpl(this);
        }
        return _loginModelDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Shares the same lock as the other getters, so UserDaoImpl is built at most once.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public LocalPreferencesDao localPreferencesDao() {
    if (_localPreferencesDao != null) {
      return _localPreferencesDao;
    } else {
      // Built at most once; a thread that loses the race returns the LocalPreferencesDaoImpl the
      // first thread built.
      synchronized(this) {
        if(_localPreferencesDao == null) {
          _localPreferencesDao = new LocalPreferencesDaoImpl(this);
        }
        return _localPreferencesDao;
      }
    }
  }

  @Override
  public VipInfoDao vipInfoDao() {
    if (_vipInfoDao != null) {
      return _vipInfoDao;
    } else {
      // Same once-only creation under the shared lock, here for VipInfoDaoImpl.
      synchronized(this) {
        if(_vipInfoDao == null) {
          _vipInfoDao = new VipInfoDaoImpl(this);
        }
        return _vipInfoDao;
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    if (_teamDao != null) {
      return _teamDao;
    } else {
      // Same once-only creation under the shared lock, here for TeamDaoImpl.
      synchronized(this) {
        if(_teamDao == null) {
          _teamDao = new TeamDaoImpl(this);
        }
        return _teamDao;
      }
    }
  }
}

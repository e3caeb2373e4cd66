/*
 * Upgrades the schema from version 2 to 3 by replacing the older preference, login and user tables
 * with the layout of the new entities. Preference industry data and login credentials are copied
 * into LocalPreferences and LoginModel before their old tables are dropped. User rows are thrown
 * away, and User is recreated empty under a foreign key to LoginModel. TeamDetail, VipInfo, Team
 * and TeamVip are created empty; TeamVip rows are tied to Team through teamUid and are removed
 * when their team is deleted. The only instance is the companion's MIGRATION_2_3.
 */
package com.garlanex.user.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class Migration_2_3 private constructor() : Migration(2, 3) {

    /**
     * The preference copy drops the occupation columns and writes the constant 0 as every row's
     * id. It therefore only succeeds while preference holds at most one row; a second row would
     * hit the id primary key and make execSQL throw, which aborts the upgrade.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //偏好设置重新建表，改名字
        //新建一个偏好设置表
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `LocalPreferences` " +
                        "(`id` INTEGER NOT NULL, " +
                        "`primaryIndustryId` INTEGER NOT NULL, " +
                        "`primaryIndustryName` TEXT NOT NULL, " +
                        "`secondaryIndustryId` INTEGER NOT NULL, " +
                        "`secondaryIndustryName` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`))"
        )

        //将原表数据拷贝过去
        database.execSQL(
                "INSERT INTO `LocalPreferences` " +
                        "(`id`, " +
                        "`primaryIndustryId`, " +
                        "`primaryIndustryName`, " +
                        "`secondaryIndustryId`, " +
                        "`secondaryIndustryName`) " +
                        "SELECT 0, " +
                        "`primaryIndustryId`, " +
                        "`primaryIndustryName`, " +
                        "`secondaryIndustryId`, " +
                        "`secondaryIndustryName` FROM `preference`"
        )

        //删除原来的
        database.execSQL("DROP TABLE `preference`")

        //新建LoginModel表，id为1、2两条数据是原数据
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `LoginModel` " +
                        "(`roomId` INTEGER NOT NULL, " +
                        "`uid` TEXT NOT NULL, " +
                        "`token` TEXT NOT NULL," +
                        "`isFirst` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`roomId`))"
        )

        // Copies each login row into LoginModel as roomId 1, renaming userId to uid and setting
        // isFirst to 0. Because roomId is a constant and the primary key, login must contain at
        // most one row for this insert to work.
        database.execSQL(
                "INSERT INTO `LoginModel` " +
                        "(`roomId`, " +
                        "`uid`, " +
                        "`token`," +
                        "`isFirst`) " +
                        "SELECT 1, " +
                        "`userId`, " +
                        "`token`," +
                        "0 FROM `login`"
        )

        // Inserts the same login data a second time under roomId 2. After an upgrade from a
        // one-row login table, LoginModel therefore holds two identical credential rows, with
        // roomId 1 and roomId 2.
        database.execSQL(
                "INSERT INTO `LoginModel` " +
                        "(`roomId`, " +
                        "`uid`, " +
                        "`token`," +
                        "`isFirst`) " +
                        "SELECT 2, " +
                        "`userId`, " +
                        "`token`," +
                        "0 FROM `login`"
        )

        // login can only be dropped after both copies above, since each INSERT reads from it.
        database.execSQL("DROP TABLE `login`")


        //新建User表
        //将user表全部清空，因为数据关联关系都改变了
        //删除原来的
        database.execSQL("DROP TABLE `user`")

        // User is keyed by roomId, the same key as LoginModel, and the foreign key ties each user
        // row to the LoginModel row with that roomId. Deleting that LoginModel row cascades and
        // deletes the user too. Every column is NOT NULL, so inserts must fill all fields. The
        // table starts empty because the old user rows were dropped rather than copied.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `User` " +
                        "(`roomId` INTEGER NOT NULL, " +
                        "`userId` TEXT NOT NULL, " +
                        "`nickName` TEXT NOT NULL, " +
                        "`userName` TEXT NOT NULL, " +
                        "`trueName` TEXT NOT NULL, " +
                        "`weChat` TEXT NOT NULL, " +
                        "`accountBalance` REAL NOT NULL, " +
                        "`hasCheckedPhone` INTEGER NOT NULL, " +
                        "`hasCheckedEmail` INTEGER NOT NULL, " +
                        "`registerTime` TEXT NOT NULL, " +
                        "`isFirstLogin` INTEGER NOT NULL, " +
                        "`phone` TEXT NOT NULL, " +
                        "`email` TEXT NOT NULL, " +
                        "`avatar` TEXT NOT NULL, " +
                        "`country` TEXT NOT NULL, " +
                        "`province` TEXT NOT NULL, " +
                        "`city` TEXT NOT NULL, " +
                        "`companyName` TEXT NOT NULL, " +
                        "`companySize` TEXT NOT NULL, " +
                        "`occupationName` TEXT NOT NULL, " +
                        "`occupationId` INTEGER NOT NULL, " +
                        "`industryName` TEXT NOT NULL, " +
                        "`industryId` INTEGER NOT NULL, " +
                        "`secondIndustryName` TEXT NOT NULL, " +
                        "`secondIndustryId` INTEGER NOT NULL, " +
                        "`customIndustry` TEXT NOT NULL, " +
                        "`customSecondIndustry` TEXT NOT NULL, " +
                        "`completeTime` TEXT NOT NULL, " +
                        "PRIMARY KEY(`roomId`), FOREIGN KEY(`roomId`) REFERENCES `LoginModel`(`roomId`) ON UPDATE SET NULL ON DELETE CASCADE )"
        )

        //新建TeamDetail表
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `TeamDetail` " +
                        "(`roomId` INTEGER NOT NULL, " +
                        "`logo` TEXT, " +
                        "`name` TEXT NOT NULL, " +
                        "`teamUid` TEXT NOT NULL, " +
                        "`isOverSeats` INTEGER NOT NULL, " +
                        "`isPersonalAccount` INTEGER NOT NULL, " +
                        "`teamMemberTotal` INTEGER NOT NULL, " +
                        "`isDefaultTeam` INTEGER NOT NULL, " +
                        "`admin_accountId` TEXT NOT NULL, " +
                        "`admin_avatar` TEXT, " +
                        "`admin_nickname` TEXT NOT NULL, " +
                        "PRIMARY KEY(`roomId`))"
        )

        //新建VipInfo表
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `VipInfo` " +
                        "(`customerVipId` INTEGER NOT NULL, " +
                        "`customerVipName` TEXT NOT NULL, " +
                        "`startDate` TEXT NOT NULL, " +
                        "`endDate` TEXT NOT NULL, " +
                        "`quantity` INTEGER NOT NULL, " +
                        "`alias` TEXT NOT NULL, " +
                        "`remainDay` INTEGER NOT NULL, " +
                        "`autoRenewal` INTEGER NOT NULL, " +
                        "`renewalProductId` TEXT, " +
                        "PRIMARY KEY(`customerVipId`))"
        )

        //新建Team表
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `Team` " +
                        "(`teamUid` TEXT NOT NULL, " +
                        "`isAdmin` INTEGER NOT NULL, " +
                        "`logo` TEXT, " +
                        "`name` TEXT NOT NULL, " +
                        "`memberNickname` TEXT NOT NULL, " +
                        "`canSwitchTo` INTEGER NOT NULL, " +
                        "`isDefaultTeam` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`teamUid`))"
        )

        //新建TeamVip，外键：teamUid
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `TeamVip` " +
                        "(`customerVipId` INTEGER NOT NULL, " +
                        "`teamUid` TEXT NOT NULL, " +
                        "`customerVipName` TEXT NOT NULL, " +
                        "`alias` TEXT NOT NULL, " +
                        "`isForTeam` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`customerVipId`), FOREIGN KEY(`teamUid`) REFERENCES `Team`(`teamUid`) ON UPDATE SET NULL ON DELETE CASCADE )"
        )
    }

    /**
     * The private constructor leaves this as the single instance.
     */
    companion object {
        @JvmField
        val MIGRATION_2_3 = Migration_2_3()
    }
}

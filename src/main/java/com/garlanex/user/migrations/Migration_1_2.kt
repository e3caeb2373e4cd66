/*
 * Upgrades the Room schema from version 1 to 2. It rebuilds the user table so that userId becomes
 * a foreign key into login, copying every existing row across, then adds an empty preference
 * table. The rebuild runs as create, copy, drop, rename because SQLite's ALTER TABLE cannot add a
 * foreign key to an existing table. The only instance is the companion's MIGRATION_1_2, and Room
 * calls its migrate when a version 1 database must be opened as version 2.
 */
package com.garlanex.user.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class Migration_1_2 private constructor() : Migration(1, 2) {

    /**
     * The steps must stay in this order: the copy reads from the old user table, so it has to run
     * before the drop, and the rename can only succeed once the name user is free. The INSERT
     * lists its columns explicitly and leaves out profile_secondaryIndustryId and
     * profile_secondaryIndustryName, so copied rows get NULL in those two new columns. Every other
     * listed column must already exist in the old table, otherwise execSQL throws and the upgrade
     * stops. ON DELETE CASCADE means that deleting a login row also deletes the user row with the
     * same userId. The preference table starts empty, and all of its columns are NOT NULL, so
     * later inserts must supply every field.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //创建新表 设置外键关联
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_new` " +
                "(`userId` TEXT NOT NULL, " +
                "`pId` TEXT, " +
                "`username` TEXT, " +
                "`childAccountMax` TEXT, " +
                "`accountBalance` INTEGER, " +
                "`userBalance` INTEGER, " +
                "`iosAccountBalance` TEXT, " +
                "`giveBalance` TEXT, " +
                "`mobile` TEXT, " +
                "`qq` TEXT, " +
                "`sina` TEXT, " +
                "`weixin` TEXT, " +
                "`checkTel` TEXT, " +
                "`checkEmail` TEXT, " +
                "`designer` TEXT, " +
                "`registerTime` TEXT, " +
                "`status` TEXT, " +
                "`lastLoginStatus` TEXT, " +
                "`teamId` TEXT, " +
                "`vipClass` TEXT, " +
                "`vipClassName` TEXT, " +
                "`vipEndDate` TEXT, " +
                "`eventFoldersLimit` TEXT, " +
                "`vip` INTEGER, " +
                "`joinTeam` TEXT, " +
                "`loginByPassword` TEXT, " +
                "`loginType` TEXT, " +
                "`profile_userId` TEXT, " +
                "`profile_nickname` TEXT, " +
                "`profile_truename` TEXT, " +
                "`profile_tel` TEXT, " +
                "`profile_email` TEXT, " +
                "`profile_avatar` TEXT, " +
                "`profile_country` TEXT, " +
                "`profile_province` TEXT, " +
                "`profile_city` TEXT, " +
                "`profile_industry` TEXT, " +
                "`profile_position` TEXT, " +
                "`profile_occupation` TEXT, " +
                "`profile_company` TEXT, " +
                "`profile_companySize` TEXT, " +
                "`profile_industryId` INTEGER, " +
                "`profile_secondaryIndustryId` INTEGER, " +
                "`profile_secondaryIndustryName` TEXT, " +
                "`profile_occupationId` INTEGER, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `login`(`userId`) ON UPDATE SET NULL ON DELETE CASCADE )"
        )
        //将原表数据拷贝过去
        database.execSQL(
            "INSERT INTO `user_new` " +
                "(`userId`, " +
                "`pId`, " +
                "`username`, " +
                "`childAccountMax`, " +
                "`accountBalance`, " +
                "`userBalance`, " +
                "`iosAccountBalance`, " +
                "`giveBalance`, " +
                "`mobile`, " +
                "`qq`, " +
                "`sina`, " +
                "`weixin`, " +
                "`checkTel`, " +
                "`checkEmail`, " +
                "`designer`, " +
                "`registerTime`, " +
                "`status`, " +
                "`lastLoginStatus`, " +
                "`teamId`, " +
                "`vipClass`, " +
                "`vipClassName`, " +
                "`vipEndDate`, " +
                "`eventFoldersLimit`, " +
                "`vip`, " +
                "`joinTeam`, " +
                "`loginByPassword`, " +
                "`loginType`, " +
                "`profile_userId`, " +
                "`profile_nickname`, " +
                "`profile_truename`, " +
                "`profile_tel`, " +
                "`profile_email`, " +
                "`profile_avatar`, " +
                "`profile_country`, " +
                "`profile_province`, " +
                "`profile_city`, " +
                "`profile_industry`, " +
                "`profile_position`, " +
                "`profile_occupation`, " +
                "`profile_company`, " +
                "`profile_companySize`, " +
                "`profile_industryId`, " +
                "`profile_occupationId`)" +
                " SELECT `userId`, " +
                "`pId`, " +
                "`username`, " +
                "`childAccountMax`, " +
                "`accountBalance`, " +
                "`userBalance`, " +
                "`iosAccountBalance`, " +
                "`giveBalance`, " +
                "`mobile`, " +
                "`qq`, " +
                "`sina`, " +
                "`weixin`, " +
                "`checkTel`, " +
                "`checkEmail`, " +
                "`designer`, " +
                "`registerTime`, " +
                "`status`, " +
                "`lastLoginStatus`, " +
                "`teamId`, " +
                "`vipClass`, " +
                "`vipClassName`, " +
                "`vipEndDate`, " +
                "`eventFoldersLimit`, " +
                "`vip`, " +
                "`joinTeam`, " +
                "`loginByPassword`, " +
                "`loginType`, " +
                "`profile_userId`, " +
                "`profile_nickname`, " +
                "`profile_truename`, " +
                "`profile_tel`, " +
                "`profile_email`, " +
                "`profile_avatar`, " +
                "`profile_country`, " +
                "`profile_province`, " +
                "`profile_city`, "+
                "`profile_industry`, "+
                "`profile_position`, " +
                "`profile_occupation`, " +
                "`profile_company`, " +
                "`profile_companySize`, " +
                "`profile_industryId`, " +
                "`profile_occupationId` FROM `user`"
        )
        //删除原来的
        database.execSQL("DROP TABLE `user`")
        //将新表重命名为老表的名字
        database.execSQL("ALTER TABLE `user_new` RENAME TO `user`")


        //新建一个偏好设置表
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `preference` " +
                "(`id` INTEGER NOT NULL, " +
                "`primaryIndustryId` INTEGER NOT NULL, " +
                "`primaryIndustryName` TEXT NOT NULL, " +
                "`secondaryIndustryId` INTEGER NOT NULL, " +
                "`secondaryIndustryName` TEXT NOT NULL, " +
                "`occupationId` INTEGER NOT NULL, " +
                "`occupationName` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`))"
        )
    }

    /**
     * Holds the single instance; the private constructor stops other code from creating more, so
     * callers can only use this shared object.
     */
    companion object {
        @JvmField
        val MIGRATION_1_2 = Migration_1_2()
    }
}

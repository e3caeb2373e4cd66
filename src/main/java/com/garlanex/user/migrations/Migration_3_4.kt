/*
 * Upgrades the schema from version 3 to 4 by adding a non-null auths text column to User.
 */
package com.garlanex.user.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class Migration_3_4 private constructor() : Migration(3, 4) {

    /**
     * SQLite requires a default when adding a NOT NULL column, so existing rows receive that
     * default.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //给用户表添加权限信息
        database.execSQL(
                "ALTER TABLE User ADD COLUMN auths TEXT NOT NULL DEFAULT ''")
    }

    companion object {
        @JvmField
        val MIGRATION_3_4 = Migration_3_4()
    }
}

/*
 * Defines the Room database file user.db, which holds seven entity tables at schema version 4, and
 * hands out one shared instance. getDatabase builds it lazily and registers the migration chain.
 * The DAOs are exposed through abstract accessors that Room implements.
 */
package com.garlanex.user.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garlanex.user.db.bean.LocalPreferences
import com.garlanex.user.db.bean.LoginModel
import com.garlanex.user.db.bean.Team
import com.garlanex.user.db.bean.TeamDetail
import com.garlanex.user.db.bean.TeamVip
import com.garlanex.user.db.bean.User
import com.garlanex.user.db.bean.VipInfo
import com.garlanex.user.migrations.Migration_1_2
import com.garlanex.user.migrations.Migration_2_3
import com.garlanex.user.migrations.Migration_3_4

@Database(entities = [
    LoginModel::class,
    User::class,
    LocalPreferences::class,
    TeamDetail::class,
    VipInfo::class,
    Team::class,
    TeamVip::class
], version = 4, exportSchema = false)
abstract class UserDb : RoomDatabase() {

    companion object {

        @Volatile
        private var INSTANCE: UserDb? = null

        @JvmStatic
        fun getDatabase(context: Context): UserDb {
            // Uses double-checked locking. The volatile read skips the lock once the instance is
            // built, and the second check inside the lock stops two threads from both building
            // one.
            return INSTANCE ?: synchronized(UserDb::class) {
                // Uses the application context so the cached instance does not hold the caller's
                // context. Raising the version needs a new migration added to this chain, or
                // opening the database fails.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                        UserDb::class.java,
                        "user.db")
                        .addMigrations(Migration_1_2.MIGRATION_1_2, Migration_2_3.MIGRATION_2_3, Migration_3_4.MIGRATION_3_4)
                        .build()
                        .apply {
                            // 关闭WAL
                            openHelper.setWriteAheadLoggingEnabled(false)

                            INSTANCE = this
                        }
            }

        }
    }

    abstract fun loginModelDao(): LoginModelDao

    abstract fun userDao(): UserDao

    abstract fun localPreferencesDao(): LocalPreferencesDao

    abstract fun vipInfoDao(): VipInfoDao

    abstract fun teamDao(): TeamDao
}

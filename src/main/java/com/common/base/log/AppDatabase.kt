/*
 * Holds one process-wide Room database, stored in the file log_database, whose only table is
 * MlsLog. getDatabase creates it on first call and caches it. Callers reach the table's queries
 * through logDao.
 */
package com.common.base.log

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Version 1 with exportSchema false, so Room writes no schema file, and any change to MlsLog needs
 * a version bump.
 */
@Database(entities = [MlsLog::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun logDao(): MlsLogDao?

    companion object {
        @JvmStatic
        @Volatile
        private var instance: AppDatabase? = null

        // allowMainThreadQueries lets the DAO's blocking methods, such as deleteAll, run on the UI
        // thread without Room throwing.
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // 如果实例已经存在，直接返回
            return instance ?: run {
                // 同步块，确保线程安全
                synchronized(this) {
                    // 创建数据库实例
                    Room.databaseBuilder(
                        context,
                        AppDatabase::class.java,
                        "log_database"
                    ).allowMainThreadQueries().build().also {
                        // 将实例保存
                        instance = it
                    }
                }
            }
        }
    }
}

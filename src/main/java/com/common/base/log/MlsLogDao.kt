/*
 * Declares Room queries on the MlsLog table. The methods returning Single, including insertLog,
 * run when subscribed, while the other methods block the calling thread.
 */
package com.common.base.log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

@Dao
interface MlsLogDao {

    @Query("SELECT * FROM MlsLog WHERE id = :roomId")
    fun findById(roomId: Int):Single<MlsLog>

    /**
     * REPLACE overwrites rows whose id already exists. insertLog instead uses IGNORE and emits -1
     * when it skips a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(loginModels: List<MlsLog>)

    @Query("DELETE FROM MlsLog")
    fun deleteAll()


    //插入操作
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLog(loginModel: MlsLog):Single<Long>

    @Query("DELETE FROM MlsLog WHERE id=:roomId")
    fun deleteById(roomId: Int)

    //使用 @Delete 注解来标记一个方法为数据删除操作，表示要从数据库中删除指定的日志记录。
    @Delete
    fun deleteLogs(logs: List<MlsLog>)

    /**
     * 查询最多100条数据
     */
    @Query("SELECT * FROM MlsLog LIMIT 100")
    fun getRecentLogs(): Single<List<MlsLog>>
}

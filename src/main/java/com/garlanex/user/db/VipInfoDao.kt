/*
 * Stores VipInfo rows as a flat table. insertAll replaces conflicting rows, findAll emits every
 * row (an empty list when there are none) and deleteAll clears the table.
 */
package com.garlanex.user.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlanex.user.db.bean.VipInfo
import io.reactivex.Single

@Dao
interface VipInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vips: List<VipInfo>)

    @Query("SELECT * FROM VipInfo")
    fun findAll(): Single<List<VipInfo>>

    @Query("DELETE FROM VipInfo")
    fun deleteAll()

}

/*
 * Keeps LoginModel rows keyed by roomId. Inserts replace conflicting rows, and rows are read,
 * given a new uid or deleted either by roomId or all at once.
 */
package com.garlanex.user.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlanex.user.db.bean.LoginModel
import io.reactivex.Single

@Dao
interface LoginModelDao {

    @Query("SELECT * FROM LoginModel WHERE roomId = :roomId")
    fun findByRoomId(roomId: Int): Single<LoginModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loginModel: LoginModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(loginModels: List<LoginModel>)

    @Query("DELETE FROM LoginModel WHERE roomId=:roomId")
    fun deleteByRoomId(roomId: Int)

    /**
     * Changes nothing when no row has this roomId.
     */
    @Query("UPDATE LoginModel SET uid= :uid WHERE roomId = :roomId")
    fun updateUid(uid: String, roomId: Int)

    @Query("DELETE FROM LoginModel")
    fun deleteAll()
}

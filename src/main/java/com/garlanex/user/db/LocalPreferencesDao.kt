/*
 * Saves LocalPreferences rows, replacing any row with the same key on insert, and reads back only
 * the row whose id is 0.
 */
package com.garlanex.user.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlanex.user.db.bean.LocalPreferences
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface LocalPreferencesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localPreferences: LocalPreferences): Completable

    /**
     * Emits an error instead of a value when no row with id 0 exists yet.
     */
    @Query("SELECT * FROM LocalPreferences WHERE id = 0")
    fun findLocalPreferences(): Single<LocalPreferences>

}

/*
 * Reads, writes and partially updates User rows, each addressed by a roomId. updateUser loads the
 * row the builder selects and copies over only the fields the builder actually sets. It then
 * writes the whole row back with a replacing insert, and the read and the write run in one
 * transaction.
 */
package com.garlanex.user.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garlanex.user.data.user.UpdateUserBuilder
import com.garlanex.user.db.bean.User
import io.reactivex.Single

@Dao
abstract class UserDao {

    /**
     * Emits an error when no row has this roomId; getUserByRoomId returns null in that case
     * instead.
     */
    @Query("SELECT * FROM User WHERE roomId = :roomId")
    abstract fun findUserByRoomId(roomId: Int): Single<User>

    @Query("SELECT * FROM User WHERE roomId = :roomId")
    abstract fun getUserByRoomId(roomId: Int): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUser(user: User)

    /**
     * Touches only companySize and does nothing if the row is absent.
     */
    @Query("UPDATE User SET companySize= :companySize WHERE roomId=:roomId")
    abstract fun updateCompanySize(companySize: String, roomId: Int)

    @Query("UPDATE User SET avatar= :avatar WHERE roomId=:roomId")
    abstract fun updateAvatar(avatar: String, roomId: Int)

    @Query("DELETE FROM User WHERE roomId=:roomId")
    abstract fun deleteByRoomId(roomId: Int)

    @Transaction
    open fun updateUser(updateUserBuilder: UpdateUserBuilder): User?  {
        // Uses row 2 when isAccountId is set and row 1 otherwise. Returns null without writing if
        // that row does not exist.
        val roomId = if (updateUserBuilder.isAccountId) 2 else 1
        return getUserByRoomId(roomId)?.also {
            // An empty string means "leave unchanged", so none of these text fields can be cleared
            // to empty through this method.
            if (updateUserBuilder.wechat.isNotEmpty()) {
                it.weChat = updateUserBuilder.wechat
            }
            if (updateUserBuilder.nickname.isNotEmpty()) {
                it.nickName = updateUserBuilder.nickname
            }
            if (updateUserBuilder.trueName.isNotEmpty()) {
                it.trueName = updateUserBuilder.trueName
            }
            if (updateUserBuilder.phone.isNotEmpty()) {
                it.phone = updateUserBuilder.phone
            }
            if (updateUserBuilder.email.isNotEmpty()) {
                it.email = updateUserBuilder.email
            }
            if (updateUserBuilder.avatar.isNotEmpty()) {
                it.avatar = updateUserBuilder.avatar
            }

            if (updateUserBuilder.country.isNotEmpty()) {
                it.country = updateUserBuilder.country
            }
            if (updateUserBuilder.province.isNotEmpty()) {
                it.province = updateUserBuilder.province
            }
            if (updateUserBuilder.city.isNotEmpty()) {
                it.city = updateUserBuilder.city
            }
            if (updateUserBuilder.company.isNotEmpty()) {
                it.companyName = updateUserBuilder.company
            }
            if (updateUserBuilder.companySize.isNotEmpty()) {
                it.companySize = updateUserBuilder.companySize
            }

            // 行业
            if (updateUserBuilder.primaryIndustryId != 0) {
                it.industryId = updateUserBuilder.primaryIndustryId
                it.industryName = updateUserBuilder.primaryIndustryName
            }
            if (updateUserBuilder.secondaryIndustryId != 0) {
                it.secondIndustryId = updateUserBuilder.secondaryIndustryId
                it.secondIndustryName = updateUserBuilder.secondaryIndustryName
            }

            // 职业
            if (updateUserBuilder.occupationId != 0) {
                it.occupationId = updateUserBuilder.occupationId
                it.occupationName = updateUserBuilder.occupationName
            }
        }?.also {
            // Writes the whole merged row back with REPLACE and returns it.
            insertUser(it)
        }
    }

}

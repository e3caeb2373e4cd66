/*
 * Room entity for a VIP entry tied to a team through teamUid, so one team can hold many entries;
 * Gson reads the snake_case JSON keys into the id and name.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Deleting a Team row also deletes every TeamVip row whose teamUid matches it.
 */
@Entity(
    foreignKeys = [ForeignKey(  // 用ForeignKey定义一对多的关系
        entity = Team::class,
        parentColumns = ["teamUid"],
        childColumns = ["teamUid"],
        onUpdate = ForeignKey.SET_NULL,
        onDelete = ForeignKey.CASCADE
    )]
)
data class TeamVip(
    @SerializedName(value = "customer_vip_id")
    @PrimaryKey val customerVipId: Int,
    var teamUid: String,
    @SerializedName(value = "customer_vip_name") val customerVipName: String,
    var alias: String,
    var isForTeam: Boolean
) {
}

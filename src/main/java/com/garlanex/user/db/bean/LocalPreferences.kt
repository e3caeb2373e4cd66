/*
 * Room entity storing one chosen primary and secondary industry, with the id and name of each.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalPreferences(
    @PrimaryKey
    var id: Int,//没匹配一级、二级行业id前固定为0，有数据就直接修改该条数据
    var primaryIndustryId: Int,
    var primaryIndustryName:String,
    var secondaryIndustryId: Int,
    var secondaryIndustryName: String
)

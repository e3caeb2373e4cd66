/*
 * Room table row for a user's profile, tied by roomId to a LoginModel row. roomId is both this
 * row's primary key and the foreign-key column, so at most one User exists per roomId value.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.garlanex.user.AuthsConverter

/**
 * With CASCADE on delete, removing a LoginModel row also deletes the User that shares its roomId.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = LoginModel::class,
        parentColumns = ["roomId"],
        childColumns = ["roomId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.SET_NULL
    )],
)

/**
 * Room cannot store Auths directly, so the auths field goes through AuthsConverter. A User built
 * without auths gets an empty Auths().
 */
@TypeConverters(AuthsConverter::class)
data class User(
    @PrimaryKey
    var roomId: Int,
    val userId: String,
    var nickName: String,
    val userName: String,
    var trueName: String,
    var weChat: String,
    val accountBalance: Double,  // 余额
    val hasCheckedPhone: Boolean,  // 是否绑定电话
    val hasCheckedEmail: Boolean,
    val registerTime: String,

    val isFirstLogin: Boolean,//是否第一次登陆

    var phone: String,  // 电话
    var email: String,

    var avatar: String,  // 头像
    var country: String,
    var province: String,
    var city: String,
    var companyName: String,  // 公司名称
    var companySize: String,  // 公司规模
    var occupationName: String,  // 职业
    var occupationId: Int,  // 职业id
    var industryName: String,  // 行业
    var industryId: Int,  // 行业id
    var secondIndustryName: String,  // 二级行业名称
    var secondIndustryId: Int,  // 二级行业id
    val customIndustry: String,
    val customSecondIndustry: String,
    val completeTime: String,
    var auths: Auths = Auths()  // 权限
)

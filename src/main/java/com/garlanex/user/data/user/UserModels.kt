/*
 * Two extension functions turn server user models into the db User bean, replacing each null
 * string with "". Both stop with an IllegalArgumentException when the user id is missing. roomId
 * is always 0. The Profile variant fills account fields with fixed values and copies auths. The
 * UserModel variant takes those account fields from the top-level model and passes no auths.
 */
package com.garlanex.user.data.user

import com.garlanex.user.db.bean.Auths
import com.garlanex.user.db.bean.User

/**
 * The Profile variant has no account data, so balance is 0.0, both checks are false, isFirstLogin
 * is false and weChat is "". userName reuses nickName, and a null auths becomes Auths().
 */
fun UserModel.Profile.convertToUser(): User {
    // Throws with this message when userId is null, which also lets userId be passed below as
    // non-null.
    requireNotNull(userId) { "UserModel.profile.userId requires nonnull but is null." }
    return User(
        roomId = 0,
        userId = userId,
        nickName = nickName ?: "",
        userName = nickName ?: "",
        trueName= trueName ?: "",
        weChat = "",
        accountBalance = 0.0,
        hasCheckedPhone = false,
        hasCheckedEmail = false,
        registerTime = regDate ?: "",

        isFirstLogin = false,
        phone=  phone ?: "",
        email= email ?: "",
        avatar = avatar ?: "",
        country = country ?: "",
        province = province ?: "",
        city = city ?: "",
        companyName= companyName ?: "",
        companySize= companySize ?: "",

        occupationId = occupationId,
        occupationName= occupationName ?: "",
        industryId= industryId,
        industryName= industryName ?: "",
        secondIndustryId = secondIndustryId,
        secondIndustryName = secondIndustryName ?: "",
        customIndustry = customIndustry ?: "",
        customSecondIndustry=  customSecondIndustry ?: "",

        completeTime= completeTime ?: "",
        auths = auths ?: Auths()
    )
}


/**
 * profile is checked before profile.userId, so a null profile reports its own message rather than
 * failing on the nested access.
 */
fun UserModel.convertToUser(): User {
    requireNotNull(profile) { "UserModel.profile requires nonnull but is null." }
    requireNotNull(profile.userId) { "UserModel.profile.userId requires nonnull but is null." }
    // Numeric ids such as occupationId and industryId are passed through unchanged. Only the
    // string fields get the "" fallback.
    return User(
        roomId = 0,
        userId = profile.userId,
        nickName = profile.nickName ?:"",
        userName = userName ?: "",
        trueName= profile.trueName ?: "",
        weChat = weixin ?: "",
        accountBalance = accountBalance,
        hasCheckedPhone= hasCheckedPhone,
        hasCheckedEmail= hasCheckedEmail,
        registerTime= registerTime ?: "",
        isFirstLogin = isFirstLogin,

        phone= profile.phone ?: "",
        email= profile.email ?: "",
        avatar = profile.avatar ?: "",
        country = profile.country ?: "",
        province = profile.province ?: "",
        city = profile.city ?: "",
        companyName= profile.companyName ?: "",
        companySize = profile.companySize ?: "",

        occupationId = profile.occupationId,
        occupationName= profile.occupationName ?: "",
        industryId= profile.industryId,
        industryName= profile.industryName ?: "",
        secondIndustryId = profile.secondIndustryId,
        secondIndustryName = profile.secondIndustryName ?: "",
        customIndustry = profile.customIndustry ?: "",
        customSecondIndustry=  profile.customSecondIndustry ?: "",

        completeTime= profile.completeTime ?: ""
    )
}

package com.garlanex.user.data.user

import com.garlanex.user.db.bean.Auths
import com.garlanex.user.db.bean.User

/**
 * Throws IllegalArgumentException when userId is null. Every other null string becomes an empty
 * string. userName copies nickName. Fields that Profile lacks get fixed values: empty wechat,
 * balance 0.0, both checks false, and isFirstLogin false.
 */
fun UserModel.Profile.convertToUser(): User {
    // After this check, userId smart-casts to non-null for the User constructor.
    requireNotNull(userId) { "UserModel.profile.userId requires nonnull but is null." }
    return User(
        userId = userId,
        nickName = nickName ?: "",
        userName = nickName ?: "",
        trueName= trueName ?: "",
        wechat = "",
        accountBalance = 0.0,
        hasCheckedPhone = false,
        hasCheckedEmail = false,
        registrationTime = regDate ?: "",

        isFirstLogin = false,
        phone=  phone ?: "",
        email= email ?: "",
        avatar = avatar ?: "",
        country = country ?: "",
        province = province ?: "",
        city = city ?: "",
        company= companyName ?: "",
        companySize= companySize ?: "",

        occupationId = occupationId,
        occupationName= occupationName ?: "",
        primaryIndustryId= industryId,
        primaryIndustryName= industryName ?: "",
        secondaryIndustryId = secondIndustryId,
        secondaryIndustryName = secondIndustryName ?: "",
        customPrimaryIndustry = customIndustry ?: "",
        customSecondaryIndustry=  customSecondIndustry ?: "",

        isCompleteInfo= completeTime ?: "",
        auths = auths ?: Auths()
    )
}


/**
 * Fails fast if profile or its userId is null; each check names which one was missing. Account
 * fields come from the model, and profile fields come from profile. Unlike the Profile conversion,
 * auths is not passed here.
 */
fun UserModel.convertToUser(): User {
    requireNotNull(profile) { "UserModel.profile requires nonnull but is null." }
    requireNotNull(profile.userId) { "UserModel.profile.userId requires nonnull but is null." }
    return User(
        userId = profile.userId,
        nickName = profile.nickName ?:"",
        userName = userName ?: "",
        trueName= profile.trueName ?: "",
        wechat = weixin ?: "",
        accountBalance = accountBalance,
        hasCheckedPhone= hasCheckedPhone,
        hasCheckedEmail= hasCheckedEmail,
        registrationTime= registerTime ?: "",
        isFirstLogin = isFirstLogin,

        phone= profile.phone ?: "",
        email= profile.email ?: "",
        avatar = profile.avatar ?: "",
        country = profile.country ?: "",
        province = profile.province ?: "",
        city = profile.city ?: "",
        company= profile.companyName ?: "",
        companySize = profile.companySize ?: "",

        occupationId = profile.occupationId,
        occupationName= profile.occupationName ?: "",
        primaryIndustryId= profile.industryId,
        primaryIndustryName= profile.industryName ?: "",
        secondaryIndustryId = profile.secondIndustryId,
        secondaryIndustryName = profile.secondIndustryName ?: "",
        customPrimaryIndustry = profile.customIndustry ?: "",
        customSecondaryIndustry=  profile.customSecondIndustry ?: "",

        isCompleteInfo= profile.completeTime ?: ""
    )
}

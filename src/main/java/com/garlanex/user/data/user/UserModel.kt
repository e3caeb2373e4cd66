/*
 * Holds a user's account state and nested profile as read from JSON, with @SerializedName mapping
 * the server's snake_case or differently named keys onto Kotlin properties. UserModel carries
 * account-level flags and the balance, and its nullable profile holds personal, company, industry
 * and template-preference details plus an Auths value. Both are immutable data classes, so
 * equality, hashCode and copy are built from their constructor properties.
 */
package com.garlanex.user.data.user

import com.google.gson.annotations.SerializedName
import com.garlanex.user.db.bean.Auths

data class UserModel(
        @SerializedName("username")
        val userName: String?,
        val weixin: String?,
        val accountBalance: Double, //账户余额
        @SerializedName("check_tel")
        val hasCheckedPhone: Boolean, //是否验证过手机
        @SerializedName("check_email")
        val hasCheckedEmail: Boolean, //是否验证过邮箱
        @SerializedName("register_time")
        val registerTime: String?, //注册时间
        @SerializedName("isFirst")
        val isFirstLogin: Boolean, //是否第一次登录
        val profile: Profile?,
        @SerializedName("ecommerceApplied")
        val ecommerceApplied: Boolean = false //是否已申请电商
) {
    /**
     * nickName is filled from either a "nickname" or a "username" key, and when both appear Gson
     * keeps the one it reads last. The occupation and industry ids are non-null Int while their
     * names are nullable. parentTemplatePreferenceId is a String although templatePreferenceId is
     * an Int, so comparing the two needs a conversion. auths defaults to an empty Auths() when the
     * constructor is called from Kotlin without it.
     */
    data class Profile(
            @SerializedName("uid")
            val userId: String?, //用户id
            @SerializedName(value = "nickname", alternate = ["username"])
            val nickName: String?, //昵称
            @SerializedName("regDate")
            val regDate: String?, //注册时间
            @SerializedName(value = "fullName")
            val fullName: String?, //姓名
            @SerializedName(value = "address")
            val address: String?, //地址
            @SerializedName("isTeam")
            val isTeam: Int?, //是否是团队
            @SerializedName("truename")
            val trueName: String?, //真实姓名
            @SerializedName(value = "tel")
            val phone: String?, //电话
            val email: String?, //邮箱
            @SerializedName("avatar")
            val avatar: String?, //用户头像
            val country: String?, //国家
            val province: String?, //省
            val city: String?, //城市
            @SerializedName("company")
            val companyName: String?, //公司
            @SerializedName("company_size")
            val companySize: String?, //公司规模
            @SerializedName("occupation")
            val occupationName: String?, //职业
            @SerializedName("occupation_id")
            val occupationId: Int, //职业id
            @SerializedName("industry")
            val industryName: String?, //行业名称
            @SerializedName("industry_id")
            val industryId: Int, //行业id
            @SerializedName("second_industry")
            val secondIndustryName: String?, //二级行业名称
            @SerializedName("second_industry_id")
            val secondIndustryId: Int, //二级行业id
            @SerializedName("template_preference_id")
            val templatePreferenceId: Int,
            @SerializedName("template_preference_name")
            val templatePreferenceName: String?,
            @SerializedName("parent_template_preference_name")
            val parentTemplatePreferenceName: String?,
            @SerializedName("parent_template_preference_id")
            val parentTemplatePreferenceId: String?,
            @SerializedName("other_industry")
            val customIndustry: String?, //自定义行业名称
            @SerializedName("other_second_industry")
            val customSecondIndustry: String?, //自定义二级行业名称
            @SerializedName("complete_time")
            val completeTime: String?, //完成时间
            @SerializedName("auths")
            val auths: Auths = Auths(), //权限
            @SerializedName("is_join_enterprise_wechat")
            val isJoinEnterpriseWechat: Boolean //是否加入企业微信
    )
}

package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName
import com.garlanex.user.db.bean.VipInfo
import io.reactivex.z_2
import m4.f_2
import m4.t_2
import m4.y_2

interface VipService {

    @f_2
    fun getVipPackages(@y_2 url: String, @t_2("modulo") modulo: Int): z_2<VipPackagesModel>

    @f_2
    fun getTeamVipUpgradePackages(
        @y_2 url: String,
        @t_2("type") type: String,
        @t_2("quantity") quantity: Int,
        @t_2("modulo") modulo: Int
    ): z_2<TeamVipUpgradePackagesModel>

    /**
     * Unlike the two upgrade queries, this one sends no "modulo" parameter.
     */
    @f_2
    fun getAppendTeamMemberPackage(
        @y_2 url: String,
        @t_2("type") type: String,
        @t_2("quantity") quantity: Int
    ): z_2<AppendMemberPackageModel>

    @f_2
    fun getSuperVipUpgradePackages(@y_2 url: String, @t_2("modulo") modulo: Int): z_2<SuperVipUpgradePackagesModel>

    @f_2
    fun getUserVips(@y_2 url: String): z_2<List<VipInfo>>

    @f_2
    fun getTeamVipSeats(@y_2 url: String): z_2<TeamVipSeatsModel>

    @f_2
    fun getUserAuthorities(@y_2 url: String): z_2<AuthoritiesModel>

    /**
     * 查询账户是否为vip
     */
    @f_2
    fun checkUserVipStatus(@y_2 url: String, @t_2("vip") vip: Boolean): z_2<CheckUserVipStatus>

    @f_2
    fun checkActivityModelTips(@y_2 url: String): z_2<ActivityShow>

    @f_2
    fun getUserPermissionGroup(@y_2 url: String): z_2<PermissionGroup>

    @f_2
    fun checkUserPermissionAccess(@y_2 url: String): z_2<Boolean>

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and an absent "data" or
     * "list" yields all-false flags rather than null.
     */
    data class PermissionGroup(@SerializedName("data") val data: PermissionGroupBean = PermissionGroupBean())

    data class PermissionGroupBean(@SerializedName("list") val list: PermissionGroupList = PermissionGroupList())

    data class PermissionGroupList(
        val datatable_advanced_enable: Boolean = false,
        val datatable_basic_enable: Boolean = false,
        val designer_account: Boolean = false,
        val designer_task: Boolean = false,
        val fission_enable: Boolean = false,
        val layer_mark: Boolean = false,
        val layer_rename: Boolean = false,
        val pay_enable: Boolean = false,
        val pintuan_enable: Boolean = false
    )

    data class ActivityShow(@SerializedName("data") val data: ActivityShowBean = ActivityShowBean())

    /**
     * The fields are var, so a parsed instance can be altered after parsing.
     */
    data class ActivityShowBean(
        @SerializedName("show") var show: Boolean = false,
        @SerializedName("title") var title: String? = null,
        @SerializedName("message") var message: String? = null
    )
}

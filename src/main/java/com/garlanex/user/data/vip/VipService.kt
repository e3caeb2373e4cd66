/*
 * Declares Retrofit GET endpoints for VIP packages, upgrade and seat quotes, user VIP records,
 * authorities and permission flags. Each one returns an RxJava Observable that emits the parsed
 * body. Every call takes the full request URL through @Url instead of a fixed path, so the caller
 * picks the address and the query parameters are appended to it. Nested data classes hold the
 * permission and activity-tip payloads.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName
import com.garlanex.user.db.bean.VipInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface VipService {

    /**
     * modulo is sent as a query parameter with the URL the caller built, and the body maps onto
     * VipPackagesModel, whose getters throw when a tier key is missing.
     */
    @GET
    fun getVipPackages(@Url url: String, @Query("modulo") modulo: Int): Observable<VipPackagesModel>

    @GET
    fun getTeamVipUpgradePackages(
        @Url url: String,
        @Query("type") type: String,
        @Query("quantity") quantity: Int,
        @Query("modulo") modulo: Int
    ): Observable<TeamVipUpgradePackagesModel>

    @GET
    fun getAppendTeamMemberPackage(
        @Url url: String,
        @Query("type") type: String,
        @Query("quantity") quantity: Int
    ): Observable<AppendMemberPackageModel>

    @GET
    fun getSuperVipUpgradePackages(@Url url: String, @Query("modulo") modulo: Int): Observable<SuperVipUpgradePackagesModel>

    @GET
    fun getUserVips(@Url url: String): Observable<List<VipInfo>>

    @GET
    fun getTeamVipSeats(@Url url: String): Observable<TeamVipSeatsModel>

    @GET
    fun getUserAuthorities(@Url url: String): Observable<AuthoritiesModel>

    /**
     * 查询账户是否为vip
     */
    @GET
    fun checkUserVipStatus(@Url url: String, @Query("vip") vip: Boolean): Observable<CheckUserVipStatus>

    @GET
    fun checkActivityModelTips(@Url url: String): Observable<ActivityShow>

    @GET
    fun getUserPermissionGroup(@Url url: String): Observable<PermissionGroup>

    /**
     * The response body itself is read as a Boolean, with no data wrapper around it.
     */
    @GET
    fun checkUserPermissionAccess(@Url url: String): Observable<Boolean>

    /**
     * Defaults let every level be built with no arguments, so a bare PermissionGroup() holds a
     * list where every permission flag reads false.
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
     * The fields are mutable: show starts false, and title and message stay null until they are
     * set.
     */
    data class ActivityShowBean(
        @SerializedName("show") var show: Boolean = false,
        @SerializedName("title") var title: String? = null,
        @SerializedName("message") var message: String? = null
    )
}

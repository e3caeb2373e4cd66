/*
 * Defines the contract for VIP data: packages, the user's memberships, quota status, authorities,
 * team seats and upgrade or append packages. Methods that take a URL return Observables.
 * getVipPackages, getUserVips and getHighestUserVip take no URL and return their values directly.
 */
package com.garlanex.user.data.user

import com.garlanex.user.data.vip.AppendMemberPackageModel
import com.garlanex.user.data.vip.AuthoritiesModel
import com.garlanex.user.data.vip.CheckUserVipStatus
import com.garlanex.user.data.vip.SuperVipUpgradePackagesModel
import com.garlanex.user.data.vip.TeamVipSeatsModel
import com.garlanex.user.data.vip.TeamVipUpgradePackagesModel
import com.garlanex.user.data.vip.VipPackagesModel
import com.garlanex.user.db.bean.VipInfo
import io.reactivex.Observable

/**
 * 含有 VIP 功能的 API
 */
@Suppress("unused")
interface VipBehavior {

    /**
     * 获取所有 VIP 价格
     */
    fun getAllVipPackagesObservable(url: String): Observable<VipPackagesModel>

    /**
     * Direct, nullable counterpart of getAllVipPackagesObservable; it takes no URL.
     */
    fun getVipPackages(): VipPackagesModel?

    /**
     * 获取用户的会员列表
     *
     * @see VipInfo
     */
    fun getUserVips(): List<VipInfo>

    /**
     * Observable form of getUserVips, fetched from the given URL.
     */
    fun getUserVipsObservable(url: String): Observable<List<VipInfo>>

    /**
     * 获取用户最高权益 VIP
     *
     * @see getUserVips
     */
    fun getHighestUserVip(): VipInfo?

    /**
     * 检查用户 VIP 额度
     */
    fun getUserVipStatus(url: String, vip: Boolean): Observable<CheckUserVipStatus>

    fun getUserAuthoritiesObservable(url: String): Observable<AuthoritiesModel>

    /**
     * vipId selects which membership's team seats are queried.
     */
    fun getTeamVipSeats(url: String, vipId: Int): Observable<TeamVipSeatsModel>

    /**
     * quantity is passed through to the implementation for pricing team upgrade packages.
     */
    fun getTeamVipUpgradePackages(url: String, quantity: Int): Observable<TeamVipUpgradePackagesModel>
    /**
     * Takes a quantity like the upgrade query, but for adding team members.
     */
    fun getAppendTeamMemberPackage(url: String, quantity: Int): Observable<AppendMemberPackageModel>

    /**
     * Takes only the URL, with no quantity or id.
     */
    fun getSuperVipUpgradePackages(url: String): Observable<SuperVipUpgradePackagesModel>
}

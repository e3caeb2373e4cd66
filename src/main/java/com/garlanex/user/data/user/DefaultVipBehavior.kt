/*
 * Serves VIP data for the logged-in user by wrapping VipService calls and keeping the last fetched
 * packages and user VIP list in memory. The observables fill those fields as items pass through
 * map, while getVipPackages, getUserVips and getHighestUserVip only read them, so they give null
 * or empty until the matching observable has emitted. User VIP lists are also written to
 * vipInfoDao and read back from it when the request fails.
 */
package com.garlanex.user.data.user

import com.garlanex.user.data.vip.AppendMemberPackageModel
import com.garlanex.user.data.vip.Auth
import com.garlanex.user.data.vip.AuthoritiesModel
import com.garlanex.user.data.vip.CheckUserVipStatus
import com.garlanex.user.data.vip.SuperVipUpgradePackagesModel
import com.garlanex.user.data.vip.TeamAuth
import com.garlanex.user.data.vip.TeamVipSeatsModel
import com.garlanex.user.data.vip.TeamVipUpgradePackagesModel
import com.garlanex.user.data.vip.VipPackagesModel
import com.garlanex.user.data.vip.VipService
import com.garlanex.user.db.UserDb
import com.garlanex.user.db.bean.VipInfo
import io.reactivex.Observable

const val VIP_MODULE = 106

class DefaultVipBehavior(
  private val userBehavior: UserBehavior,
  private val userDb: UserDb,
  private val vipService: VipService
) : VipBehavior {

  private val vipDao = userDb.vipInfoDao()

  /**
   * Set only when getUserVipsObservable gets a list from the service; the database fallback leaves
   * it unchanged.
   */
  private var userVips: List<VipInfo>? = null
  private var vipPackagesModel: VipPackagesModel? = null


  /**
   * Throws when called, before any Observable exists, so callers get an exception rather than
   * onError.
   */
  private fun checkLogin() {
    if (!userBehavior.isLogin()) {
      throw IllegalStateException("this operation requires login first.")
    }
  }

  override fun getAllVipPackagesObservable(url: String): Observable<VipPackagesModel> {
    // When logged out, the Observable completes without emitting and the cached model stays as it
    // was.
    if (!userBehavior.isLogin()) {
      return Observable.empty()
    }
    return vipService.getVipPackages(url, VIP_MODULE)
        .map { it ->
          vipPackagesModel = it
          return@map it
        }
  }

  override fun getAppendTeamMemberPackage(url: String, quantity: Int): Observable<AppendMemberPackageModel> {
    checkLogin()
    return vipService.getAppendTeamMemberPackage(url, "1", quantity)
  }

  override fun getHighestUserVip(): VipInfo? {
    if (getUserVips().isEmpty()) {
      return null
    }
    val userVips = getUserVips()
    // Takes the first alias in this fixed priority order, so a list with senior and super gives
    // super; a list with none of these aliases gives null.
    return userVips.find { it.alias == "business" }
        ?: userVips.find { it.alias == "multi_super" }
        ?: userVips.find { it.alias == "merchant" }
        ?: userVips.find { it.alias == "busi" }
        ?: userVips.find { it.alias == "super" }
        ?: userVips.find { it.alias == "multi_senior" }
        ?: userVips.find { it.alias == "person" }
        ?: userVips.find { it.alias == "senior" }
        ?: userVips.find { it.alias == "maka" }
        ?: userVips.find { it.alias == "video" }
        ?: userVips.find { it.alias == "poster" }
  }

  override fun getSuperVipUpgradePackages(url: String): Observable<SuperVipUpgradePackagesModel> {
    return vipService.getSuperVipUpgradePackages(url, VIP_MODULE)
  }

  override fun getTeamVipSeats(url: String, vipId: Int): Observable<TeamVipSeatsModel> {
    return vipService.getTeamVipSeats(url)
  }

  override fun getTeamVipUpgradePackages(url: String, quantity: Int): Observable<TeamVipUpgradePackagesModel> {
    checkLogin()
    return vipService.getTeamVipUpgradePackages(url, "1", quantity, VIP_MODULE)
  }

  override fun getUserAuthoritiesObservable(url: String): Observable<AuthoritiesModel> {
    if (!userBehavior.isLogin()) {
      // When logged out, emits one default model with empty Auth and TeamAuth and never calls the
      // service.
      return Observable.just(AuthoritiesModel(Auth(), TeamAuth()))
    }
    // The service call starts only after accountLoginSingle succeeds.
    return userBehavior.accountLoginSingle.flatMapObservable { _ ->
      vipService.getUserAuthorities(url)
    }
  }

  override fun getUserVipStatus(url: String, vip: Boolean): Observable<CheckUserVipStatus> {
    return vipService.checkUserVipStatus(url, vip)
  }

  override fun getUserVips(): List<VipInfo> {
    return userVips ?: emptyList()
  }

  override fun getUserVipsObservable(url: String): Observable<List<VipInfo>> {
    if (!userBehavior.isLogin()) {
      return Observable.empty()
    }
    // On an upstream error the stream switches to vipDao.findAll rows, which do not go into
    // userVips.
    return vipService.getUserVips(url).map {
      vipDao.insertAll(it)
      userVips = it
      it
    }.onErrorResumeNext(vipDao.findAll().toObservable())
  }

  override fun getVipPackages(): VipPackagesModel? {
    return vipPackagesModel
  }
}

/*
 * Implements UserRepo as one shared instance that mostly forwards each call to one of three
 * behavior objects: session and profile calls go to userBehavior, VIP calls to vipBehavior, team
 * calls to teamBehavior. The VIP and team behaviors are built on top of userBehavior and share the
 * same UserDb. A few requests go straight to UserService, and the ones that need a session skip
 * the network when nobody is logged in. getVipEntrance combines login state, team membership,
 * supervisor role and the VIP list to choose which entrance to build.
 */
package com.garlanex.user.data.user

import com.garlanex.core.AppNetworkHelper
import com.garlanex.user.data.team.TeamService
import com.garlanex.user.data.vip.VipService
import com.garlanex.user.db.UserDb
import com.garlanex.user.db.bean.LocalPreferences
import com.garlanex.user.db.bean.Team
import com.garlanex.user.db.bean.User
import com.garlanex.user.db.bean.VipInfo

import io.reactivex.Observable

/**
 * The constructor is private, so getInstance is the only way to get a repo, and the database and
 * Retrofit-style services are created once for the whole process.
 */
class DefaultUserRepo private constructor(
    private val userDb: UserDb,
    private val userService: UserService,
    private val teamService: TeamService,
    private val vipService: VipService
) : UserRepo {

    /**
     * Kotlin runs property initializers in declaration order, so this must stay above vipBehavior
     * and teamBehavior; both receive userBehavior, and moving it below them would hand them an
     * uninitialized reference.
     */
    private val userBehavior: UserBehavior = DefaultUserBehavior(userDb, userService)

    private val vipBehavior: VipBehavior = DefaultVipBehavior(userBehavior, userDb, vipService)

    private val teamBehavior: TeamBehavior = DefaultTeamBehavior(userBehavior, userDb, teamService)

    private var firstIndustry = ""

    private var secondIndustry = ""

    companion object {
        /**
         * Volatile makes a finished assignment visible to threads that read instance outside the
         * synchronized block.
         */
        @Volatile
        private var instance: DefaultUserRepo? = null

        @JvmStatic
        fun getInstance(): UserRepo {
            // Double-checked locking: the outer check skips the lock once the repo exists, and the
            // inner check stops a second thread that waited on the lock from building another
            // repo. The expression's value is discarded; apply stores the new repo into instance
            // instead.
            instance ?: synchronized(DefaultUserRepo::class) {
                instance ?: DefaultUserRepo(
                    UserDb.getDatabase(AppNetworkHelper.getApplicationContext()),
                    AppNetworkHelper.createService(UserService::class.java),
                    AppNetworkHelper.createService(TeamService::class.java),
                    AppNetworkHelper.createService(VipService::class.java)
                ).apply { instance = this }
            }
            // instance is non-null here because either an earlier call set it or the block above
            // just assigned it.
            return instance!!
        }
    }

    override fun getLoginUser() = userBehavior.getLoginUser()

    override val loginUid get() = userBehavior.loginUid

    override val accountUid get() = userBehavior.accountUid

    override fun setAuditStatus(auditStatus: String) = userBehavior.setAuditStatus(auditStatus)

    override val auditStatus get() = userBehavior.auditStatus

    override fun isLogin() = userBehavior.isLogin()

    override val token get() = userBehavior.token

    override val loginSingle get() = userBehavior.loginSingle

    override val accountLoginSingle get() = userBehavior.accountLoginSingle

    override fun getUserProfile(url: String) = userBehavior.getUserProfile(url)

    override fun updateProfile(url: String, updateUserBuilder: UpdateUserBuilder) =
        userBehavior.updateProfile(url, updateUserBuilder)

    override fun savePreferences(localPreferences: LocalPreferences) =
        userBehavior.savePreferences(localPreferences)

    override val preferences get() = userBehavior.preferences

    override val preferencesSingle get() = userBehavior.preferencesSingle

    override fun updatePreferences(url: String, localPreferences: LocalPreferences) =
        userBehavior.updatePreferences(url, localPreferences)

    override fun getAccountUserObservable(url: String) =
        userBehavior.getAccountUserObservable(url)

    override fun getLoginUserObservable(url: String) =
        userBehavior.getLoginUserObservable(url)

    override fun updateUder(user: User?) = userBehavior.updateUder(user)

    override fun login(url: String, loginRequest: Any) =
        userBehavior.login(url, loginRequest)

    /**
     * clearOnly is passed through unchanged; what it does is up to userBehavior.logout.
     */
    override fun logout(
        url: String,
        clearOnly: Boolean
    ) = userBehavior.logout(url, clearOnly)

    override fun getUserVips() = vipBehavior.getUserVips()

    /**
     * Can return null; getHighestVipInfo turns that null into an exception, so callers that need a
     * value must check getUserVips first.
     */
    override fun getHighestUserVip() = vipBehavior.getHighestUserVip()

    override fun getUserVipsObservable(url: String) =
        vipBehavior.getUserVipsObservable(url)

    override fun getUserAuthoritiesObservable(url: String) =
        vipBehavior.getUserAuthoritiesObservable(url)

    override fun getAllVipPackagesObservable(url: String) =
        vipBehavior.getAllVipPackagesObservable(url)

    override fun getVipPackages() = vipBehavior.getVipPackages()

    override fun getUserVipStatus(url: String, vip: Boolean) =
        vipBehavior.getUserVipStatus(url, vip)

    override fun getTeamVipSeats(url: String, vipId: Int) =
        vipBehavior.getTeamVipSeats(url, vipId)

    override fun getSuperVipUpgradePackages(url: String) =
        vipBehavior.getSuperVipUpgradePackages(url)

    override fun getTeamVipUpgradePackages(url: String, quantity: Int) =
        vipBehavior.getTeamVipUpgradePackages(url, quantity)

    override fun getAppendTeamMemberPackage(url: String, quantity: Int) =
        vipBehavior.getAppendTeamMemberPackage(url, quantity)

    override fun uploadForms(url: String, submit: String) =
        teamBehavior.uploadForms(url, submit)

    override fun isInTeam() = teamBehavior.isInTeam()

    override fun getTeams(url: String) = teamBehavior.getTeams(url)

    override fun changeToTeam(url: String, yourTeamId: String) =
        teamBehavior.changeToTeam(url, yourTeamId)

    override fun isAdminInTeam(url: String) =
        teamBehavior.isAdminInTeam(url)

    override fun isSupervisorInTeam() = teamBehavior.isSupervisorInTeam()

    override fun isDefaultTeam() = teamBehavior.isDefaultTeam()

    override fun getPendingApprovalMembers(
        url: String,
        page: Int,
        pageSize: Int,
        memberNickname: String?
    ) = teamBehavior.getPendingApprovalMembers(url, page, pageSize, memberNickname)

    override fun getTeamDetail(url: String) =
        teamBehavior.getTeamDetail(url)

    /**
     * Takes two separate URLs, one for the team list and one for the current team's detail, and
     * forwards both.
     */
    override fun getTeamsAndCurrentTeamDetailObservable(
        teamUrl: String,
        teamDetailUrl: String
    ) = teamBehavior.getTeamsAndCurrentTeamDetailObservable(teamUrl, teamDetailUrl)

    override fun getTeamsAndCurrentTeamDetail() =
        teamBehavior.getTeamsAndCurrentTeamDetail()

    override fun generateInvitationCode(url: String) =
        teamBehavior.generateInvitationCode(url)

    override fun checkFormStatus(url: String) =
        teamBehavior.checkFormStatus(url)

    override fun approveMember(
        url: String,
        yourAccountId: String,
        roleId: Int
    ) = teamBehavior.approveMember(url, yourAccountId, roleId)

    override fun deletePendingApprovalMember(
        url: String,
        yourAccountId: String
    ) = teamBehavior.deletePendingApprovalMember(url, yourAccountId)

    override fun getMemberInfo(yourAccountId: String) =
        teamBehavior.getMemberInfo(yourAccountId)

    override fun getAccountMemberInfo(url: String) =
        teamBehavior.getAccountMemberInfo(url)

    override fun getAllRoles(url: String) = teamBehavior.getAllRoles(url)

    override fun updateRole(url: String) = teamBehavior.updateRole(url)

    override fun updateRoles(url: String, uids: List<String>) =
        teamBehavior.updateRoles(url, uids)

    override fun updateTeamInfo(
        url: String,
        logo: String,
        name: String
    ) = teamBehavior.updateTeamInfo(url, logo, name)

    /**
     * Both the team being left and the default team are passed through to teamBehavior.quitTeam.
     */
    override fun quitTeam(
        url: String,
        theTeam: Team,
        defaultTeam: Team
    ) = teamBehavior.quitTeam(url, theTeam, defaultTeam)

    override fun getMembers(url: String, page: Int, pageSize: Int, memberNickname: String?) =
        teamBehavior.getMembers(url, page, pageSize, memberNickname)

    override fun deleteMember(url: String) =
        teamBehavior.deleteMember(url)

    override fun updateMemberInfo(
        url: String,
        yourAccountId: String,
        remark: String
    ) = teamBehavior.updateMemberInfo(url, yourAccountId, remark)

    override fun createTeam(
        url: String,
        logo: String,
        name: String
    ) = teamBehavior.createTeam(url, logo, name)

    override fun deleteMembers(
        url: String,
        yourAccountIds: List<String>
    ) = teamBehavior.deleteMembers(url, yourAccountIds)

    // 未登录时直接返回 false
    override fun checkStationLetter(url: String): Observable<Boolean> =
        if (isLogin())
            /**
             * Only the status field of the response is emitted; when nobody is logged in a single
             * false is emitted instead of a request.
             */
            userService.checkStationLetter(url).map { it.status }
        else
            Observable.just(false)

    /**
     * 绑定手机号
     * @param url String
     * @param phone String，手机号
     * @param code String，验证码
     * @param password String，密码
     * @return Observable<Any?>
     */
    override fun bindPhone(url: String, phone: String, code: String, password: String) =
        if (isLogin())
            /**
             * When nobody is logged in the empty Observable completes without emitting, so
             * subscribers only get onComplete and never a value or an error.
             */
            userService.bindPhone(url, phone, code, password)
        else
            Observable.empty<Any?>()

    /**
     * 发送短信
     * @param url String
     * @param type String，短信类型
     * @param mobile String，手机号
     * @return Observable<Any?>
     */
    override fun sendVerificationCode(url: String, type: String, mobile: String) =
        userService.getVerifyCode(url, type, mobile)

    /**
     * Only the nested QR code field of the response is emitted.
     */
    override fun getCustomerServiceCodeUrl(url: String) =
        userService.getCustomerServiceCodeUrl(url)
            .map { it.advertisements.weChatQrCode }

    //检查用户信息是否缺失，未登录时不请求
    override fun verifyUserInfoInCriticalPath(url: String): Observable<Any> =
        if (isLogin())
            /**
             * Like bindPhone, an empty Observable when logged out means the check is skipped
             * rather than failed.
             */
            userService.verifyUserInfoInCriticalPath(url)
        else
            Observable.empty()

    override fun getAllCities(url: String) = userService.getCities(url)

    override fun getAllCompanySizes(url: String) =
        userService.getCompanySizes(url)

    /**
     * Throws IllegalStateException when no highest VIP can be resolved. Both callers in
     * getVipEntrance first check that the VIP list is not empty, but an unrecognized VIP in the
     * list can still produce null here.
     */
    private fun getHighestVipInfo(): VipInfo {
        return getHighestUserVip()
            ?: throw IllegalStateException("查不到会员，如果getUserVips()为空请不要调用本方法，或者是会员信息发生了变化，getUserVips()里包含了未定义过的会员")
    }

    /**
     * The order of checks is login, then team mode with actual membership, then the personal VIP
     * list. The first matching case returns, so a logged-out user never reaches the VIP or package
     * lookups.
     */
    override fun getVipEntrance(isNewVip: Boolean, isInTeamGroup: Boolean): VipEntrance {
        // When logged out, the trial flag is always true and no package data is read.
        if (!isLogin()) {
            return createNoVip(
                true,
                isNewVip
            )
        }
        val vips = getUserVips()
        // Team logic applies only when the caller asks for the team view and the user is actually
        // in a team; otherwise control falls through to the personal branch below.
        if (isInTeamGroup && isInTeam()) {
            // A team member with no VIP records gets the team no-VIP entrance, never the personal
            // one.
            if (vips.isNullOrEmpty()) {
                return createTeamNoVip()
            }
            // A supervisor sees their highest VIP of any kind, and that alias picks the factory.
            // An alias not listed in the when goes to createOthers with a name built from
            // customerVipName.
            return if (isSupervisorInTeam()) {
                val vip: VipInfo = getHighestVipInfo()
                val endDate = "有效期至：" + vip.endDate
                when (vip.alias) {
                    "multi_super" -> createTeamSuper(endDate)
                    "multi_senior" -> createTeamSenior(endDate)
                    "super" -> createSuper(endDate)
                    "senior" -> createSenior(endDate)
                    "person" -> createPerson(endDate)
                    "business" -> createBusiness(endDate)
                    "busi" -> createBusi(endDate)
                    "merchant" -> createMerchant(endDate)
                    else -> return createOthers(
                        "我的" + vip.customerVipName,
                        vip.alias,
                        endDate
                    )
                }
            } else {
                // 非主管：只看团队会员，超级优先于高级
                val endDate = "有效期至："
                // A non-supervisor sees only team VIPs. For example, if vips holds "multi_senior"
                // and "super", superVip is null and seniorVip matches, so createTeamSenior is used
                // and the personal "super" entry is ignored.
                val superVip: VipInfo? = vips.find { it.alias == "multi_super" }
                val seniorVip: VipInfo? = vips.find { it.alias == "multi_senior" }
                if (superVip != null) {
                    return createTeamSuper(endDate + superVip.endDate)
                } else if (seniorVip != null) {
                    return createTeamSenior(endDate + seniorVip.endDate)
                }
                // Reached when the member has VIP records but none has a team alias.
                return createTeamNoVip()
            }
        }

        // Personal branch, used when not in team mode or not in any team.
        return if (vips.isNullOrEmpty()) {
            // getVipPackages may return null; the safe calls below then make canTrial false.
            val vipPackages = getVipPackages()
            // New users are offered the merchant VIP trial and existing users the senior VIP
            // trial. For example, with isNewVip true and merchantVip.canTrial true, the entrance
            // is created with trial true.
            createNoVip(
                if (isNewVip) (vipPackages?.merchantVip?.canTrial ?: false) else {
                    vipPackages?.seniorVip?.canTrial ?: false
                },
                isNewVip
            )
        } else {
            // Safe to resolve here only because the list was just checked to be non-empty; an
            // unrecognized VIP can still make getHighestVipInfo throw.
            val vip: VipInfo = getHighestVipInfo()
            val endDate = "有效期至：" + vip.endDate
            // Same alias mapping as the supervisor branch, so a change to the alias cases must be
            // made in both places.
            when (vip.alias) {
                "multi_super" -> createTeamSuper(endDate)
                "multi_senior" -> createTeamSenior(endDate)
                "super" -> createSuper(endDate)
                "senior" -> createSenior(endDate)
                "person" -> createPerson(endDate)
                "business" -> createBusiness(endDate)
                "busi" -> createBusi(endDate)
                "merchant" -> createMerchant(endDate)
                else -> return createOthers(
                    "我的" + vip.customerVipName,
                    vip.alias,
                    endDate
                )
            }
        }
    }
}

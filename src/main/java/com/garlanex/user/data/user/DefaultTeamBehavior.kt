/*
 * Forwards team operations to TeamService, most of them after a login check, and keeps the team
 * list and the current team detail in the local database so that reads fall back to stored rows
 * when the network call fails. Switching or quitting a team clears per-team local data in one
 * transaction and points the login record at the new team uid. Zipping the team list with the
 * current team detail fills an in-memory pair and three flags, which the synchronous getters
 * return. Until that observable emits, those getters report null and false.
 */
package com.garlanex.user.data.user

import com.garlanex.core.RxBus
import com.garlanex.user.bus.ExchangeTeamBus
import com.garlanex.user.data.team.MemberDetail
import com.garlanex.user.data.team.MemberRole
import com.garlanex.user.data.team.MembersModel
import com.garlanex.user.data.team.TeamFormStatus
import com.garlanex.user.data.team.TeamInfoModel
import com.garlanex.user.data.team.TeamInvitationCode
import com.garlanex.user.data.team.TeamService
import com.garlanex.user.data.team.UpdateRolesRequest
import com.garlanex.user.db.UserDb
import com.garlanex.user.db.bean.Team
import com.garlanex.user.db.bean.TeamDetail
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class DefaultTeamBehavior internal constructor(private val userBehavior: UserBehavior,
                                               private val userDb: UserDb,
                                               private val teamService: TeamService) : TeamBehavior {

    private val teamDao = userDb.teamDao()

    /**
     * Written only by setupTeam, so it stays null until getTeamsAndCurrentTeamDetailObservable has
     * emitted a pair.
     */
    private var mTeamsAndDetail: Pair<List<Team>, TeamDetail>? = null

    private var mIsInTeam: Boolean = false
    private var mIsDefaultTeam: Boolean = false
    private var mIsSupervisorInTeam: Boolean = false

    /**
     * Throws as soon as the calling method runs, before any Observable is built, so callers see an
     * exception rather than an onError signal.
     */
    private fun checkLogin() {
        if (!userBehavior.isLogin())
            throw IllegalStateException("this operation requires login first.")
    }

    /**
     * The removal of the team, the cached details, the vip info and the user row with room id 1,
     * and the uid update all run in one transaction, so a failure part way does not leave mixed
     * local state.
     */
    private fun quitATeam(theTeam: Team, defaultTeam: Team) {
        userDb.runInTransaction {
            teamDao.removeTeam(theTeam)
            teamDao.deleteAllTeamDetails()
            userDb.vipInfoDao().deleteAll()
            userDb.userDao().deleteByRoomId(1)
            userDb.loginModelDao().updateUid(defaultTeam.teamUid, 1)
        }
    }

    /**
     * Same cleanup as quitATeam, except that the stored team rows are kept.
     */
    private fun resetLocal(yourTeamId: String) {
        userDb.runInTransaction {
            teamDao.deleteAllTeamDetails()
            userDb.vipInfoDao().deleteAll()
            userDb.userDao().deleteByRoomId(1)
            userDb.loginModelDao().updateUid(yourTeamId, 1)
        }
    }

    private fun setupTeam(pair: Pair<List<Team>, TeamDetail>) {
        mIsInTeam = !pair.second.isPersonalAccount
        mIsDefaultTeam = pair.second.isDefaultTeam
        // The supervisor flag comes from the list entry whose teamUid matches the detail's
        // teamUid; if no entry matches, it is false.
        mIsSupervisorInTeam = pair.first.find { it.teamUid == pair.second.teamUid }?.isAdmin ?: false

        mTeamsAndDetail = pair
    }

    override fun approveMember(url: String, yourAccountId: String, roleId: Int): Observable<Any> {
        checkLogin()
        return teamService.approveMember(url, roleId)
    }

    override fun changeToTeam(url: String, yourTeamId: String): Observable<Any> {
        checkLogin()
        return userBehavior.accountLoginSingle.flatMapObservable {
            teamService.changeToTeam(url).map {
                // The bus event and the local reset sit inside map, so they run only after the
                // server emits, once per emitted item, and are skipped on error.
                RxBus.getInstance().post(ExchangeTeamBus(yourTeamId))
                resetLocal(yourTeamId)
                it
            }
        }
    }

    override fun checkFormStatus(url: String): Observable<TeamFormStatus> {
        checkLogin()
        return userBehavior.accountLoginSingle.flatMapObservable {
            teamService.checkFormStatus(url)
        }
    }

    override fun createTeam(url: String, logo: String, name: String): Observable<TeamInfoModel> {
        checkLogin()
        return teamService.createTeam(url, logo, name)
    }

    override fun deleteMember(url: String): Observable<Any> {
        checkLogin()
        return teamService.deleteMember(url)
    }

    override fun deleteMembers(url: String, yourAccountIds: List<String>): Observable<Any> {
        checkLogin()
        // The ids are sent as one comma-joined string, e.g. ["a", "b"] becomes "a,b".
        return teamService.deleteMembers(url, yourAccountIds.joinToString(","))
    }

    override fun deletePendingApprovalMember(url: String, yourAccountId: String): Observable<Any> {
        // Delegates to deleteMember, so the same login check and request apply.
        return this.deleteMember(url)
    }

    override fun generateInvitationCode(url: String): Observable<TeamInvitationCode> {
        checkLogin()
        return teamService.generateInvitationCode(url)
    }

    override fun getAccountMemberInfo(url: String): Observable<MemberDetail> {
        return getMemberInfo(url)
    }

    override fun getAllRoles(url: String): Observable<List<MemberRole>> {
        // Runs without a login check, and only the roles list of the response is emitted.
        return teamService.getAllRoles(url).map { it.roles }
    }

    override fun getMemberInfo(url: String): Observable<MemberDetail> {
        checkLogin()
        return teamService.getMemberInfo(url, "profile")
    }

    override fun getMembers(url: String, page: Int, pageSize: Int, memberNickname: String?): Observable<MembersModel> {
        checkLogin()
        // Shares its endpoint with getPendingApprovalMembers; the two differ only in the status
        // filter.
        return teamService.getMembers(url, MEMBER_STATUS_NORMAL, page, pageSize, memberNickname)
    }

    override fun getPendingApprovalMembers(url: String, page: Int, pageSize: Int, memberNickname: String?): Observable<MembersModel> {
        checkLogin()
        return teamService.getMembers(url, MEMBER_STATUS_APPROVING, page, pageSize, memberNickname)
    }

    override fun getTeamDetail(url: String): Observable<TeamDetail> {
        checkLogin()
        // Each fetched detail is stored before it is emitted, and on any error the stream switches
        // to the stored detail instead.
        return teamService.getTeamDetail(url).map {
            teamDao.insertTeamDetail(it)
            it
        }.onErrorResumeNext(teamDao.findTeamDetail().toObservable())
    }

    override fun getTeams(url: String): Observable<List<Team>> {
        checkLogin()
        // The request is sent to the supplied team list address.
        return userBehavior.accountLoginSingle.flatMapObservable { login ->
            teamService.getTeams(url).map {
                // A team list is saved only when the response carries one.
                it.teams?.let { teams ->
                    teamDao.saveTeams(teams)
                }
                it.teams
            }.onErrorResumeNext(teamDao.getTeamsWithVips().toObservable())
        }
    }

    override fun getTeamsAndCurrentTeamDetail(): Pair<List<Team>, TeamDetail>? {
        return mTeamsAndDetail
    }

    override fun getTeamsAndCurrentTeamDetailObservable(teamUrl: String, teamDetailUrl: String): Observable<Pair<List<Team>, TeamDetail>> {
        // Pairs the two sources by emission order. Passing true delays errors until both sources
        // finish. Both sources already fall back to local data.
        return Observable.zip(this.getTeams(teamUrl), this.getTeamDetail(teamDetailUrl),
                BiFunction { t1: List<Team>, t2: TeamDetail -> Pair(t1, t2) }, true)
                .map {
                    // Runs for every emitted pair, so the cached pair and flags always reflect the
                    // latest result.
                    setupTeam(it)
                    it
                }
    }

    override fun isAdminInTeam(url: String): Observable<Boolean> {
        return getAccountMemberInfo(url).map {
            // True only for the roles "admin" and "super-user"; any other role gives false.
            it.memberRole.role == "admin" || it.memberRole.role == "super-user"
        }
    }

    override fun isDefaultTeam(): Boolean {
        return mIsDefaultTeam
    }

    override fun isInTeam(): Boolean {
        return mIsInTeam
    }

    override fun isSupervisorInTeam(): Boolean {
        return mIsSupervisorInTeam
    }

    override fun quitTeam(url: String, theTeam: Team, defaultTeam: Team): Observable<Any> {
        checkLogin()
        return userBehavior.accountLoginSingle.flatMapObservable { login ->
            teamService.quitTeam(url).map {
                // Local cleanup happens only after the server emits a result for the quit request.
                quitATeam(theTeam, defaultTeam)
                it
            }
        }
    }

    override fun updateMemberInfo(url: String, yourAccountId: String, remark: String): Observable<Any> {
        checkLogin()
        return teamService.updateMemberInfo(url, remark)
    }

    override fun updateRole(url: String): Observable<Any> {
        checkLogin()
        return teamService.updateRole(url)
    }

    override fun updateRoles(url: String, uids: List<String>): Observable<Any> {
        checkLogin()
        return teamService.updateRoles(url, UpdateRolesRequest(uids))
    }

    override fun updateTeamInfo(url: String, logo: String, name: String): Observable<TeamInfoModel> {
        checkLogin()
        return teamService.updateTeamInfo(url, logo, name)
    }

    override fun uploadForms(url: String, submit: String): Observable<Any> {
        checkLogin()
        return userBehavior.accountLoginSingle.flatMapObservable {
            teamService.uploadForms(url, submit)
        }
    }
}

/*
 * Declares the team side of the user repository: reading the team list and current team, switching
 * teams, managing members and roles, form review, invitation codes, and creating or quitting
 * teams. The Boolean and Pair methods answer directly from whatever state the implementation
 * holds. Every method that takes a url is asynchronous and returns an RxJava Observable that the
 * caller must subscribe to. getTeamsAndCurrentTeamDetailObservable joins the results of two
 * endpoints into one Pair.
 */
package com.garlanex.user.data.user

import com.garlanex.user.data.team.MemberDetail
import com.garlanex.user.data.team.MemberRole
import com.garlanex.user.data.team.MembersModel
import com.garlanex.user.data.team.TeamFormStatus
import com.garlanex.user.data.team.TeamInfoModel
import com.garlanex.user.data.team.TeamInvitationCode
import com.garlanex.user.db.bean.Team
import com.garlanex.user.db.bean.TeamDetail

import io.reactivex.Observable

interface TeamBehavior {

    /**
     * Two levels of null: the whole Pair may be null, and so may the TeamDetail inside it, so
     * callers must check both.
     */
    fun getTeamsAndCurrentTeamDetail(): Pair<List<Team>, TeamDetail?>?

    fun isInTeam(): Boolean

    /**
     * Answered directly, while isAdminInTeam is asked of an endpoint and arrives through an
     * Observable.
     */
    fun isSupervisorInTeam(): Boolean

    fun isDefaultTeam(): Boolean

    /**
     * 获取所有的团队列表
     * */
    fun getTeams(url: String): Observable<List<Team>>

    /**
     * yourTeamId names the team to switch to.
     */
    fun changeToTeam(url: String,yourTeamId: String):Observable<Any>

    /**
     * 获取团队信息
     * */
    fun getTeamDetail(url: String):Observable<TeamDetail>

    /**
     * Unlike getTeamsAndCurrentTeamDetail, the TeamDetail in this Pair is non-null.
     */
    fun getTeamsAndCurrentTeamDetailObservable(teamUrl:String,teamDetailUrl:String):
            Observable<Pair<List<Team>, TeamDetail>>

    /**
     * 审核表单状态
     * @param url 审核表单的地址
     * @return 注册表单和提交表单的审核状态
     * */
    fun checkFormStatus(url:String):Observable<TeamFormStatus>

    /**
     * 上传注册表单和提交表单
     * @param url
     * @param submit 提交后的表单状态
     * @return Any
     * */
    fun uploadForms(url:String,submit:String="1"):Observable<Any>

    /**
     * 获取成员信息
     * */
    fun getAccountMemberInfo(url:String):Observable<MemberDetail>

    /**
     * 获取所有角色
     * */
    fun getAllRoles(url:String):Observable<List<MemberRole>>

    /**
     * memberNickname is nullable, so a listing can be requested without a nickname.
     */
    fun getMembers(url:String,page:Int,pageSize:Int,memberNickname:String?):Observable<MembersModel>

    fun getMemberInfo(url:String):Observable<MemberDetail>

    /**
     * Takes the same paging and nickname arguments as getMembers but returns the pending list.
     */
    fun getPendingApprovalMembers(url:String,page:Int,pageSize:Int,memberNickname:String?):Observable<MembersModel>

    /**
     * The roleId is supplied together with the approval.
     */
    fun approveMember(url:String,yourAccountId:String,roleId:Int):Observable<Any>

    fun deletePendingApprovalMember(url:String,yourAccountId:String):Observable<Any>

    /**
     * These take no member or role argument, unlike deleteMembers and updateRoles, so the target
     * must be carried by the url.
     */
    fun deleteMember(url:String):Observable<Any>

    fun updateRole(url:String):Observable<Any>

    fun deleteMembers(url:String,yourAccountIds: List<String>):Observable<Any>

    fun updateRoles(url: String,uids: List<String>):Observable<Any>

    fun updateMemberInfo(url:String,yourAccountId:String,remark:String):Observable<Any>

    fun isAdminInTeam(url:String):Observable<Boolean>

    fun updateTeamInfo(url:String,logo:String,name:String):Observable<TeamInfoModel>

    fun generateInvitationCode(url:String):Observable<TeamInvitationCode>

    /**
     * Takes the team being left and a default team together.
     */
    fun quitTeam(url:String,theTeam:Team,defaultTeam:Team):Observable<Any>

    fun createTeam(url:String,logo:String,name:String):Observable<TeamInfoModel>
}

/*
 * Declares the team HTTP endpoints for Retrofit, which builds the implementation at runtime. Every
 * method takes the full request address through @Url, so the caller supplies the path, including
 * any team or member ids. Each call returns an RxJava Observable that emits the converted response
 * body. Form-encoded calls send @Field values, and the rest use @Query parameters or a @Body
 * object.
 */
package com.garlanex.user.data.team

import com.garlanex.user.db.bean.TeamDetail
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 团队接口
 */
interface TeamService {

    /**
     * 创建团队
     *
     * @param name 用户的团队名称
     * @param logo 团队的LOGO地址
     */
    @FormUrlEncoded
    @POST
    fun createTeam(@Url url: String, @Field("logo") logo: String, @Field("name") name: String): Observable<TeamInfoModel>

    /**
     * 更新团队信息
     *
     * @param name 用户的团队名称
     * @param logo 团队的LOGO地址
     */
    @FormUrlEncoded
    @PUT
    fun updateTeamInfo(@Url url: String, @Field("logo") logo: String, @Field("name") name: String): Observable<TeamInfoModel>

    /**
     * 获取用户所属团队
     */
    @GET
    fun getTeams(@Url url: String): Observable<TeamsModel>

    /**
     * 获取团队信息
     */
    @GET
    fun getTeamDetail(@Url url: String): Observable<TeamDetail>

    /**
     * 获取团队成员信息
     */
    @GET
    fun getMembers(@Url url: String,
                   @Query("status") status: String,
                   @Query("page") page: Int,
                   @Query("page_size") pageSize: Int,
                   @Query("nickname") memberNickname: String?): Observable<MembersModel>

    /**
     * 获取团队成员
     */
    @GET
    fun getMemberInfo(@Url url: String, @Query("fields") fields: String): Observable<MemberDetail>

    /**
     * Sends a PUT with no body, so the URL alone must describe the role change.
     */
    @PUT
    fun updateRole(@Url url: String): Observable<Any>

    /**
     * The id list goes in the request body, serialized by the configured converter.
     */
    @POST
    fun updateRoles(@Url url: String, @Body updateRolesRequest: UpdateRolesRequest): Observable<Any>

    @GET
    fun getAllRoles(@Url url: String): Observable<RolesModel>

    @GET
    fun checkFormStatus(@Url url: String): Observable<TeamFormStatus>

    /**
     * Callers that omit submit send the form field submit=1.
     */
    @FormUrlEncoded
    @POST
    fun uploadForms(@Url url: String, @Field("submit") submit: String = "1"): Observable<Any>

    @FormUrlEncoded
    @PUT
    fun updateMemberInfo(@Url url: String, @Field("remark") remark: String): Observable<Any>

    /**
     * The role to grant travels as the form field role_id.
     */
    @FormUrlEncoded
    @PUT
    fun approveMember(@Url url: String, @Field("role_id") roleId: Int): Observable<Any>

    @POST
    fun changeToTeam(@Url url: String): Observable<Any>

    @GET
    fun generateInvitationCode(@Url url: String): Observable<TeamInvitationCode>

    @DELETE
    fun quitTeam(@Url url: String): Observable<Any>

    @DELETE
    fun deleteMember(@Url url: String): Observable<Any>

    /**
     * This is a plain DELETE with the ids as one uids query value, so callers must join several
     * ids into that string themselves.
     */
    @HTTP(method = "DELETE", hasBody = false)
    fun deleteMembers(@Url url: String, @Query("uids") accountIds: String): Observable<Any>
}

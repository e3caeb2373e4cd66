/*
 * Declares the user account endpoints as a Retrofit interface, with each call returning an RxJava
 * Observable. Every method takes the full endpoint through @Url, so callers choose the address and
 * only query, field or body values are bound here. The read calls are GETs with query parameters.
 * The profile update and phone binding send form-encoded fields, logout is a DELETE, and login
 * posts an arbitrary request object as the body. Several calls type their result as Any, leaving
 * only completion or error for callers to act on.
 */
package com.garlanex.user.data.user

import com.garlanex.user.db.bean.LoginModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 用户 API
 */
interface UserService {

    /**
     * 获取用户信息
     *
     * @see UserModel.Profile
     */
    @GET
    fun getUser(@Url url: String, @Query("is_account_id") isAccountId: Int): Observable<UserModel.Profile>

    /**
     * 获取用户信息
     *
     * @see UserModel.Profile
     */
    @GET
    fun getUserProfile(@Url url: String): Observable<UserModel.Profile>

    /**
     * 用户更新
     */
    @FormUrlEncoded
    @PUT
    fun updateUserProfile(@Url url: String, @FieldMap params: Map<String, String>): Observable<Any>

    /**
     * 用户登出
     */
    @DELETE
    fun logout(@Url url: String): Observable<Any>

    /**
     * 登录
     *
     * @see LoginModel
     */
    @POST
    fun login(@Url url: String, @Body loginRequest: Any): Observable<LoginModel>

    /**
     * The timestamp is sent as a query parameter, and the response is typed as a plain String
     * rather than a model.
     */
    @GET
    fun wechatEntryQuery(@Url url: String, @Query("timestamp") timeStamp: Long): Observable<String>
    // 检查站内信
    @GET
    fun checkStationLetter(
        @Url url: String,
        @Query("action") action: String = "check",
        @Query("type") type: String = "center"
    ): Observable<MessageModel>

    /**
     * 获取验证码
     */
    @GET
    fun getVerifyCode(
        @Url url: String,
        @Query("type") type: String,
        @Query("mobile") mobile: String
    ): Observable<Any>

    /**
     * 获取城市列表
     */
    @GET
    fun getCities(@Url url: String): Observable<Map<String, List<String>>>

    /**
     * The response body is typed Any, so callers get no parsed data, only success or an error from
     * the stream.
     */
    @GET
    fun verifyUserInfoInCriticalPath(@Url url: String): Observable<Any>

    @FormUrlEncoded
    @POST
    fun bindPhone(@Url url: String, @Field("tel") phone: String, @Field("code") code: String, @Field("password") password: String): Observable<Any>

    /**
     * 获取公司规模类别
     */
    @GET
    fun getCompanySizes(@Url url: String): Observable<CompanySizesModel>

    /**
     * 获取客服二维码地址与文本
     */
    @GET
    fun getCustomerServiceCodeUrl(@Url url: String): Observable<CustomerServiceCodeUrlModel>
}

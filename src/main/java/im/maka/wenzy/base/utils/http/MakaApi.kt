/*
 * Declares the Retrofit endpoints for member info, works, VIP payment orders, phone binding,
 * certification checks and generic raw requests. Most methods take their target through @Url. That
 * value is resolved against the base URL, or replaces the base URL when it is absolute. A few
 * methods fix a path or an absolute URL in the annotation instead. Results come as RxJava
 * Observables or as Retrofit Calls, which the caller runs with execute or enqueue. Generic helpers
 * return ResponseBody or Any, so callers parse the body themselves.
 */
package im.maka.wenzy.base.utils.http

import com.common.base.template.bean.MyProjectModel
import com.garlanex.user.db.bean.User

import im.maka.wenzy.bean.model.BaseEntity
import im.maka.wenzy.bean.model.BindPhoneBody
import im.maka.wenzy.bean.model.CertifyCheckResult
import im.maka.wenzy.bean.model.CommitGoogleData
import im.maka.wenzy.bean.model.CreateWorkResult
import im.maka.wenzy.bean.model.GoogleOrderResult
import im.maka.wenzy.bean.model.MemberInfo
import im.maka.wenzy.bean.model.NewSendCodeBody
import im.maka.wenzy.bean.model.PayOrderResultEntity
import im.maka.wenzy.bean.model.UserWordsEntity
import im.maka.wenzy.bean.model.VipPaySuccess
import im.maka.wenzy.bean.model.VipRechargeInfo
import im.maka.wenzy.bean.model.WorkListResult
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.bean.model.WorksTopEntryData
import im.maka.wenzy.bean.model.baseModel.BaseDataModelV5

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MakaApi {

    /**
     * Each subscription to a returned Observable sends a fresh request, so subscribing twice calls the
     * server twice.
     */
    @GET
    fun getMemberInfo(
        @Url url: String
    ): Observable<MemberInfo>


    /**
     * Kotlin callers that omit page and limit send page=0 and limit=20; for example,
     * getWorkList(url) appends ?page=0&limit=20 to url.
     */
    @GET
    fun getWorkList(
        @Url url: String,
        @Query("page") page: Long = 0,
        @Query("limit") limit: Int = 20
    ): Observable<WorkListResult>

    @GET
    fun getVipRechargeInfo(
        @Url url: String
    ): Observable<VipRechargeInfo>

    @POST
    fun createVipPackageOrder(
        @Url url: String,
        @Query("customer_vip_package_id") customerVipPackageId: String
    ): Observable<PayOrderResultEntity>

    @GET("mk-api-services-v7/entrance/v1/find-all")
    fun getWorksTopEntries(): Observable<WorksTopEntryData>

    @POST
    fun createWork(@Url url: String, @Body body: Any): Observable<CreateWorkResult>

    @GET
    fun getWork(@Url url: String): Observable<WorkResult>

    /**
     * Each map entry becomes one URL-encoded query parameter. The subscriber must read or close
     * the returned ResponseBody.
     */
    @GET
    fun getWithParams(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards String>
    ): Observable<ResponseBody>

    /**
     * A Call runs only once, through execute or enqueue; clone it to send the same request again.
     */
    @GET
    fun getWithParamsCall(
        @Url url: String?,
        @QueryMap params: Map<String, String>
    ): Call<ResponseBody>

    @POST
    @FormUrlEncoded
    fun postFormFieldsCall(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Call<ResponseBody>

    /**
     * The configured converter serializes the map as the request body.
     */
    @POST
    fun postLongParams(
        @Url url: String, @Body params: Map<String, @JvmSuppressWildcards Long>
    ): Observable<BaseEntity>

    /**
     * The absolute URL here overrides the base URL.
     */
    @POST("https://www.app.example/mk-api-services-v7/pay/v1/google/iap")
    fun commitGoogleIap(@Body data: CommitGoogleData): Observable<BaseEntity>

    @PUT
    fun putWithParams(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards String>
    ): Call<ResponseBody>

    /**
     * uid and customer_vip_id are URL-encoded into the path, and the remaining four arguments go
     * as form fields.
     */
    @POST("https://apiv5.app.example/api/v1/users/{uid}/orders/customer_vips/{customer_vip_id}")
    @FormUrlEncoded
    fun createGoogleOrder(
        @Path("uid") uid: String, @Path("customer_vip_id") vid: String, @Field("customer_vip_package_id") pid: String,
        @Field("from_where") from_where: String, @Field("forward_page_name") forward_page_name: String,
        @Field("forward_module") forward_module: String
    ): Observable<GoogleOrderResult>

    /**
     * The converter turns the response body into Any, so subscribers get whatever shape it
     * produces.
     */
    @DELETE
    fun deleteResource(@Url url: String): Observable<Any>

    @DELETE
    fun deleteUrl(@Url url: String): Observable<Any>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteWithParams(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards String>
    ): Call<ResponseBody>


    /**
     * The payload arrives wrapped in BaseDataModelV5, with VipPaySuccess as its data type.
     */
    @GET("https://apiv5.app.example/promo/entrances/vip_pay_success")
    fun getVipPaySuccess(): Observable<BaseDataModelV5<VipPaySuccess>>

    @GET("https://apiv5.app.example/users/{uid}/org_certify_check")
    fun getCertifyCheck(@Path("uid") uid: String): Observable<BaseDataModelV5<CertifyCheckResult>>

    @GET
    fun getUserWords(@Url url: String): Observable<UserWordsEntity>


    /**
     * Same request as postFormFieldsCall, returned as an Observable instead of a Call.
     */
    @FormUrlEncoded
    @POST
    fun postFormFields(
        @Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards String>
    ): Observable<ResponseBody>

    @POST
    fun sendCode(@Url url: String, @Body sendCodeBody: NewSendCodeBody): Observable<Any>

    /**
     * conversionTime travels in the query string, so this POST sends no body.
     */
    @POST
    fun reportConversion(@Url url: String, @Query("conversionTime") time: String): Observable<BaseEntity>

    /**
     * The appid header defaults to "gov". Because this defaulted parameter comes before
     * bindPhoneBody, callers must pass the body by name to keep the default.
     */
    @POST
    fun bindPhone(
        @Url url: String,
        @Header("appid") appid: String = "gov", @Body bindPhoneBody: BindPhoneBody
    ): Observable<User>

    @GET
    fun getRaw(@Url url: String): Observable<Any>


    @PUT
    fun putWork(@Url url: String, @Body body: Any): Observable<Any>

    /**
     * Sends uid and works_id as form fields in a POST to a fixed absolute URL and parses the reply
     * as MyProjectModel.
     */
    @FormUrlEncoded
    @POST("https://apiv5.app.example/works/works/detail")
    fun getWorksDetail(@Field("uid") uid: String, @Field("works_id") workId: String): Observable<MyProjectModel>

}

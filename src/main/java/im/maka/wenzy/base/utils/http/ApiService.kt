/*
 * Retrofit endpoints for editor works and store templates. Relative paths resolve against the
 * Retrofit base URL, while the absolute URLs replace it. getEditorInfo and getStoreTemplateAsync
 * return RxJava Observables, and the others are suspend functions that must be called from a
 * coroutine.
 */
package im.maka.wenzy.base.utils.http

import com.common.base.template.bean.TemplateModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("v2/works/getEditorInfo")
    fun getEditorInfo(@Query("id") id: String, @Query("type") type: String): Observable<GetEditorInfoResponse>

    /**
     * scale is sent as 2 unless the caller passes another value, and the type argument is sent as
     * the format query.
     */
    @GET("https://www.editor.example//mk-gif-generator/screenshot-v2/export")
    suspend fun getDownloadUrls(@Query("uid") uid: String,
                                @Query("works_id") worksId: String,
                                @Query("format") type: String,
                                @Query("scale") scale: Int = 2): GetDownloadUrlsModel

    @GET("v2/works/getDownloadUrl")
    suspend fun getDownloadUrl(@Query("uid") uid: String,
                               @Query("works_id") worksId: String,
                               @Query("type") type: String): GetDownloadUrlModel

    /**
     * Same endpoint as getStoreTemplate, returned as Observable instead of suspending.
     */
    @GET("https://apiv5.editor.example/api/plat/v1/store/{template_id}")
    fun getStoreTemplateAsync(@Path("template_id") id: String): Observable<TemplateModel>

    @GET("https://apiv5.editor.example/api/plat/v1/store/{template_id}")
    suspend fun getStoreTemplate(@Path("template_id") templateId: String): TemplateModel

    /**
     * 提交json数据
     */
    @POST("v2/works/{worksId}/save_json")
    suspend fun saveJson(@Path("worksId") id: String,@Body para: SaveWorkPara): SaveWorkResponse
}

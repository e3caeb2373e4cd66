/*
 * Retrofit API for CRM popups and leads; every method returns an RxJava Observable, and the
 * absolute paths override any base URL set on the Retrofit instance.
 */
package im.maka.wenzy.base.dialog

import im.maka.wenzy.bean.model.FeedbackGuideInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CrmService {

    @GET("https://apiv5.service.example/mengine/crm/popup-guide")
    fun getFeedbackGuide() : Observable<FeedbackGuideInfo>

    /**
     * Same path as the GET above, sent as a POST with no body.
     */
    @POST("https://apiv5.service.example/mengine/crm/popup-guide")
    fun reportFeedbackGuideShown() : Observable<FeedbackGuideInfo>

    @FormUrlEncoded
    @POST("https://apiv5.service.example/crm/clues/collections:communityAd")
    fun createCommunityAdClue(@Field("mobile") phoneNum: String): Observable<Any>

    @POST("https://apiv5.service.example/users/recommend-industry")
    fun fetchRecommendIndustry(): Observable<Any>

}

package im.maka.wenzy.base.dialog

import im.maka.wenzy.bean.model.FeedbackGuideInfo
import io.reactivex.z_2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CrmService {

    /**
     * Absolute URLs make Retrofit ignore its base URL. GET and POST share this path.
     */
    @GET("https://apiv5.service.example/mengine/crm/popup-guide")
    fun fetchFeedbackGuide() : z_2<FeedbackGuideInfo>

    @POST("https://apiv5.service.example/mengine/crm/popup-guide")
    fun submitFeedbackGuide() : z_2<FeedbackGuideInfo>

    @FormUrlEncoded
    @POST("https://apiv5.service.example/crm/clues/collections:communityAd")
    fun createCommunityAdClue(@Field("mobile") phoneNum: String): z_2<Any>

    @POST("https://apiv5.service.example/users/recommend-industry")
    fun fetchRecommendIndustry(): z_2<Any>

}

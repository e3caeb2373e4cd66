/*
 * Declares Retrofit POST calls that send event, log, batch-log and error bodies and return an
 * RxJava Observable of MlsResp. Three calls share one events URL; the batch call posts to a
 * separate log endpoint.
 */
package com.common.base.log

import com.common.base.MakaErrorBean
import com.common.base.MakaLogBean
import com.common.base.MakaLogBeanNew
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 文件说明：日志接口
 **/
interface LogApi {
    // 埋点
    @POST("https://events.example/node-api-server/datawork-v1/ods/events")
    fun postNewLog(@Body para: MakaLogBeanNew): Observable<MlsResp>

    // 日志接口
    @POST("https://events.example/node-api-server/datawork-v1/ods/events")
    fun postLog(@Body para: MakaLogBean): Observable<MlsResp>

    /**
     * Sends many LogPara records as one JSON array in a single request, each field named by its
     * SerializedName key.
     */
    @POST("https://apiv5.example/mls/v1/log")
    fun postLogBatch(@Body para: List<LogPara>): Observable<MlsResp>

    // err_log接口
    @POST("https://events.example/node-api-server/datawork-v1/ods/events")
    fun postError(@Body para: MakaErrorBean): Observable<MlsResp>

}

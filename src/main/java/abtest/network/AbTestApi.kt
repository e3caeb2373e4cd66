/*
 * Retrofit interface that fetches A/B test groups from a full URL supplied by the caller, returned
 * as an RxJava Observable.
 */
package abtest.network

import com.garlanex.core.abtest.bean.ABGroup
import com.garlanex.core.network.ApiResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface AbTestApi {
    @GET
    fun fetchAbGroups(@Url url:String):Observable<ApiResponse<List<ABGroup>>>
}

package abtest.network

import com.garlanex.core.abtest.bean.ABGroup
import com.garlanex.core.network.ApiResponse
import io.reactivex.z_2
import m4.f_2
import m4.y_2

interface AbTestApi {
    /**
     * The caller supplies the url for each request; no fixed path is declared here.
     */
    @f_2
    fun fetchAbGroups(@y_2 url:String):z_2<ApiResponse<List<ABGroup>>>
}

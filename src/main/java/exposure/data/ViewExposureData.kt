/*
 * Exposure event name and JSON properties plus a reassignable typed config, all nullable.
 */
package exposure.data

import org.json.JSONObject

data class ViewExposureData<Config : ExposureConfig>(
        val eventName: String? = null,
        val properties: JSONObject? = null,
        var config: Config? = null,
)

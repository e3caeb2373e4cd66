/*
 * Route description of nullable type, url and modal strings plus nested RoutePara2 params; refInfo
 * alone defaults to empty.
 */
package im.maka.wenzy.bean.model

data class RoutePara(
    var type: String? = null,
    var url: String? = null,
    var modal: String? = null,
    var params: RoutePara2? = null,
    var refInfo: String? = ""
)

package im.maka.wenzy.bean.model

import java.util.ArrayList

/**
 * 作品列表
 */
data class WorkListResult(
    var total: Int = 0,
    var limit: Int = 0,
    var offset: Int = 0,
    var list: ArrayList<WorkResult> = arrayListOf()
)

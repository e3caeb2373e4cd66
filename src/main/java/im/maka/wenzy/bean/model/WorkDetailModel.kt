package im.maka.wenzy.bean.model

/**
 * 作品详情
 */
data class WorkDetailModel(
    val success: Int,
    val data: WorkResult
)

package im.maka.wenzy.bean.model

import java.io.Serializable

/**
 * @description  评价弹窗信息
 */
data class FeedbackGuideInfo(
    val popup: Boolean,
    val interval: Int
) : Serializable

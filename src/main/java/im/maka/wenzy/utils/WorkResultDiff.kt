/*
 * Compares this work result with an edited one and returns a SimpleWorkResult. It starts from this
 * result's title, first image and description, and each differing field is overwritten with the
 * edited value. The flag is true if any of the three fields changed.
 */
package im.maka.wenzy.utils

import im.maka.wenzy.bean.model.SimpleWorkResult
import im.maka.wenzy.bean.model.WorkResult

fun WorkResult.diffWorkResult(modifyWorkResult: WorkResult): Pair<SimpleWorkResult, Boolean> {
    var isUpdate = false
    val workResult = SimpleWorkResult(this.title, this.firstImage, this.description)
    if (modifyWorkResult.title != this.title) {
        workResult.works_title = modifyWorkResult.title
        isUpdate = true
    }
    if (modifyWorkResult.description != this.description) {
        workResult.content = modifyWorkResult.description
        isUpdate = true
    }
    if (modifyWorkResult.firstImage != this.firstImage) {
        workResult.first_img = modifyWorkResult.firstImage
        isUpdate = true
    }
    return Pair(workResult, isUpdate)
}

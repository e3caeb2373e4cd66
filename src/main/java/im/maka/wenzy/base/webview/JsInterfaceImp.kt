/*
 * Adds to the host contract a paged photo query that may return null, work details delivered
 * through a callback, and a lifecycle-bound coroutine scope.
 */
package im.maka.wenzy.base.webview

import androidx.lifecycle.LifecycleCoroutineScope

import im.maka.wenzy.bean.model.ImageBean
import im.maka.wenzy.bean.model.WorkResult

interface JsInterfaceImp : BaseJsInterfaceImp {
    fun getPhotoListNew(
        start: Int,
        limit: Int,
        albumn: String
    ): ArrayList<ImageBean>?

    fun getWorkDetail(block: (WorkResult) -> Unit)

    fun getScope(): LifecycleCoroutineScope
}

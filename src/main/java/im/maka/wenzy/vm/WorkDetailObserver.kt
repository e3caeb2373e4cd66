/*
 * Passes each emitted WorkResult to block. onSubscribe and handleError are empty, so an error
 * triggers no callback.
 */
package im.maka.wenzy.vm

import com.common.base.net.BaseObserver
import im.maka.wenzy.bean.model.WorkResult
import io.reactivex.disposables.Disposable

class WorkDetailObserver(private val block: (WorkResult) -> Unit) : BaseObserver<WorkResult>() {
    override fun handleError(throwable: Throwable?) {
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: WorkResult) {
        block(t)
    }
}

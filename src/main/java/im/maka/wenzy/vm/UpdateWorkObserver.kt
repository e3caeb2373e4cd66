/*
 * Turns the work update request into a boolean callback. Any emitted value counts as success,
 * while handleError shows the update-failed toast and then reports false.
 */
package im.maka.wenzy.vm

import com.common.base.net.BaseObserver
import com.common.base.utils.ToastUtil
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import io.reactivex.disposables.Disposable

class UpdateWorkObserver(private val block: (Boolean) -> Unit) : BaseObserver<Any>() {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: Any) {
        block(true)
    }

    override fun handleError(throwable: Throwable?) {
        ToastUtil.showToast(MakaApplicationLike.getAppContext().getString(R.string.update_failed))

        block(false)
    }
}

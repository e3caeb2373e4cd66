/*
 * Glide fetcher that turns a data URI string into a ByteBuffer by Base64-decoding everything after
 * its first comma, all synchronously inside loadData, so cancel and cleanup have nothing to do.
 */
package im.maka.wenzy.base.common.imageloader.glide

import android.util.Base64
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

class Base64DataFetcher(val model: String?) : DataFetcher<ByteBuffer> {
    override fun cancel() {
    }

    override fun cleanup() {
    }

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    /**
     * For "data:image/png;base64,<payload>" this returns "<payload>"; with no comma, indexOf gives
     * -1 and substring(0) returns the whole model, and only a null model yields null.
     */
    private fun getBase64SectionOfModel(): String? {
        val headerIndex = model?.indexOf(',')
        return headerIndex?.let {
            model?.substring(it + 1)
        }
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        val base64Section = getBase64SectionOfModel()
        if (base64Section == null) {
            callback.onLoadFailed(NullPointerException("data is null"))
            return
        }
        callback.onDataReady(ByteBuffer.wrap(Base64.decode(base64Section, 0)))
    }
}

/*
 * Glide model loader that claims strings starting with "data:" and hands each to a
 * Base64DataFetcher, keyed by the full string so identical data URIs share cache entries; width,
 * height and options are ignored.
 */
package im.maka.wenzy.base.common.imageloader.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class Base64Loader : ModelLoader<String, ByteBuffer> {
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer>? {
        return ModelLoader.LoadData(ObjectKey(model), Base64DataFetcher(model))
    }

    override fun handles(model: String): Boolean {
        return model.startsWith("data:")
    }
}

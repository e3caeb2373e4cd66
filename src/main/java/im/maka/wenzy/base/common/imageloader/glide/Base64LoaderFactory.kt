/*
 * Factory Glide calls to get the data-URI loader; each build returns a fresh Base64Loader without
 * using multiFactory, and teardown has nothing to release.
 */
package im.maka.wenzy.base.common.imageloader.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class Base64LoaderFactory : ModelLoaderFactory<String, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> {
        return Base64Loader()
    }

    override fun teardown() {
    }
}

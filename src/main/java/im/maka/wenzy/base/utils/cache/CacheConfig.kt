/*
 * Source of disk and memory cache sizes, the memory size drawn from an Android Context.
 */
package im.maka.wenzy.base.utils.cache

import android.content.Context

interface CacheConfig{

    fun getDiskCacheSize():Int

    fun getMemoryCacheSize(context: Context): Int

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Derives the memory cache size from the device memory class in megabytes, capped at
 * MAX_SIZE_LIMIT, and reports the default value for disk.
 */
package im.maka.wenzy.base.utils.cache

import android.app.ActivityManager
import android.content.Context

class MemoryCacheConfig : CacheConfig {
    override fun getMemoryCacheSize(context: Context): Int {
        val activityManager = context.getSystemService("activity") as ActivityManager
        val memoryClass = activityManager.memoryClass
        // Example: a memoryClass of 256 gives 0.002 × 256 × 1024 ≈ 524, which is then capped to
        // 150.
        val size = (MEMORY_FRACTION * memoryClass.toFloat() * 1024.0.toFloat()).toInt()
        return if (size >= MAX_SIZE_LIMIT) MAX_SIZE_LIMIT else size
    }

    override fun getDiskCacheSize(): Int {
        return CacheConfig.DEFAULT_VALUE
    }

    companion object {
        private const val MEMORY_FRACTION = 0.002f
        private const val MAX_SIZE_LIMIT = 150
    }
}

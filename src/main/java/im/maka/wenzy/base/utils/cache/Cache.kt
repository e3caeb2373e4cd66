/*
 * Key-value cache contract whose put and remove return the displaced value; a nested factory
 * builds caches from a CacheConfig.
 */
package im.maka.wenzy.base.utils.cache

interface Cache<K, V>{

    fun getMaxSize(): Int

    fun clear()

    fun containsKey(key: K): Boolean

    fun get(key: K): V?

    fun keySet(): Set<K>

    fun put(key: K, value: V): V?

    fun remove(key: K): V?

    fun size(): Int

    interface CacheFactory<K, V> {
        fun create(type: CacheConfig): Cache<K, V>
    }
}

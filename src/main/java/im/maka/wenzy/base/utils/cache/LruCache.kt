/*
 * Size-bounded cache that evicts least recently used entries once the summed entry sizes exceed
 * maxSize. sizeOf counts each value as one, so the bound is really an entry count. put adds the
 * new value's size, subtracts the replaced one, then trims. resize recomputes the limit from the
 * constructor value and trims at once. Most methods lock the instance, and clear reaches the lock
 * through trimToSize.
 */
package im.maka.wenzy.base.utils.cache

class LruCache<K, V>(private val initialMaxSize: Int) : Cache<K, V> {
    // Access-ordered, so iteration starts at the least recently used entry
    private val map: LinkedHashMap<K, V> = LinkedHashMap(100, 0.75f, true)

    private var maxSize: Int = 0

    private var totalSize: Int = 0

    init {
        maxSize = initialMaxSize
    }

    private fun trimToMaxSize() {
        trimToSize(maxSize)
    }

    @Synchronized
    private fun trimToSize(size: Int) {
        var last: Map.Entry<K, V>
        // Drops the first entry of the access-ordered map, the least recently used one, until
        // totalSize fits; a size of 0 empties the map.
        while (totalSize > size) {
            val toRemove = map.entries.iterator()
            last = toRemove.next()
            totalSize -= sizeOf(last.value)
            val key = last.key
            map.remove(key)
        }
    }

    @Synchronized
    override fun getMaxSize(): Int {
        return maxSize
    }

    override fun clear() {
        trimToSize(0)
    }

    @Synchronized
    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    @Synchronized
    fun resize(multiplier: Float) {
        if (multiplier < 0.0f) {
            throw IllegalArgumentException("Multiplier must be >= 0")
        }
        // Example: initialMaxSize 100 and multiplier 0.5 give maxSize 50, and a multiplier of 0
        // empties the cache.
        maxSize = Math.round(initialMaxSize * multiplier)
        trimToMaxSize()
    }

    @Synchronized
    override fun get(key: K): V? {
        return map[key]
    }

    @Synchronized
    override fun keySet(): Set<K> {
        // A copy, so that iterating it while calling get, which reorders the map, does not throw.
        return map.keys.toSet()
    }

    @Synchronized
    override fun put(key: K, value: V): V? {
        // Values this large are not stored and null comes back; with maxSize 1, every put is
        // rejected, since each value counts as 1.
        if (sizeOf(value) >= maxSize) {
            return null
        }

        val previous = map.put(key, value)
        if (value != null) {
            totalSize += sizeOf(value)
        }
        // Replacing a key adds one and subtracts one, so totalSize stays the same.
        if (previous != null) {
            totalSize -= sizeOf(previous)
        }
        trimToMaxSize()
        return previous
    }

    @Synchronized
    override fun remove(key: K): V? {
        val value: V? = map.remove(key)
        if (value != null) {
            totalSize -= sizeOf(value)
        }
        return value
    }

    @Synchronized
    override fun size(): Int {
        return totalSize
    }

    protected fun sizeOf(item: V): Int {
        return 1
    }
}

/*
 * Builds identifiers made of a prefix, an underscore and 20 characters drawn from a 36-symbol
 * alphabet of digits and upper-case letters. It also remembers one page instance id per prefix.
 * getInstance lazily creates the single shared instance under the companion's lock, and
 * getPageInstanceId returns the stored id for a prefix or creates and stores one.
 */
package com.common.base

import java.util.HashMap
import java.util.Random

class PageIdGenerator private constructor() {

    companion object {
        private var instance: PageIdGenerator? = null

        @Synchronized
        fun getInstance(): PageIdGenerator {
            if (instance == null) {
                instance = PageIdGenerator()
            }
            return instance!!
        }
    }

    var alphabet = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'Q', 'W', 'E', 'R', 'T', 'Z', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F',
        'G', 'H', 'J', 'K', 'L', 'Y', 'X', 'C', 'V', 'B', 'N', 'M'
    )

    /**
     * Maps each prefix to its latest page instance id; calling generatePageInstanceId again
     * overwrites that entry and changes what getPageInstanceId returns.
     */
    var pageInstanceIdMap = HashMap<String, String>()

    fun generatePageInstanceId(prefix: String): String {
        val pageInstanceId = prefix + "_" + randomString(20)
        pageInstanceIdMap[prefix] = pageInstanceId
        return pageInstanceId
    }

    fun generateRandomId(prefix: String): String {
        return prefix + "_" + randomString(20)
    }

    fun generatePrefixedId(prefix: String): String {
        return prefix + "_" + randomString(20)
    }

    fun getPageInstanceId(prefix: String): String {
        return if (pageInstanceIdMap.containsKey(prefix)) {
            pageInstanceIdMap[prefix]!!
        } else {
            generatePageInstanceId(prefix)
        }
    }

    /**
     * Each position is picked independently, so repeats such as "QQ7" can occur; a len of zero or
     * less gives an empty string.
     */
    fun randomString(len: Int): String {
        val sb = StringBuilder()
        if (len > 0) {
            for (i in 0 until len) {
                sb.append(alphabet[Random().nextInt(alphabet.size)])
            }
        }
        return sb.toString()
    }

}

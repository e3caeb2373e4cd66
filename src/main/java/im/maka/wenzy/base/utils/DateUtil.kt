/*
 * Holds a shared date format with millisecond precision and a date field; log discards its input.
 */
package im.maka.wenzy.base.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
    var date: Date? = null
    fun log(string: String) {
        // does nothing
    }
}

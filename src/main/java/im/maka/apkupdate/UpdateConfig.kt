/*
 * Holds the process-wide downloader and logger. Once either holds a value, any further assignment
 * throws IllegalStateException. Reading the downloader while it is unset logs "not init." and
 * returns null.
 */
package im.maka.apkupdate

object UpdateConfig {
    private var downloaderValue: ApkDownloader? = null

    var downloader: ApkDownloader?
        get() {
            if (downloaderValue == null)
                logger?.log("not init.")
            return downloaderValue
        }
        set(value) {
            if (downloaderValue != null) {
                throw IllegalStateException("don't init twice.")
            }
            downloaderValue = value
        }

    private var loggerValue: Logger? = null

    var logger: Logger?
        get() = loggerValue
        set(value) {
            if (loggerValue != null) {
                throw IllegalStateException("don't init twice.")
            }
            loggerValue = value
        }
}

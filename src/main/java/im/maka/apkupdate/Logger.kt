package im.maka.apkupdate

/**
 * Notes: log接口
 *
 */
interface Logger {
    /**
     * log
     *
     * @param msg message
     * @param throwable exception
     */
    fun log(msg: String, throwable: Throwable? = null)
}

package im.maka.wenzy.base.utils.http

/**
 * Returns an object implementing service, e.g. create(MakaApi::class.java).
 */
interface ApiServiceFactory {
    /**
     * Creates an implementation of the API endpoints defined by the [service] interface.
     */
    fun <T> create(service: Class<T>): T
}

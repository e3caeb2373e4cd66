/*
 * Receives the raw update-check response body, or the error that prevented it.
 */
package im.maka.apkupdate

interface CheckUpdateCallback {
    fun onSuccess(response: String)

    fun onFailure(throwable: Throwable)
}

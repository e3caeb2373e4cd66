/*
 * Base tree that accepts only log calls whose tag equals TAG.
 */
package im.maka.log

import timber.log.Timber

abstract class UploadTagTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return TAG == tag
    }

    companion object {
        const val TAG: String = "UploadTag"
    }
}

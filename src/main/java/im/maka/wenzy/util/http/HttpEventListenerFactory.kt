/*
 * Hands OkHttp a new ResponseCodeEventListener for each call it creates.
 */
package im.maka.wenzy.util.http

import okhttp3.Call
import okhttp3.EventListener

object HttpEventListenerFactory : EventListener.Factory {

    override fun create(call: Call?): EventListener {
        return ResponseCodeEventListener()
    }

}

/*
 * Handler on the constructing thread's Looper that holds its Context only weakly; after that
 * Context is collected, the next handled message clears all queued messages and callbacks.
 */
package com.common.base

import android.content.Context
import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

/**
 * 使用弱引用持有Context的Handler
 * Context被回收后移除所有回调和消息
 */
 class WeakContextHandler : Handler{
    constructor(context: Context?) : super() {
        // 使用WeakReference防止内存泄漏
        this.contextRef = WeakReference(context)
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        if (contextRef?.get() == null) {
            // Context已被回收，移除所有回调和消息
            this.removeCallbacksAndMessages(null)
        }
    }

    /** 弱引用Context，避免内存泄漏 */
    private var contextRef: WeakReference<Context?>? = null
}

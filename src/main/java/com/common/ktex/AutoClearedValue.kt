/*
 * Property delegate holding a nullable value that is reset to null when the given lifecycle
 * reaches ON_DESTROY.
 */
package com.common.ktex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T>(lifecycle: Lifecycle) : ReadWriteProperty<Any, T?> {

    /**
     * The observer is registered at construction, so the delegate must be created with the
     * lifecycle it should follow.
     */
    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                value = null
            }
        })
    }

    /**
     * Starts as null, so a read before any assignment returns null.
     */
    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        this.value = value
    }
}

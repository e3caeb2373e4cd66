/*
 * Holds a property value and registers a lifecycle observer that resets it to null when the given
 * Lifecycle reaches ON_DESTROY, so reads after that return null until something is set again.
 */
package com.common.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any?>(lifecycle: Lifecycle) : ReadWriteProperty<LifecycleOwner, T?> {
    private var value: T? = null

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Only the Lifecycle passed to the constructor drives clearing; the owner passed
                // to getValue and setValue is ignored.
                this@AutoClearedValue.value = null
            }
        })
    }

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T? = value

    override fun setValue(thisRef: LifecycleOwner, property: KProperty<*>, value: T?) {
        this.value = value
    }
}

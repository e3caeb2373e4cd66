package com.common.base.router.internal;

import androidx.annotation.NonNull;

import com.common.base.utils.CheckUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A global registry of objects.
 * This helps for passing complex arguments between activities.
 *
 *
 */
public final class ObjectRegistry {

    /**
     * Singleton
     */
    private static volatile ObjectRegistry instance = null;

    /**
     * Objects
     */
    private Map<String, Object> mObjects = new HashMap<>(32);

    /**
     * Weak objects
     */
    private ConcurrentMap<String, WeakReference<Object>> mWeakObjects = new ConcurrentHashMap<>(32);

    /**
     * Constructor
     */
    private ObjectRegistry() {

    }

    /**
     * Fetch singleton
     *
     * @return singleton instance
     */
    public static ObjectRegistry getInstance() {
        // Double-checked locking. volatile on instance makes the second check see a fully built
        // object, so only one registry is created.
        if (instance == null) {
            synchronized (ObjectRegistry.class) {
                if (instance == null) {
                    instance = new ObjectRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Remove the provided object
     *
     * @param id provided id
     * @return extracted object
     */
    public Object removeObject(@NonNull String id) {
        // mObjects is a plain HashMap, so strong objects stay until removed here and should be put
        // and read on one thread.
        return mObjects.remove(CheckUtils.checkNotEmpty(id, "key can not be empty."));
    }

    /**
     * Get the object addressed by the provided id
     *
     * @param id provided id
     * @return extracted object
     */
    public Object getObject(@NonNull String id) {
        return mObjects.get(CheckUtils.checkNotEmpty(id, "key can not be empty."));
    }

    /**
     * Remove the weak reference
     *
     * @param id addressable id
     * @return the object
     */
    public Object removeWeakObject(@NonNull String id) {
        WeakReference<Object> reference = mWeakObjects.get(CheckUtils.checkNotEmpty(id, "key can not be empty."));
        // Removes the entry whether or not its object was already collected.
        mWeakObjects.remove(id);
        // null means either that there was no entry or that the object was already collected.
        return reference == null ? null : reference.get();
    }

    /**
     * Get the weak object with the provided id
     *
     * @param id addressable id
     * @return stored object
     */
    public Object getWeakObject(@NonNull String id) {
        WeakReference<Object> reference = mWeakObjects.get(CheckUtils.checkNotEmpty(id, "key can not be empty."));
        // An entry stays after its object is collected, until removeWeakObject clears it.
        return reference == null ? null : reference.get();
    }

    /**
     * Add a new object using a weak reference
     *
     * @param id     addressable id
     * @param object object
     */
    public void putWeakObject(@NonNull String id, Object object) {
        // Only a weak reference is held, so the sender must keep the object reachable until the
        // receiver reads it. Reusing an id overwrites the earlier entry.
        mWeakObjects.put(CheckUtils.checkNotEmpty(id, "key can not be empty."), new WeakReference<>(object));
    }

    /**
     * Add a new object
     *
     * @param id     addressable id
     * @param object object
     */
    public void putObject(@NonNull String id, Object object) {
        mObjects.put(CheckUtils.checkNotEmpty(id, "key can not be empty."), object);
    }
}

/*
 * Process-wide singleton holding arbitrary objects under string keys, for sharing values between
 * callers.
 */
package com.common.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key存取对象的全局缓存
 */
public class KeyValueCache {
    private static volatile KeyValueCache instance;
    /**
     * Only creating the instance is synchronized; get, put and remove touch the map without a
     * lock, and get returns null for a missing key.
     */
    private Map data = new HashMap<>();

    public static KeyValueCache getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (KeyValueCache.class) {
                if (instance == null) {
                    instance = new KeyValueCache();
                }
            }
        }
        return instance;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void remove(String key){
        data.remove(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

}

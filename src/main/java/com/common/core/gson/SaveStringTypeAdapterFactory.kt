/*
 * Supplies SafeStringTypeAdapter for the String type and returns null for every other type, so
 * Gson falls back to its other adapters for those.
 */
package com.common.core.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class SaveStringTypeAdapterFactory : TypeAdapterFactory {
    override fun <T: Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = when (type.rawType) {
        String::class.java -> SafeStringTypeAdapter() as TypeAdapter<T>
        else -> null
    }
}

/*
 * Builds one shared Gson whose number, boolean, string and list handling goes through the lenient
 * adapters in this package, and hands it out through a lazily created singleton. Each number and
 * boolean adapter is registered for both the boxed and the primitive Java class, so fields of
 * either kind use it. The provider is created with double-checked locking over a volatile field,
 * so concurrent first calls create only one.
 */
package com.common.core.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonProvider private constructor(){
  /**
   * Lists are registered by type hierarchy, so every List subtype goes to
   * SafeListJsonDeserializer.
   */
  val gson: Gson = GsonBuilder()
      .registerTypeAdapter(Int::class.java, Any2IntTypeAdapter())
      .registerTypeAdapter(Int::class.javaPrimitiveType, Any2IntTypeAdapter())
      .registerTypeAdapter(Float::class.java, Any2FloatTypeAdapter())
      .registerTypeAdapter(Float::class.javaPrimitiveType, Any2FloatTypeAdapter())
      .registerTypeAdapter(Long::class.java, Any2LongTypeAdapter())
      .registerTypeAdapter(Long::class.javaPrimitiveType, Any2LongTypeAdapter())
      .registerTypeAdapter(Double::class.java, Any2DoubleTypeAdapter())
      .registerTypeAdapter(Double::class.javaPrimitiveType, Any2DoubleTypeAdapter())
      .registerTypeAdapter(Boolean::class.java, Any2BoolTypeAdapter())
      .registerTypeAdapter(Boolean::class.javaPrimitiveType, Any2BoolTypeAdapter())
      .registerTypeAdapterFactory(SaveStringTypeAdapterFactory())
      .registerTypeHierarchyAdapter(List::class.java, SafeListJsonDeserializer<List<*>>())
      .create()

  companion object {
      @Volatile private var instance: GsonProvider? = null

      @JvmStatic
      fun getInstance(): GsonProvider {
          if (null == instance) {
              synchronized(GsonProvider::class.java) {
                  if (null == instance) {
                      instance = GsonProvider()
                  }
              }
          }
          // Not null here, because the locked block above has assigned it if it was missing.
          return instance!!
      }
  }
}

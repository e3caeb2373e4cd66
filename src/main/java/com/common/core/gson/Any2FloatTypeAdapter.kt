/*
 * Reads a Float from any JSON token: booleans map to 1 or 0, strings are parsed, numbers are
 * narrowed from double, and other tokens are skipped and give 0.
 */
package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val DEFAULT_VALUE: Float = 0.0F

/** 将任意类型转化为Float。*/
class Any2FloatTypeAdapter : TypeAdapter<Float>() {
  override fun write(out: JsonWriter?, value: Float?) { out?.value(value?:return) }

  override fun read(`in`: JsonReader?): Float { return try {
    when (`in`?.peek() ?: return DEFAULT_VALUE) {
      JsonToken.BOOLEAN -> if (`in`.nextBoolean()) { 1.0F } else { 0.0F }
      JsonToken.STRING -> `in`.nextString().toFloat()
      // Narrowing goes through nextDouble, so a number such as 1e40 becomes Float infinity rather
      // than failing.
      JsonToken.NUMBER -> `in`.nextDouble().toFloat()
      else -> (`in`.skipValue()).let { DEFAULT_VALUE }
    }
  } catch (e: Exception) {
    DEFAULT_VALUE
  }
  }

}

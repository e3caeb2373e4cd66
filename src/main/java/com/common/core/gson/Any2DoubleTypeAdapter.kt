/*
 * Reads a Double from any JSON token: true and false become 1.0 and 0.0, strings and numbers are
 * parsed from their text, and other tokens are skipped and give 0.0.
 */
package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val DEFAULT_VALUE: Double = 0.0

/** 将任意类型转化为Double。*/
class Any2DoubleTypeAdapter : TypeAdapter<Double>() {
  override fun write(out: JsonWriter?, value: Double?) { out?.value(value?:return) }

  override fun read(`in`: JsonReader?): Double { return try {
    when (`in`?.peek() ?: return DEFAULT_VALUE) {
      JsonToken.BOOLEAN -> if (`in`.nextBoolean()) { 1.0 } else { 0.0 }
      JsonToken.STRING, JsonToken.NUMBER -> `in`.nextString().toDouble()
      else -> (`in`.skipValue()).let { DEFAULT_VALUE }
    }
  } catch (e: Exception) {
    DEFAULT_VALUE
  }
  }

}

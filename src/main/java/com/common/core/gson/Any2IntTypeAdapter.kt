/*
 * Reads an Int from any JSON token: booleans map to 1 or 0, strings must parse as whole integers,
 * numbers are truncated from double, and other tokens give 0.
 */
package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val DEFAULT_VALUE: Int = 0

/** 将任意类型转化为Int。*/
class Any2IntTypeAdapter : TypeAdapter<Int>() {
  override fun write(out: JsonWriter?, value: Int?) { out?.value(value?:return) }

  override fun read(`in`: JsonReader?): Int { return try {
    when (`in`?.peek() ?: return DEFAULT_VALUE) {
      JsonToken.BOOLEAN -> if (`in`.nextBoolean()) { 1 } else { 0 }
      JsonToken.STRING -> `in`.nextString().toInt()
      // Truncation runs toward zero, so 3.9 reads as 3, while the string "3.9" fails toInt and
      // reads as 0.
      JsonToken.NUMBER -> `in`.nextDouble().toInt()
      else -> (`in`.skipValue()).let { DEFAULT_VALUE }
    }
  } catch (e: Exception) {
    DEFAULT_VALUE
  }
  }

}

/*
 * Reads a Boolean from any JSON token: booleans are taken as they are, strings and numbers are
 * true only when their text is exactly "true" or "1", and any other token or failure gives false.
 */
package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val DEFAULT_FLAG: Boolean = false

/** 将任意类型转化为Boolean。*/
class Any2BoolTypeAdapter : TypeAdapter<Boolean>() {
  override fun write(out: JsonWriter?, value: Boolean?) { out?.value(value?:return) }

  override fun read(`in`: JsonReader?): Boolean { return try {
    when (`in`?.peek() ?: return DEFAULT_FLAG) {
      JsonToken.BOOLEAN -> `in`.nextBoolean()
      // A NUMBER token written as 1.0 reads as the text "1.0" and so yields false.
      JsonToken.STRING, JsonToken.NUMBER -> `in`.nextString()?.let { it == "true" || it == "1" } ?: DEFAULT_FLAG
      else -> (`in`.skipValue()).let { DEFAULT_FLAG }
    }
  } catch (e: Exception) {
    DEFAULT_FLAG
  }
  }

}

package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val DEFAULT_VALUE: Long = 0L

/** 将任意类型转化为Long。*/
class Any2LongTypeAdapter : TypeAdapter<Long>() {
  override fun write(out: JsonWriter?, value: Long?) { out?.value(value?:return) }

  override fun read(`in`: JsonReader?): Long { return try {
    when (`in`?.peek() ?: return DEFAULT_VALUE) {
      JsonToken.BOOLEAN -> if (`in`.nextBoolean()) 1L else 0L
      // Both kinds pass through Double, so "3.9" gives 3 and values beyond 2^53 lose precision.
      JsonToken.STRING, JsonToken.NUMBER -> `in`.nextString().toDouble().toLong()
      else -> (`in`.skipValue()).let { DEFAULT_VALUE }
    }
  } catch (e: Exception) {
    DEFAULT_VALUE
  }
  }

}

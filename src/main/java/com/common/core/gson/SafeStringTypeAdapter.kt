/*
 * Reads a string field so that JSON null, a null reader or any read failure all give an empty
 * string, skipping the offending value on failure.
 */
package com.common.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private const val EMPTY_STRING: String = ""

class SafeStringTypeAdapter : TypeAdapter<String?>() {
  override fun write(out: JsonWriter?, value: String?) { if (value == null) out?.nullValue() else out?.value(value) }

  override fun read(`in`: JsonReader?): String { return try {
    when (`in`?.let { if (it.peek() == JsonToken.NULL) {
        it.nextNull()
        false
    } else true } ?: return EMPTY_STRING) {
      // nextString also accepts number tokens and returns their text, so 12 reads as "12".
      true -> `in`.nextString() ?: EMPTY_STRING
      else -> EMPTY_STRING
    }
  } catch (e: Exception) {
    `in`?.skipValue()
    EMPTY_STRING
  }
  }

}

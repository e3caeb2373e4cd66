/*
 * Turns any JSON value into a List: an array becomes an ArrayList in which each element is
 * deserialized through the context as the first type argument of the list type. Anything else, or
 * a null json, type or context, yields an empty list. Each call also prints the incoming JSON to
 * standard output.
 */
package com.common.core.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SafeListJsonDeserializer<T : Any?>: JsonDeserializer<List<T>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<T> =
        json?.let {
            typeOfT?.let {
                context?.let {
                    println("json $json")
                    when { json.isJsonArray -> {
                            json.asJsonArray.let { elements ->
                                val clazz = (typeOfT as ParameterizedType).actualTypeArguments[0]
                                ArrayList<T>().apply { elements.forEach { add(context.deserialize(it, clazz)) } }
                            }
                        }
                        else -> { emptyList() }
                    }
                }
            }
        } ?: emptyList()
}

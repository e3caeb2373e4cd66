/*
 * Room type converter that stores an Auths value as a JSON string column and rebuilds it on read,
 * using the shared Gson from GsonProvider.
 */
package com.garlanex.user

import androidx.room.TypeConverter
import com.common.core.gson.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlanex.user.db.bean.Auths

class AuthsConverter {
    private var gson: Gson = GsonProvider.getInstance().gson

    @TypeConverter
    fun serialize(auths: Auths): String = gson.toJson(auths)

    @TypeConverter
    fun deserialize(json: String): Auths {
        val type = object : TypeToken<Auths>() {}.type
        return gson.fromJson(json, type)
    }
}

/*
 * Gson deserializer for List values that reads a JSON array element by element with the list's
 * declared element type. Any value that is not an array becomes an empty list instead of an error.
 */
package com.common.base.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDeserializer implements JsonDeserializer<List<?>>{
    private static final String TAG = "ListDeserializer";
    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        new StringBuilder().append("deserialize ").append(json.toString());
        if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();

            // typeOfT must be parameterized: for List<User> this gives User, while a raw List
            // fails the cast.
            Type itemType = ((ParameterizedType)typeOfT).getActualTypeArguments()[0];

            List list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(context.deserialize(jsonArray.get(i), itemType));
            }
            return list;
        }
        else {
            // This is a shared immutable list, so a caller that adds to it gets an
            // UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }
    }
}

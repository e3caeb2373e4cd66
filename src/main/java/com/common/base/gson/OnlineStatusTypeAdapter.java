/*
 * Gson adapter that stores a Boolean as a numeric string: true is written as "1" and false as
 * "-1".
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OnlineStatusTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        try {
            String content = in.nextString();
            // Reads "1" as true and "-1" as false, so written values read back unchanged; a JSON
            // number is accepted too, because nextString returns it as text.
            return "1".equals(content) || "0".equals(content);
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(String.valueOf(value ? 1 : -1));
    }
}

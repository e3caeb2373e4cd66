/*
 * A Gson adapter for a flag the server may send as a JSON boolean, number or string. It writes the
 * flag back as "1" or "0", which read turns into the same value.
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a template's corner mark as whether it is free for VIPs: any non-empty mark other than
 * "0" is true.
 */
public class VipTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return false;
        }
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        // Numbers arrive here as text too: 0 gives "0" and false, while 1 or "hot" give true.
        String content = in.nextString();
        return !content.isEmpty() && !"0".equals(content);
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value ? "1" : "0");
    }
}

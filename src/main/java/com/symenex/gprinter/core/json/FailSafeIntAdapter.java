/*
 * Gson TypeAdapter that returns null instead of an Integer for any non-number token. It skips that
 * token so parsing goes on.
 */
package com.symenex.gprinter.core.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析int类型失败时，返回null，而不是抛出异常
 */
public class FailSafeIntAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        if (peek == null) {
            reader.skipValue();
            return null;
        } else if (peek == JsonToken.NUMBER) {
            // nextInt is only reached for NUMBER tokens. A quoted string such as "5" therefore
            // comes back as null and is not converted.
            try {
                return reader.nextInt();
            } catch (NumberFormatException e) {
                reader.skipValue();
                return null;
            }
        } else {
            reader.skipValue();
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null value is written as JSON null.
        if (value !=null){
            out.value(value);
        } else {
            out.nullValue();
        }
    }
}

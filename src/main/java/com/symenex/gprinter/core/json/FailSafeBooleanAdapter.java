/*
 * Gson TypeAdapter for Boolean that accepts only a JSON boolean token. It consumes and discards
 * anything else and returns false instead of throwing.
 */
package com.symenex.gprinter.core.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FailSafeBooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        if (peek == null) {
            reader.skipValue();
            return false;
        } else if (peek == JsonToken.BOOLEAN) {
            return reader.nextBoolean();
        } else {
            // skipValue consumes the unexpected value, including a whole object or array, so the
            // reader stays aligned for the next field.
            reader.skipValue();
            return false;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null value is written as JSON null.
        if (value !=null){
            out.value(value);
        } else {
            out.nullValue();
        }
    }
}

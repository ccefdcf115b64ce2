/*
 * Gson serializer and deserializer for Boolean. It writes true as 1 and false or null as 0, and
 * reads values back by primitive kind.
 */
package com.symenex.gprinter.core.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanTypeAdapter implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive prim = (JsonPrimitive) json;

        if (prim.isNumber()) {
            // In this branch a nonzero getAsInt() gives true and zero gives false.
            return 0 != json.getAsInt();
        } else if (prim.isBoolean()) {
            return json.getAsBoolean();
        } else if (prim.isString()) {
            // Only the text "true", in any letter case, yields true. "false" and every other
            // string yield false.
            String str = json.getAsString();
            if (str.equalsIgnoreCase("true")) {
                return true;
            } else if (str.equalsIgnoreCase("false")) {
                return false;
            }
            return false;
        } else {
            // Any other kind of primitive falls through to false.
            return false;
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // Null and false both serialize to 0, so they cannot be told apart in the output.
        return new JsonPrimitive(src != null && src ? 1 : 0);

    }
}

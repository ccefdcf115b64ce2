/*
 * Gson adapter that reads Integer values by cutting their text at the first dot. It returns 0 when
 * an element fails the checks or its text does not parse, and null serializes as 0.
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

public class CastToIntAdapter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Elements that fail isJsonPrimitive() return 0 before the cast is attempted.
        if (!json.isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive prim = (JsonPrimitive) json;
        if (prim.isNumber()) {
            String numStr = prim.getAsString();
            // Only a dot after position 0 is cut: "12.9" becomes "12". ".5" keeps its dot, fails
            // to parse and gives 0.
            int index = numStr.indexOf(".");
            if (index > 0) {
                numStr = numStr.substring(0, index);
            }
            try {
                // Text outside int range, or exponent forms such as "1e5", also throw
                // NumberFormatException and end as 0.
                return Integer.valueOf(numStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src == null ? 0 : src);

    }
}

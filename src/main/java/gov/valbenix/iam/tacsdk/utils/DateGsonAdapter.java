/*
 * Gson adapter that writes a Date as its epoch millisecond count and reads one back. Null, JSON
 * null and empty text all read as null.
 */
package gov.valbenix.iam.tacsdk.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates travel as epoch milliseconds.
 */
public class DateGsonAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    public static DateGsonAdapter create() {
        return new DateGsonAdapter();
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Reading the value as text first lets an empty string stand for no date.
        if (json == null || json.isJsonNull() || json.getAsString().isEmpty()) {
            return null;
        }
        // A string of digits also parses, so "1000" gives one second after the epoch. Non-numeric
        // text throws NumberFormatException.
        long millis = json.getAsLong();
        return new Date(millis);
    }
}

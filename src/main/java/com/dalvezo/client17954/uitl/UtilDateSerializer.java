/*
 * Gson serializer that writes each Date as a JSON number of milliseconds since the epoch rather
 * than as formatted text.
 */
package com.dalvezo.client17954.uitl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class UtilDateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        // For example, a Date one second after the epoch becomes the number 1000.
        return new JsonPrimitive(date.getTime());
    }
}

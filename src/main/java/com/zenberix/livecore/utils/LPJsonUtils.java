/*
 * Holds one shared Gson and one shared JsonParser, so models, JSON trees and text convert with the
 * same settings. NaN and infinite floats are written instead of rejected, and any InetAddress
 * subtype is stored as its IP text. Tree conversions cast the result to an object or an array, so
 * they throw when the JSON has the other shape. The nested adapter plugs the same Gson into the
 * network library's request manager, so its replies parse the same way.
 */
package com.zenberix.livecore.utils;

import com.baijiahulian.networkv2_rx.BJRxNetRequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;

/**
 * LPJsonUtils 用于JsonObject 转 MODEL
 */
public class LPJsonUtils {
    public static final JsonParser jsonParser = new JsonParser();
    /**
     * Addresses (the DNS cache in the preferences) as their IP text.
     */
    private static final TypeAdapter<InetAddress> INET_ADDRESS = new TypeAdapter<InetAddress>() {
        @Override
        public void write(JsonWriter out, InetAddress value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getHostAddress());
            }
        }

        @Override
        public InetAddress read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // getByName on an IP literal returns without a lookup; a host name here would be
            // resolved over DNS.
            return InetAddress.getByName(in.nextString());
        }
    };
    /**
     * registerTypeHierarchyAdapter rather than registerTypeAdapter, so the concrete Inet4Address
     * and Inet6Address values also go through the adapter.
     */
    public static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
            .registerTypeHierarchyAdapter(InetAddress.class, INET_ADDRESS).create();

    public static JsonObject toJsonObject(Object object) {
        // A tree already in hand is cast, not serialized again; getAsJsonObject throws
        // IllegalStateException for an array or a primitive.
        if (object instanceof JsonElement) {
            return ((JsonElement) object).getAsJsonObject();
        }
        return gson.toJsonTree(object).getAsJsonObject();
    }

    public static JsonObject toJsonObject(String string) {
        return jsonParser.parse(string).getAsJsonObject();
    }

    /**
     * A JsonElement as an array, JSON text parsed, any other object (a list) serialized.
     */
    public static JsonArray toJsonArray(Object object) {
        if (object instanceof JsonElement) {
            return ((JsonElement) object).getAsJsonArray();
        }
        // A string is taken as JSON text to parse. Without this check Gson would serialize it into
        // a JSON string primitive, and the array cast would fail.
        if (object instanceof String) {
            return jsonParser.parse((String) object).getAsJsonArray();
        }
        return gson.toJsonTree(object).getAsJsonArray();
    }

    public static <T> T parseString(String jsonStr, Class<T> clazz) {
        return gson.fromJson(jsonStr, clazz);
    }

    public static <T> T parseString(String jsonStr, Type type) {
        return gson.fromJson(jsonStr, type);
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> clazz) {
        return gson.fromJson(jsonObject, clazz);
    }

    public static <T> T parseJsonObject(JsonElement jsonElement, Type type) {
        return gson.fromJson(jsonElement, type);
    }

    /**
     * Null maps to "", not to the JSON literal null.
     */
    public static String toString(Object object) {
        if (object == null) {
            return "";
        }
        return gson.toJson(object);
    }

    /**
     * Reads the web server's replies (LPShortResult and the other result classes) with this gson.
     */
    public static class LPShortResultTypeAdapter implements BJRxNetRequestManager.BJJsonAdapter {
        @Override
        public <T> T jsonStringToModel(Class<T> clazz, String json) {
            return gson.fromJson(json, clazz);
        }
    }
}

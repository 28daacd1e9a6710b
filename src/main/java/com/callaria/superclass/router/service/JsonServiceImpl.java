/*
 * Registers at ARouter path /service/json as the library's SerializationService and converts
 * objects to JSON and back with one shared Gson instance. init replaces that instance with a fresh
 * Gson. Every conversion first calls checkJson, so the methods still work if init never ran.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    /**
     * Shared by all three conversions; null until init runs or the first conversion creates it.
     */
    private Gson gson;
    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        checkJson();
        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        checkJson();
        return gson.toJson(instance);
    }

    /**
     * Creates the Gson only when it is absent, so repeated calls reuse one instance.
     */
    public void checkJson(){
        if (gson == null) {
            gson = new Gson();
        }
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        checkJson();
        return gson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
        gson = new Gson();
    }
}

/*
 * Routes JSON messages from the web page bridge to a single observer per type. notifySendByBridge
 * parses a message, works out its type and data string, and posts delivery to the handler of the
 * thread that created the manager. The observer is looked up only when the post runs, so a
 * registration or removal made before then still applies. clearAll drops every observer together
 * with any pending deliveries.
 */
package com.valdenix.superclass.zwebview.observer;

import android.os.Handler;
import android.os.Looper;

import com.callaria.superclass.base.logger.MyLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * webView 与 js 的中转与分发
 */
public class ObserverManager {

    private static final String TYPE_FIELD = "type";
    private static final String DATA_FIELD = "data";
    private static final String KEY_FIELD = "key";


    /**
     * Looper.myLooper() is the creating thread's looper, so the manager has to be constructed on a
     * thread that has one.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Holds one observer per type: adding again for the same type replaces the earlier observer.
     */
    private Map<String, ITypeBridgeObserver> mObservers = new HashMap<>();

    private final JsonParser mJsonParser = new JsonParser();
    private final Gson mGson = new Gson();


    //通过 Handler 分发给对应类型的观察者
    private void notifyObserver(String type, String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ITypeBridgeObserver observer = mObservers.get(type);
                if (observer != null) {
                    observer.onNotifyJsMessage(type, msg);
                }
            }
        });
    }

    /**
     * 添加通知监听
     */
    public void addTypeJsBridgeObserver(String type, ITypeBridgeObserver observer) {
        mObservers.put(type, observer);
    }


    public void clearAll() {
        mObservers.clear();
        // Passing null removes every pending delivery posted by notifyObserver.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 分发 js bridge 消息
     *
     * @param msg js 发送的 json 消息
     */
    public void notifySendByBridge(String msg) {
        MyLogger.d("notifySendByBridge:" + msg);
        try {
            // getAsJsonObject throws IllegalStateException for a message that is not a JSON
            // object, and only JsonSyntaxException is caught below.
            JsonObject jsTypeData = mJsonParser.parse(msg).getAsJsonObject();
            if (jsTypeData == null) {
                return;
            }

            String type = "";
            String jsonStrData = "";
            JsonElement jsonElementType = jsTypeData.get(TYPE_FIELD);
            JsonElement jsonElementData = jsTypeData.get(DATA_FIELD);

            // Two shapes are accepted: {"type":"x","data":{...}} goes to type x with data
            // serialized back to a string, while a message with no type, such as
            // {"data":{"key":"y",...}}, goes to y with the whole data object, key included.
            if (jsonElementType != null) {
                type = jsonElementType.getAsString();
                if (jsonElementData != null) {
                    // Without data the type is still notified, with an empty string as the
                    // message.
                    jsonStrData = mGson.toJson(jsonElementData);
                }
            } else {
                if (jsonElementData == null) {
                    return;
                }
                JsonObject dataJsonObject = jsonElementData.getAsJsonObject();
                JsonElement jsonObjectKey = dataJsonObject.get(KEY_FIELD);
                if (jsonObjectKey == null) {
                    return;
                }
                type = jsonObjectKey.getAsString();
                jsonStrData = mGson.toJson(jsonElementData);
            }
            notifyObserver(type, jsonStrData);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消通知监听
     */
    public void removeTypeJsBridgeObserver(String type) {
        mObservers.remove(type);
    }
}

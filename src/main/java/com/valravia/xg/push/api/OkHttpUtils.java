/*
 * Holds one lazily created OkHttpClient shared by the push module and sends JSON POSTs
 * asynchronously. The outcome goes to an optional OkHttp Callback, which runs on OkHttp's worker
 * threads.
 */
package com.valravia.xg.push.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The push module's HTTP client: posts JSON bodies in the background.
 */
public class OkHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two clients.
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /** Posts the JSON to the url; the callback (may be null) gets the answer or the failure. */
    public void postRequestWithJson(String url, String json, final Callback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Failures such as no connection, timeouts or cancellation are dropped when
                    // there is no callback.
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call, response);
                } else {
                    // With no callback, the response is closed here so that its body and
                    // connection are released.
                    response.close();
                }
            }
        });
    }
}

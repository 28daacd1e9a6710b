/*
 * Sends the toggle server's POST requests. Each public method copies the caller's params into a
 * new body map and adds its toggle name or names. post then stamps namespace and env, writes the
 * map as JSON with Gson and enqueues it on the shared OkHttp client. The given ToggleHttpCallback
 * parses and reports the answer.
 */
package com.ixtavan.rock.http;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ixtavan.rock.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The three requests of the toggle server, each a POST of a JSON object holding the request
 * params (plus "namespace", "env" and the toggle name(s)):
 * toggle/single ("toggle_name"), toggle/bulk ("toggle_names"), toggle/all.
 * Without a server address every request fails at once with HttpException(-1).
 */
public class ToggleAPI {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    @Nullable
    private final String serverUrl;
    private final String namespace;
    private final RockEnv env;

    public ToggleAPI(OkHttpClient client, @Nullable String serverUrl, String namespace, RockEnv env) {
        this.client = client;
        // A non-empty address gets a trailing slash so post can append the relative path, e.g.
        // host/api becomes host/api/ and toggle/all is sent to host/api/toggle/all; null and empty
        // stay as they are and mean no server.
        this.serverUrl = serverUrl == null || serverUrl.isEmpty() || serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        this.namespace = namespace;
        this.env = env;
    }

    public void getSingleToggle(String toggleName, Map<String, String> params, ToggleHttpCallback<?> callback) {
        // A copy, so the added keys never change the caller's map.
        Map<String, Object> body = new HashMap<>(params);
        body.put("toggle_name", toggleName);
        post("toggle/single", body, callback);
    }

    public void getToggles(String[] toggleNames, Map<String, String> params, ToggleHttpCallback<?> callback) {
        Map<String, Object> body = new HashMap<>(params);
        body.put("toggle_names", Arrays.asList(toggleNames));
        post("toggle/bulk", body, callback);
    }

    public void getAllToggles(Map<String, String> params, ToggleHttpCallback<?> callback) {
        post("toggle/all", new HashMap<>(params), callback);
    }

    private void post(String path, Map<String, Object> body, ToggleHttpCallback<?> callback) {
        // Set after the caller's entries, so a "namespace" or "env" key in params is overwritten
        // by this client's own values.
        body.put("namespace", namespace);
        body.put("env", env.getValue());
        if (serverUrl == null || serverUrl.isEmpty()) {
            Logger.d("ToggleAPI: no server url, " + path + " not sent");
            // Reported directly on the calling thread with a null Call, not posted to the main
            // thread the way network answers are.
            callback.onError(null, new HttpException(-1, "no toggle server configured"));
            return;
        }
        Request request = new Request.Builder()
                .url(serverUrl + path)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        Call call = client.newCall(request);
        // Asynchronous: OkHttp calls onFailure or onResponse on its own thread.
        call.enqueue(callback);
    }
}

package com.ixtavan.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.ei.common.http.BackendService;

import java.io.IOException;
import java.nio.file.Files;

import backend.LocalBackend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For tests: the backend's stand-in, started once for the test run (the app's HTTP client keeps the host it
 * was built with), with the app's host setting pointed at it; and a user signed in by SMS code against it,
 * stored as the login screen stores it (user info and token in the user MMKV).
 */
public final class SignedIn {

    private static LocalBackend backend;

    private SignedIn() {
    }

    /** The running backend; (re)points the app's host setting at it, since the settings last one test. */
    public static synchronized LocalBackend backend(Context context) throws IOException {
        StartedApp.init();
        if (backend == null) {
            backend = new LocalBackend(Files.createTempDirectory("backend").toFile());
        }
        // the one that answers in this test (another test may have started its own since)
        backend.start();
        BackendEnv.Companion.getInstance().setApiUrl(backend.url());
        // a client built earlier in this JVM, before the setting pointed here (another test's start), is pointed here
        BackendService client = BackendService.getInstance();
        if (!client.getRetrofit().baseUrl().toString().equals(backend.url() + "/")) {
            client.setRetrofit(client.getRetrofit().newBuilder().baseUrl(backend.url() + "/").build());
        }
        return backend;
    }

    /** Signs the phone in (sendLoginMsgCode, the code from the "SMS", loginBySms) and stores the user. */
    public static UserInfo user(Context context, String phone) throws IOException {
        LocalBackend server = backend(context);
        OkHttpClient http = new OkHttpClient();
        post(http, server.url() + "/api/app/v1/user/sendLoginMsgCode", new FormBody.Builder().add("phone", phone).build());
        JsonObject login = post(http, server.url() + "/api/app/v1/user/loginBySms",
                new FormBody.Builder().add("phone", phone).add("smsCode", server.codeFor(phone)).build());
        UserInfo user = new Gson().fromJson(login.getAsJsonObject("data").get("userInfo"), UserInfo.class);
        MMKVManager.INSTANCE.userMMKV().encode(UserConstants.MMKV_USERINFO, user);
        MMKVManager.INSTANCE.setToken(user.getUtoken());
        return user;
    }

    private static JsonObject post(OkHttpClient http, String url, FormBody body) throws IOException {
        try (Response response = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!"0".equals(result.get("code").getAsString())) {
                throw new IOException(url + ": " + result);
            }
            return result;
        }
    }
}

/*
 * Sends an audio file to the remote evaluation endpoint as a multipart form POST through one
 * shared OkHttp client. getInstance lazily creates the single instance, and the constructor builds
 * the static client with a logging interceptor that writes to XLog. setTestEnv swaps the static
 * base address between the two constants. evaluateFile reads that address on every call, so a
 * switch also affects later requests from an instance that already exists. Replies reach the
 * HttpCallback given to each call asynchronously.
 */
package com.ixtavan.lib.speech.http;

import com.ixtavan.lib.utils.XLog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile HttpClient INSTANCE;

    private static final String TEST = "http://test-speech-ws.vendor.example/speech-ws";

    private static final String ONLINE = "https://speech-ws.vendor.example/speech-ws";

    /**
     * Defaults to ONLINE and is read on each evaluateFile call rather than stored per instance.
     */
    private static String DOMAIN = ONLINE;

    /**
     * Set only from the constructor, so it is non-null whenever an instance exists to call
     * evaluateFile on.
     */
    private static OkHttpClient okHttpClient;

    public static void setTestEnv(boolean testEnv) {
        DOMAIN = testEnv ? TEST : ONLINE;
    }

    private HttpClient() {
        initOkHttpClient();
    }

    public static HttpClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    private static void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                XLog.d(s);
            }
        });
        // BODY level logs the headers and bodies of every request and response through XLog.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);

        okHttpClient = builder.build();
    }

    public void evaluateFile(File file, String meta, String appId, HttpCallback callback) {
        String url =  DOMAIN + "/evaluate/file";
        // The body reads the file when the request is written, so the file must still exist when
        // the queued call actually runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form carries the caller's meta and appId, fixed version and platform fields, and the
        // audio part named after the file.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("meta", meta)
                .addFormDataPart("appId", appId)
                .addFormDataPart("version", "0.3.10-syrabex")
                .addFormDataPart("platform", "Android")
                .addFormDataPart("audio", file.getName(), requestBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; OkHttp runs the call on its own dispatcher threads and reports
        // success or failure to the callback there.
        okHttpClient.newCall(request).enqueue(callback);
    }
}

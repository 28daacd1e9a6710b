/*
 * Turns OkHttp's background-thread outcome into a single main-thread call, either onSuccess with
 * the parsed object or onError with the cause.
 */
package com.ixtavan.rock.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that parses the JSON body into T and reports on the main thread: onSuccess
 * for a 2xx answer that parses, onError otherwise.
 */
public abstract class ToggleHttpCallback<T> implements Callback {

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<T> responseClass;

    public ToggleHttpCallback(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public abstract void onSuccess(Call call, T response);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        MAIN.post(() -> onError(call, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final T result;
        // try-with-resources closes the body on every path, including the early return.
        try (ResponseBody body = response.body()) {
            // A non-2xx status or a missing body becomes an HttpException that carries the status,
            // e.g. a 404 answer gives code 404.
            if (!response.isSuccessful() || body == null) {
                Exception e = new HttpException(response.code(), response.message());
                MAIN.post(() -> onError(call, e));
                return;
            }
            // Read and parse errors fall to the catch below and reach onError; a body that Gson
            // reads as null still reaches onSuccess with null.
            result = GSON.fromJson(body.string(), responseClass);
        } catch (Exception e) {
            MAIN.post(() -> onError(call, e));
            return;
        }
        // Posted after the try, so the body is already closed when the callback runs.
        MAIN.post(() -> onSuccess(call, result));
    }
}

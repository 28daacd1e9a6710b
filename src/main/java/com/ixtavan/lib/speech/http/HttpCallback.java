/*
 * Adapts OkHttp's Callback to the evaluation API's two outcomes. Transport failures, non-2xx
 * answers and unreadable bodies go to onError, and a parsed body goes to onSuccess. Each call
 * lands in exactly one of the two, on the thread OkHttp calls back on.
 */
package com.ixtavan.lib.speech.http;

import com.ixtavan.lib.speech.response.EvaluatorResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the evaluation answer of an HTTP call: a 2xx body is parsed into an EvaluatorResponse,
 * anything else is an {@link HttpException} with the status code.
 */
public abstract class HttpCallback implements Callback {

    public abstract void onSuccess(Call call, EvaluatorResponse evaluatorResponse);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body on every path, the early error return included.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                onError(call, new HttpException(response.code(), response.message()));
                return;
            }
            // Gson returns null for an empty body, and that case is reported as an error below.
            String text = body == null ? "" : body.string();
            EvaluatorResponse evaluatorResponse = new Gson().fromJson(text, EvaluatorResponse.class);
            if (evaluatorResponse == null) {
                onError(call, new IOException("empty response"));
            } else {
                onSuccess(call, evaluatorResponse);
            }
        } catch (Exception e) {
            onError(call, e);
        }
    }
}

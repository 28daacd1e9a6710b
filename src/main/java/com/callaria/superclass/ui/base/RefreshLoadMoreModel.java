/*
 * Implements ModelBase loading with OkHttp requests that subclasses build, running each blocking
 * call on an IO thread from ThreadManager. A refresh or load-more sets the in-progress state, then
 * one of two callbacks parses the response body with Gson into the subclass's type argument. The
 * parsed data reaches the matching ModelBase completion hook on the main thread. hasMore compares
 * the subclass's total and current counts. Helpers build GET requests, and POST requests with form
 * or JSON bodies.
 */
package com.callaria.superclass.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class RefreshLoadMoreModel<T> extends ModelBase<T> {
    public static final String MEDIA_TYPE_JSON = "application/json";
    public static final String MEDIA_TYPE_FORM_DATA = "application/x-www-form-urlencoded";

    protected Map<String, String> loadDataRefreshHeader = new HashMap<>();
    protected Map<String, String> loadDataMoreHeader = new HashMap<>();

    /**
     * Completion hooks are posted through this so they, and their EventBus posts, run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient = OkHttpClientFactory.Companion.getInstance().getOkHttp();

    @Override
    public void cancel() {

    }

    @Override
    public boolean isNeedLoadDataFromCache() {
        return false;
    }

    @Override
    public boolean hasMore() {
        // Example: total 45 and current 40 gives true; 40 and 40 gives false, which stops
        // loadDataMore.
        return getTotalCount() > getCurrentSize();
    }

    @Override
    public void loadDataRefresh() {
        Request request = getRefreshRequest();
        // A null request leaves the state unchanged and posts no event.
        if (request == null) {
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        modelState = ModelState.Refreshing;
        enqueue(call, loadDataRefreshListener);
    }

    protected abstract Request getRefreshRequest();

    public abstract int getCurrentSize();

    public abstract int getTotalCount();

    // Model 集成需要起一个线程执行请求处理

    private void enqueue(final Call call, final Callback listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the response arrives, which is why the call runs on the
                    // IO thread.
                    Response response = call.execute();
                    if (listener != null) {
                        listener.onResponse(call, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // Exceptions thrown by the listener itself, such as Gson parse errors,
                        // also land here; Callback.onFailure accepts only IOException, so any
                        // other kind is passed as null. Error hooks therefore run on the IO
                        // thread, unlike completion hooks.
                        if (e instanceof IOException) {
                            listener.onFailure(call, (IOException) e);
                        } else {
                            listener.onFailure(call, null);
                        }
                    }
                }
            }
        };

        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, runnable);
    }


    public Request buildGetRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }

    public Request buildPostRequest(String type, Map<String, String> params, String url) {
        RequestBody requestBody = getRequestBody(type, params);
        return new Request.Builder().url(url).post(requestBody).build();
    }

    private RequestBody getRequestBody(String type, Map<String, String> params) {
        RequestBody body = null;
        // A null map gives a null body without checking the media type.
        if (params == null) {
            return null;
        }
        if (MEDIA_TYPE_FORM_DATA.equalsIgnoreCase(type)) {
            FormBody.Builder builder = new FormBody.Builder();
            Set<Map.Entry<String, String>> entryset = params.entrySet();
            for (Map.Entry<String, String> entry : entryset) {
                // Entries with an empty or null key or value are left out of the form.
                if (!TextUtils.isEmpty(entry.getValue()) &&
                        !TextUtils.isEmpty(entry.getKey())) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = builder.build();
        } else if (MEDIA_TYPE_JSON.equalsIgnoreCase(type)) {
            // The map becomes a flat JSON object of string values, e.g. a map of a to 1 gives
            // {"a":"1"}.
            body = RequestBody.create(MediaType.parse(type), new JSONObject(params).toString());
        } else {
            // Types are compared ignoring case; any type other than form or JSON is rejected.
            throw new IllegalArgumentException("Not support yet!");
        }
        return body;
    }

    private Callback loadDataRefreshListener = new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            onLoadDataRefreshError(e);
        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            Gson gson = new Gson();
            // The target type is read from the generic superclass of the runtime class, e.g. a
            // class extending RefreshLoadMoreModel<List<Item>> directly yields List<Item> as the
            // Gson type.
            ParameterizedType superType = (ParameterizedType) RefreshLoadMoreModel.this.getClass().getGenericSuperclass();
            // With a null body no completion hook runs and no event is posted.
            if (response.body() != null && superType != null) {
                final T data = gson.fromJson(response.body().string(), superType.getActualTypeArguments()[0]);
                // Parsing stays on the IO thread; only the hook call is moved to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadDataRefreshCompleted(data);
                    }
                });
            }
        }
    };

    private Callback loadDataMoreListener = new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            onLoadDataMoreError(e);
        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            Gson gson = new Gson();
            final ParameterizedType superType = (ParameterizedType) RefreshLoadMoreModel.this.getClass().getGenericSuperclass();
            if (response.body() != null && superType != null) {
                final T data = gson.fromJson(response.body().string(), superType.getActualTypeArguments()[0]);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadDataMoreCompleted(data);
                    }
                });
            }
        }
    };

    @Override
    public void loadDataMore() {
        // Skips when nothing remains or when any load, including a refresh, is in progress.
        if (!hasMore() || isLoading()) {
            return;
        }

        Request request = getLoadMoreRequest();
        if (request == null) {
            return;
        }
        // The state changes only after a request exists, so a null request leaves the model idle.
        modelState = ModelState.LoadingMore;
        Call call = mOkHttpClient.newCall(request);
        enqueue(call, loadDataMoreListener);
    }

    protected abstract Request getLoadMoreRequest();
}

/*
 * Runs one prepared OkHttp request and keeps its BJNetRequestManager informed: every start goes
 * through newCall, which records the tag, makes a fresh OkHttp Call and reports onCallStarted, and
 * every path out reports onCallFinished. executeSync returns the wrapped response; the three
 * executeAsync forms enqueue the call and report to a plain, progress or download callback on
 * OkHttp's threads. cancel stops the latest Call and reports the call finished.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request of a BJNetRequestManager: run once, synchronously or asynchronously, under a tag
 * that BJNetRequestManager.cancelCalls can cancel.
 */
public class BJNetCall {

    private final BJNetRequestManager manager;
    private final OkHttpClient client;
    private final Request request;
    private final File downloadFile;
    /**
     * Latest OkHttp Call; null until an execute method runs, which is why cancel and isCanceled
     * check it.
     */
    private Call call;
    private Object tag;

    BJNetCall(BJNetRequestManager manager, OkHttpClient client, Request request, File downloadFile) {
        this.manager = manager;
        this.client = client;
        this.request = request;
        this.downloadFile = downloadFile;
    }

    public Request getRequest() {
        return request;
    }

    public Object getTag() {
        return tag;
    }

    private Call newCall(Object tag, Request req) {
        this.tag = tag;
        // A new Call is made on each execute because an OkHttp Call can run only once; the stored
        // tag is overwritten each time.
        call = client.newCall(req);
        manager.onCallStarted(this);
        return call;
    }

    public BJResponse executeSync(Object tag) throws IOException {
        Call c = newCall(tag, request);
        try {
            return new BJResponse(c.execute());
        } finally {
            // finally reports the finish even when execute throws, so the manager is told of a
            // failed call too.
            manager.onCallFinished(this);
        }
    }

    public void executeAsync(Object tag, final BJNetCallbackV2 callback) {
        newCall(tag, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The manager hears of the end before the callback runs, so an exception thrown by
                // the callback does not leave the call counted as running.
                manager.onCallFinished(BJNetCall.this);
                if (callback != null) {
                    callback.onFailure(c, new HttpException(e));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                manager.onCallFinished(BJNetCall.this);
                if (callback != null) {
                    callback.onResponse(c, new BJResponse(response));
                }
            }
        });
    }

    public void executeAsync(Object tag, final BJProgressCallback callback) {
        Request req = request;
        // Only a request with a body is wrapped, so a bodiless request reports no progress;
        // getRequest still returns the unwrapped request.
        if (request.body() != null) {
            req = request.newBuilder()
                    .method(request.method(), BJRequestBody.withProgress(request.body(), callback))
                    .build();
        }
        newCall(tag, req).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                manager.onCallFinished(BJNetCall.this);
                if (callback != null) {
                    callback.onFailure(new HttpException(e));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                manager.onCallFinished(BJNetCall.this);
                if (callback != null) {
                    callback.onResponse(new BJResponse(response));
                }
            }
        });
    }

    /**
     * Writes the body of the answer to the call's file; a non-2xx answer or an I/O error is a failure.
     */
    public void executeAsync(Object tag, final BJDownloadCallback callback) {
        newCall(tag, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                manager.onCallFinished(BJNetCall.this);
                if (callback != null) {
                    callback.onFailure(new HttpException(e));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx answer fails with its code and message; the finally below still
                    // closes the response and reports the finish.
                    if (!response.isSuccessful()) {
                        if (callback != null) {
                            callback.onFailure(new HttpException(response.code(), response.message()));
                        }
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null || downloadFile == null) {
                        if (callback != null) {
                            callback.onFailure(new HttpException(-1, "no body or no file to write"));
                        }
                        return;
                    }
                    File parent = downloadFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server gives no length, and that value is
                    // passed on as the total.
                    long total = body.contentLength();
                    long read = 0;
                    byte[] buf = new byte[8 * 1024];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(downloadFile)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            read += len;
                            if (callback != null) {
                                // Reported after each chunk; e.g. with full 8192-byte reads a
                                // 20000-byte body reports 8192, 16384, then 20000.
                                callback.onProgress(read, total);
                            }
                        }
                    }
                    // Runs after try-with-resources has closed both streams, so the file is fully
                    // written; the response is closed only after this callback returns.
                    if (callback != null) {
                        callback.onDownloadFinish(new BJResponse(response), downloadFile);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(new HttpException(e));
                    }
                } finally {
                    response.close();
                    manager.onCallFinished(BJNetCall.this);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        // Reported to the manager even when no Call was ever made.
        manager.onCallFinished(this);
    }

    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }
}

/*
 * Builds GET, POST and download calls on the OkHttp client of one BJNetworkClient and tracks
 * running calls so they can be cancelled by tag. Every factory method builds its Request through
 * withHeaders, then hands it, the manager itself and, for downloads only, the target file to a new
 * BJNetCall. The running list is changed only through the two package-private hooks and read by
 * cancelCalls, each time under the manager's lock.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the calls of one BJNetworkClient and keeps the running ones, so they can be cancelled by tag.
 */
public class BJNetRequestManager {

    private final BJNetworkClient networkClient;
    /**
     * Guarded by this manager's lock; holds the calls reported started and not yet reported
     * finished.
     */
    private final List<BJNetCall> runningCalls = new ArrayList<>();

    public BJNetRequestManager(BJNetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    public BJNetworkClient getNetworkClient() {
        return networkClient;
    }

    private OkHttpClient client() {
        return networkClient.getOkHttpClient();
    }

    /**
     * Entries with a null key or value are skipped, and addHeader keeps repeated names instead of
     * replacing them. A URL OkHttp cannot parse makes url throw here.
     */
    private static Request.Builder withHeaders(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    public BJNetCall newGetCall(String url) {
        return newGetCall(url, null);
    }

    public BJNetCall newGetCall(String url, Map<String, String> headers) {
        return new BJNetCall(this, client(), withHeaders(url, headers).get().build(), null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody body) {
        return newPostCall(url, body, null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody body, Map<String, String> headers) {
        return new BJNetCall(this, client(), withHeaders(url, headers).post(body.getRequestBody()).build(), null);
    }

    public BJNetCall newDownloadCall(String url, File file) {
        return newDownloadCall(url, file, null);
    }

    public BJNetCall newDownloadCall(String url, File file, Map<String, String> headers) {
        // This is the same GET request that newGetCall builds; only the file passed on makes it a
        // download.
        return new BJNetCall(this, client(), withHeaders(url, headers).get().build(), file);
    }

    synchronized void onCallStarted(BJNetCall call) {
        runningCalls.add(call);
    }

    synchronized void onCallFinished(BJNetCall call) {
        runningCalls.remove(call);
    }

    /**
     * Cancels the running calls started with this tag; a null tag cancels them all.
     */
    public void cancelCalls(Object tag) {
        // Matching calls are copied under the lock and cancelled after it is released, so cancel
        // never runs while the list is being iterated or while the lock is held.
        List<BJNetCall> toCancel = new ArrayList<>();
        synchronized (this) {
            for (BJNetCall call : runningCalls) {
                if (tag == null || tag.equals(call.getTag())) {
                    toCancel.add(call);
                }
            }
        }
        for (BJNetCall call : toCancel) {
            call.cancel();
        }
    }
}

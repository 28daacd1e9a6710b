/*
 * Collects what one request sends before it runs: query parameters in insertion order, headers,
 * named multipart files and a separate batch file list, plus two timestamps. Adders drop null keys
 * and values instead of storing them, and a repeated key replaces the earlier value. Getters
 * return the live collections, so changes made through them reach the request.
 */
package com.baijiahulian.common.network;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * What a request made through BJNetworkUtil sends: URL, method, parameters, headers and files, and
 * when it started and finished.
 */
public class RequestParams {

    public enum HttpMethod {
        GET, POST
    }

    public static class FileWrapper {
        public File file;
        public MediaType contentType;

        public FileWrapper(File file, MediaType contentType) {
            this.file = file;
            this.contentType = contentType;
        }
    }

    private final String url;
    private HttpMethod method = HttpMethod.GET;
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> requestHeaders = new HashMap<>();
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();
    /**
     * Files added without a key; they do not make isMultipart true, which only looks at
     * fileParams.
     */
    private final List<FileWrapper> batchFileParams = new ArrayList<>();
    private long startRequestTime;
    private long finishRequestTime;

    public RequestParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL with the parameters appended to its query.
     */
    public String getUrlWithParams() {
        if (url == null || urlParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            // appendQueryParameter encodes each pair and keeps any query already in the URL; e.g.
            // "/list?x=1" with {page=2} gives "/list?x=1&page=2".
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setHttpMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * A null key or value is silently dropped; putting "page" twice keeps only the second value
     * but at the first one's position in the order.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file, MediaType contentType) {
        if (key != null && file != null) {
            fileParams.put(key, new FileWrapper(file, contentType));
        }
    }

    public void addBatchFile(File file, MediaType contentType) {
        if (file != null) {
            batchFileParams.add(new FileWrapper(file, contentType));
        }
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void addRequestHeader(String name, String value) {
        if (name != null && value != null) {
            requestHeaders.put(name, value);
        }
    }

    public void removeRequestHeader(String name) {
        // Removing a name that is not present does nothing.
        requestHeaders.remove(name);
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public boolean isMultipart() {
        return !fileParams.isEmpty();
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    public boolean isBatchUpload() {
        return !batchFileParams.isEmpty();
    }

    public List<FileWrapper> getBatchFileParams() {
        return batchFileParams;
    }

    public void markStartRequest() {
        startRequestTime = System.currentTimeMillis();
    }

    public void markFinishRequest() {
        finishRequestTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds from markStartRequest to markFinishRequest.
     */
    public long getRequestDuration() {
        // Both times start at 0; e.g. start 1000 and finish 1250 give 250, so the result only
        // means something after both marks.
        return finishRequestTime - startRequestTime;
    }

    @Override
    public String toString() {
        // Lists header names and file keys only, not header values or the files themselves.
        return "RequestParams{url='" + url + "', method=" + method + ", params=" + urlParams
                + ", headers=" + requestHeaders.keySet() + ", files=" + fileParams.keySet() + "}";
    }
}

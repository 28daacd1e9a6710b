/*
 * Times each OkHttp request and reports a string map of timing and result fields to
 * NetworkHubbleManager.onEvent. Requests to filtered hosts pass straight through with no report.
 * If the call throws, the error is reported with -1 codes and then rethrown. Otherwise the body is
 * read as UTF-8 from a clone of its buffer, so the caller still receives the whole body, and it is
 * parsed as NetMonitorModel for its code and message. Each call builds its own map, and mHubble is
 * the only state the calls share.
 */
package com.baijiahulian.common.networkv2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/***
 * 网络请求数据回调拦截器
 *
 */
public class NetMonitorInterceptor implements Interceptor {

    /**
     * May be null, so every report is guarded and a null manager only turns reporting off.
     */
    private NetworkHubbleManager mHubble;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public NetMonitorInterceptor(NetworkHubbleManager networkHubbleManager) {
        mHubble = networkHubbleManager;
    }

    /***
     * 不需要反回的域名
     */
    private boolean filterHosts(String host) {
        if (TextUtils.isEmpty(host)) return true;
        if (host.contains("imgs") || host.contains("d.live-vendor.example") || host.contains("video")) {
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HashMap<String, String> report = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        Request request = chain.request();
        if (filterHosts(request.url().host())) {
            return chain.proceed(request);
        }
        // Joins host and encoded path with no scheme or query, so "api.host.com" plus "/v1/room"
        // gives "api.host.com/v1/room".
        report.put("interface_name", request.url().host() + request.url().encodedPath());
        Response response;
        try {
            response = chain.proceed(request);
            long responseTime = System.currentTimeMillis();
            // All times are epoch milliseconds; with a start of 1000 and an end of 1250,
            // response_time is "250".
            report.put("response_time", String.valueOf(responseTime - currentTime));
            report.put("response_endTime", String.valueOf(responseTime));
            report.put("response_startTime", String.valueOf(currentTime));
        } catch (Exception e) {
            long responseTime = System.currentTimeMillis();
            report.put("result_httpcode", "-1");
            report.put("result_code", "-1");
            report.put("response_time", String.valueOf(responseTime - currentTime));
            report.put("result_error_msg", e.getMessage());
            report.put("response_endTime", String.valueOf(responseTime));
            report.put("response_startTime", String.valueOf(currentTime));
            if (mHubble != null) mHubble.onEvent(report);
            throw e;
        }

        // The builder keeps the same body object, so the body buffered here is the one the
        // returned response carries.
        Response originResponse = response.newBuilder().build();
        ResponseBody responseBody = originResponse.body();
        if (responseBody == null) return chain.proceed(request);
        BufferedSource source = responseBody.source();
        // Loads the entire body into the buffer; reading from a clone leaves the original bytes in
        // place for downstream readers.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        try {
            String result = buffer.clone().readString(UTF8);
            // An empty body returns without sending any report.
            if (TextUtils.isEmpty(result)) return response;
            // A body that is not JSON, or is JSON null, throws at this step or the next, and the
            // catch below handles it.
            NetMonitorModel object = new Gson().fromJson(result, NetMonitorModel.class);
            report.put("result_httpcode", String.valueOf(originResponse.code()));
            // On a 2xx response the body's own code is used, and the message is kept only for a
            // non-zero code: code 0 gives "", and code 500 gives its message.
            if (originResponse.isSuccessful()) {
                report.put("result_code", String.valueOf(object.code));
                report.put("result_error_msg", object.code == 0 ? "" : object.message);
            } else {
                // On a non-2xx response the body code is not trusted, so the report uses -1 and
                // the HTTP reason phrase.
                report.put("result_code", "-1");
                report.put("result_error_msg", originResponse.message());
            }
            if (mHubble != null) mHubble.onEvent(report);

        } catch (Exception e) {
            // A parse failure overwrites the HTTP code with -1 but keeps the timing fields already
            // in the map, and the response is still returned.
            report.put("result_httpcode", "-1");
            report.put("result_code", "-1");
            report.put("result_error_msg", e.getMessage());
            if (mHubble != null) {
                mHubble.onEvent(report);
            }
            e.printStackTrace();
        }
        return response;
    }
}

package com.valravia.android.zenberix_network.interceptor;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.valravia.android.zenberix_network.OkCore;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求数据回调拦截器: 每个请求的耗时和结果交给 NetMonitorListener
 */
public class NetMonitorInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * May be null; reports are then still built but never sent.
     */
    private OkCore.NetMonitorListener listener;

    public NetMonitorInterceptor(OkCore.NetMonitorListener listener) {
        this.listener = listener;
    }

    public void setNetMonitorListener(OkCore.NetMonitorListener listener) {
        this.listener = listener;
    }

    private void report(HashMap<String, String> data) {
        if (listener != null) listener.log(data);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HashMap<String, String> report = new HashMap<>();
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        if (TextUtils.isEmpty(request.url().host())) {
            return chain.proceed(request);
        }
        report.put("interface_name", request.url().host() + request.url().encodedPath());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            long endTime = System.currentTimeMillis();
            report.put("result_httpcode", "-1");
            report.put("result_code", "-1");
            report.put("result_error_msg", e.getMessage());
            report.put("response_time", String.valueOf(endTime - startTime));
            report.put("response_endTime", String.valueOf(endTime));
            report.put("response_startTime", String.valueOf(startTime));
            report(report);
            throw e;
        }
        long endTime = System.currentTimeMillis();
        report.put("response_time", String.valueOf(endTime - startTime));
        report.put("response_endTime", String.valueOf(endTime));
        report.put("response_startTime", String.valueOf(startTime));
        report.put("result_httpcode", String.valueOf(response.code()));

        ResponseBody responseBody = response.body();
        if (!response.isSuccessful() || responseBody == null) {
            report.put("result_code", "-1");
            report.put("result_error_msg", response.message());
            report(report);
            return response;
        }
        try {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            // A clone is read so the body can still be read in full by the caller.
            String result = buffer.clone().readString(UTF8);
            ResultModel model = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, ResultModel.class);
            if (model != null) {
                report.put("result_code", String.valueOf(model.code));
                report.put("result_error_msg", model.code == 0 ? "" : model.msg);
            }
        } catch (Exception e) {
            report.put("result_code", "-1");
            report.put("result_error_msg", e.getMessage());
        }
        report(report);
        return response;
    }

    private static class ResultModel {
        @SerializedName("code")
        long code;
        @SerializedName(value = "msg", alternate = {"message"})
        String msg;
    }
}

/*
 * OkHttp interceptor that sends every request to the scheme, host and port of the current
 * environment's API URL, keeping the original path, query and fragment. The base URL is parsed
 * again on each request, so an environment change applies to the next call.
 */
package com.ixtavan.network.http;

import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.common_library.utils.XLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUrlInterrceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 解析成 HttpUrl，获取当前环境的 scheme、host 和 port
        HttpUrl baseUrl = HttpUrl.parse(BackendEnv.Companion.getInstance().getApiUrl());
        // 从原始的请求中构建新的请求
        Request.Builder requestBuilder = request.newBuilder();

        // Any path in the API base URL is ignored. Its port is the scheme default (443 for https,
        // 80 for http) when none is written.
        XLog.d("okhttp", "OkhttpUrlInterrceptor : " + baseUrl.host() + " " + baseUrl.scheme() + " " + baseUrl.port());
        // 更换新的 Host 和 Port，并设置到请求中
        HttpUrl httpUrl = request.url().newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build();
        // Only the URL changes; method, headers and body come from the original request.
        requestBuilder.url(httpUrl);
        // 用新的请求，调用 chain.proceed(request) 执行后面的拦截器并获取响应
        return chain.proceed(requestBuilder.build());
    }
}

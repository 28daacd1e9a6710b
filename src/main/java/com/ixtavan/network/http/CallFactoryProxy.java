/*
 * Wraps an OkHttp Call.Factory so each new call can be redirected to the current backend
 * environment's API base URL. newCall reads that base URL on every call and asks the subclass's
 * getNewUrl for a replacement. It then either rebuilds the request with the new URL or hands the
 * original request to the wrapped factory unchanged.
 */
package com.ixtavan.network.http;

import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.common_library.utils.XLog;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class CallFactoryProxy implements Call.Factory {


    private static final String NAME_BASE_URL = "BaseUrlName";


    private final Call.Factory delegate;

    public CallFactoryProxy(Call.Factory delegate) {
        this.delegate = delegate;
    }


    @Override
    public Call newCall(Request request) {
        // Read per call, so switching environment affects the next request without rebuilding the
        // factory.
        String baseUrl = BackendEnv.Companion.getInstance().getApiUrl();
        //创建增加动态 URL 主机后的新请求
        HttpUrl newUrl = getNewUrl(baseUrl, request);
        if (newUrl != null) {
            Request builder;
            //此处只简单判断了 GET 和 POST 方法，如需处理其他方法参看Retrofit 实现
            if (request.method().equalsIgnoreCase("post")) {
                // POST sets the original body again. Other methods keep the method, headers and
                // body that newBuilder copies.
                builder = request.newBuilder().url(newUrl).post(request.body()).build();
            } else {
                builder = request.newBuilder().url(newUrl).build();
            }
            XLog.d("BackendCallFactroy", "newUrl : " + newUrl + " request " + request.url());
            return delegate.newCall(builder);

        } else {
            return delegate.newCall(request);
        }
    }

    /**
     * Implementations return null to leave the request's URL as it is.
     */
    protected abstract HttpUrl getNewUrl(String baseUrlName, Request request);


}

/*
 * Base for requests whose parameters go in the query string rather than a body. Building the body
 * writes the parameters into _url and returns an empty body, and the request builder carries only
 * the headers.
 */
package com.valravia.android.zenberix_network.request.base;

import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.utils.OkUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 没有BODY的请求: 参数拼在url上
 */
public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> implements Serializable {

    protected NoBodyRequest(String url) {
        super(url);
    }

    /**
     * 没有请求体; 在这里把参数拼到url上
     */
    @Override
    protected OkRequestBody generateRequestBody() {
        // _url is rebuilt from baseUrl on every call, so calling this twice does not add the
        // parameters twice.
        _url = createUrlFromParams(baseUrl, getOkParams().getParams());
        return OkRequestBody.empty();
    }

    protected okhttp3.Request.Builder generateRequestBuilder() {
        return OkUtils.appendHeaders(new okhttp3.Request.Builder(), headers);
    }

    /**
     * Example: a base url whose query holds a=1, given params {b=2}, comes back with query a=1&b=2
     * and each value percent-encoded; a url HttpUrl cannot parse is returned unchanged.
     */
    private static String createUrlFromParams(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || params == null || params.isEmpty()) return url;
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}

/*
 * Shared state and plumbing for every request type. The constructor seeds default and common
 * headers and common params from OkCore and takes OkCore's client. The fluent setters then add to
 * these and return the subclass type R. Execution goes through one lazily created ICall per
 * request. getRealCall has the subclass build the body, then the okhttp3 Request, and opens an
 * okhttp3.Call on whichever client is current at that moment.
 */
package com.valravia.android.zenberix_network.request.base;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.call.Call;
import com.valravia.android.zenberix_network.call.ICall;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.IConvert;
import com.valravia.android.zenberix_network.model.OkHeaders;
import com.valravia.android.zenberix_network.model.OkMethod;
import com.valravia.android.zenberix_network.model.OkParams;
import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.response.Response;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 请求类 各类请求的 基类
 */
public abstract class Request<T, R extends Request> implements Serializable {
    /**
     * Transient fields such as the headers, params, tag and built request are not kept by Java
     * serialization.
     */
    protected transient OkHeaders headers = new OkHeaders(); // 请求头 header参数 map
    protected transient OkParams requestParms = new OkParams(); // 请求参数 map
    /**
     * _url and baseUrl both start as the constructor's url, and generateRequest builds from _url.
     */
    protected String _url; // 请求path
    protected String baseUrl; // 请求baseUrl
    protected transient Object tag; // 请求Tag
    protected IConvert<T> convert; // 数据转换器
    protected transient okhttp3.Request request;
    /**
     * Holds the last setTrustAllCerts choice, so that turning it off swaps the client back only if
     * it had been on.
     */
    private boolean trustAllCerts;
    private OkHttpClient okHttpClient; // 请求client
    /**
     * Created once by adpt and reused, so the synchronous execute and the subclasses' Rx paths
     * share one Call.
     */
    private ICall<T> call; // 代理请求

    /**
     * 构造
     *
     * @param url path
     */
    Request(String url) {
        _url = url;
        baseUrl = url;
        OkCore _instance = OkCore.getInstance();

        String acceptLanguage = OkHeaders.getAcceptLanguage();
        // Accept-Language and User-Agent are added only when non-empty, and before the common
        // params and headers.
        if (!acceptLanguage.isEmpty()) headers("Accept-Language", acceptLanguage);
        String userAgent = OkHeaders.getUserAgent();
        if (!userAgent.isEmpty()) headers("User-Agent", userAgent);

        if (_instance.getCommonParams() != null)
            param(_instance.getCommonParams());
        if (_instance.getCommonHeaders() != null)
            headers(_instance.getCommonHeaders());
        // This is the default client; client() or setTrustAllCerts can replace it before the call
        // is made.
        okHttpClient = _instance.getClient();
    }

    /**
     * 代理实现
     *
     * @return 代理
     */
    public ICall<T> adpt() {
        // Built on first use around this request; later calls return the same instance.
        if (call == null) {
            // Real-call封装成ICall
            call = new Call<>(this);
        }
        return call;
    }

    /**
     * 自定义 请求client
     *
     * @param client client
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.okHttpClient = client;
        return (R) this;
    }

    /**
     * 设置数据转换器
     *
     * @param converter 数据转换器
     * @return R
     */
    @SuppressWarnings("WeakerAccess")
    public R converter(IConvert<T> converter) {
        this.convert = converter;
        return (R) this;
    }

    /**
     * 同步 请求
     *
     * @return 转换类型T
     */
    public Response<T> execute() {
        ICall<T> call = adpt();
        // Prepares the shared call, then runs it and returns its Response to the caller directly,
        // with no scheduler switch.
        call.prepareCall();
        return call.execute();
    }

    /**
     * 获取当前使用的数据转换器
     *
     * @return 数据转换器
     */
    public IConvert<T> getConvert() {
        return convert;
    }

    protected abstract OkRequestBody generateRequestBody();

    /**
     * 获取Headers
     *
     * @return Headers
     */
    protected OkHeaders getHeaders() {
        return headers;
    }

    /**
     * 获取请求参数
     *
     * @return Parms
     */
    protected OkParams getOkParams() {
        return requestParms;
    }

    /**
     * 获取具体Request+call
     *
     * @return okhttp3.Call
     */
    public okhttp3.Call getRealCall() {
        // Body and request are rebuilt on every call, and the request is kept in the field. For
        // example, a POST with upJson yields a JSON body, then a Content-Length header, then
        // post(body).
        OkRequestBody okRequestBody = generateRequestBody();
        RequestBody requestBody = okRequestBody.getRequestBody();
        request = generateRequest(requestBody);
        // The client is read here, so client() and setTrustAllCerts must be called before this
        // point to take effect.
        return okHttpClient.newCall(request);
    }

    /**
     * 设置请求的HEAD
     *
     * @param key   key
     * @param value value
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        // This is also the path used for the default headers and for the Content-Length header
        // that BodyRequest adds.
        headers.put(key, value);
        return (R) this;
    }

    /**
     * 初始化 params
     *
     * @param map 集合
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R param(HashMap<String, String> map) {
        // Merges the whole map into the existing params, which form-encoded bodies later read.
        requestParms.put(map);
        return (R) this;
    }

    /**
     * 是否信任所有ssl 证书
     *
     * @param trustAllCerts 是否信任
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R setTrustAllCerts(boolean trustAllCerts) {
        // Passing true builds a fresh client from OkCore on each call, replacing any client set
        // through client(). Passing false after true restores OkCore's shared client, while false
        // after false leaves the current client alone.
        if (trustAllCerts) {
            OkCore Okcore = OkCore.getInstance();
            okHttpClient = Okcore.createClientByTrustAllCerts();
        } else if (this.trustAllCerts) {
            okHttpClient = OkCore.getInstance().getClient();
        }
        this.trustAllCerts = trustAllCerts;
        return (R) this;
    }

    /**
     * 设置请求Tag
     *
     * @param tag tag
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // Subclasses pass this value to the okhttp3 request builder in generateRequest.
        this.tag = tag;
        return (R) this;
    }

    /**
     * 追加请求Headers
     *
     * @param headers 请求头 map
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R headers(OkHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /**
     * 设置请求param
     *
     * @param key   key
     * @param value value
     * @return R
     */
    @SuppressWarnings("unchecked")
    public R param(String key, String value) {
        requestParms.put(key, value);
        return (R) this;
    }

    /**
     * Each subclass builds its method-specific request here and may ignore the body, as GET does.
     */
    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /**
     * 请求回调
     *
     * @param callback 回调
     */
    public abstract Disposable execute(OkResSubscribe<T> callback);

    /**
     * 请求数据，不订阅，不执行后续的方法
     */
    public abstract Observable<T> executeNoSubscribe();

    /**
     * 获取当前的method
     *
     * @return method
     */
    public abstract OkMethod getMethod();
}

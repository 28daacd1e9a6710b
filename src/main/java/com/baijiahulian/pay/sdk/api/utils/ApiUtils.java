/*
 * Sends payment API requests through a shared BJNetworkUtil set up by init. Each response goes to
 * an IHttpResponse as success or failure, depending on whether the body's code is 0. doRequest
 * first checks for a pay token; without one, it queues the request, starts a single login, and
 * either replays or fails every queued request when that login ends. doNetRequest signs POST
 * parameters through encodeSign and adds the common headers, while doNewNetRequest sends the
 * caller's method and parameters unsigned. Calls started with a Context are recorded per Context,
 * so cancel can abort them later.
 */
package com.baijiahulian.pay.sdk.api.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiahulian.common.network.BJNetworkUtil;
import com.baijiahulian.common.network.INetRequestListener;
import com.baijiahulian.common.network.NetResponseError;
import com.baijiahulian.common.network.RequestCall;
import com.baijiahulian.common.network.RequestParams;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.AuthApi;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.api.model.BaseResultModel;
import com.baijiahulian.pay.sdk.api.model.BooleanResultModel;
import com.baijiahulian.pay.sdk.api.model.LoginModel;
import com.baijiahulian.pay.sdk.utils.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApiUtils {

    private static final String TAG = "ApiUtils";

    /**
     * Set only by init; the request methods call it, so init must run before any request.
     */
    private static BJNetworkUtil mNetworkUtil;

    /**
     * Calls grouped by the Context they were started with; an entry is removed only by cancel, so
     * the Context stays referenced until then.
     */
    private static Map<Context, LinkedList<RequestCall>> mRequests = new HashMap<>();

    public static void release() {
    }

    /**
     * A null argument cancels the calls of every recorded Context; otherwise only the given
     * Context's calls are cancelled.
     */
    public static void cancel(Context obj) {
        if (obj == null) {
            cancelAll();
        } else {
            cancelOne(obj);
        }
    }

    private static void cancelAll() {
        if (mRequests.size() > 0) {
            try {
                // Iterates over a copy of the keys because cancel then cancelOne removes entries
                // from the map; looping over the live key set would throw
                // ConcurrentModificationException.
                for (Context cls : new ArrayList<>(mRequests.keySet())) {
                    cancel(cls);
                }
            } catch (Exception e) {
                // ignore exception
            }
        }
    }

    private static void cancelOne(Context cls) {
        if (mRequests.containsKey(cls)) {
            try {
                // The list is removed before its calls are cancelled, so a later request with the
                // same Context starts a fresh list.
                LinkedList<RequestCall> requests = mRequests.remove(cls);
                if (requests != null && requests.size() > 0) {
                    for (RequestCall request : requests) {
                        request.cancel();
                    }
                }
            } catch (Exception e) {
                // ignore exception
            }
        }
    }

    /**
     * gsxtoken is always sent, as an empty string when there is no pay token, next to the computed
     * sign, the MD5 of APP_TOKEN and the app type.
     */
    protected static void checkCommonRequestParams(RequestParams request, String sign) {
        if (!TextUtils.isEmpty(Constants.PAY_TOKEN)) {
            request.addRequestHeader("gsxtoken", Constants.PAY_TOKEN);
        } else {
            request.addRequestHeader("gsxtoken", "");
        }
        request.addRequestHeader("gsxsign", sign);
        request.addRequestHeader("gsxthird", StringUtils.toMD5(Constants.APP_TOKEN));
        request.addRequestHeader("gsxapptype", String.valueOf(Constants.APP_TYPE));
    }

    /**
     * Copies each parameter entry into the request; null or empty parameters give a request
     * carrying only the URL.
     */
    private static RequestParams createBJParams(String url, IHttpParams httpParam) {
        RequestParams bj_request = new RequestParams(url);
        if (httpParam != null && httpParam.getParams() != null && httpParam.getParams().size() > 0) {
            for (Map.Entry<String, String> entry : httpParam.getParams().entrySet()) {
                bj_request.put(entry.getKey(), entry.getValue());
            }
        }
        return bj_request;
    }

    public static IHttpParams createHttpParams() {
        return new HttpParams();
    }

    /**
     * Sends with the caller's HTTP method and does no signing, no gsx header setup and no login
     * check; start and failure are both sent to Tracker.
     */
    public static <Result extends BaseResultModel> void doNewNetRequest(final Context context, final String url, RequestParams.HttpMethod requestMethod, IHttpParams httpParam, final int requestCode, Class<Result> classOfT, final IHttpResponse<Result> handler) {
        RequestParams request = createBJParams(url, httpParam);
        request.setHttpMethod(requestMethod);

        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("params", httpParam.toString());
        Tracker.trackD("doNewNetRequest请求接口", map, "");
        try {
            RequestCall requestCall = mNetworkUtil.doNetworkRequest(request, new INetRequestListener<Result>() {
                @Override
                public void onSuccess(Result data, Map<String, String> headers, RequestParams requestConfig) {
                    // For BooleanResultModel, isSuccess mirrors whether the body code is 0.
                    if (data instanceof BooleanResultModel) {
                        ((BooleanResultModel) data).isSuccess = data.code == 0;
                    }
                    // With a non-null context, handlers always receive a non-empty message. An empty
                    // server msg is replaced with a localized generic error.
                    if (TextUtils.isEmpty(data.msg) && context != null) {
                        data.msg = context.getString(R.string.pay_sdk_server_api_error);
                    }
                    // Code 0 goes to onSuccess; any other code goes to onFailed with the body's
                    // code and msg, and both branches on getResult build the same error.
                    if (data.code == 0) {
                        handler.onSuccess(data, requestCode);
                    } else {
                        if (data.getResult() == null) {
                            handler.onFailed(new HttpResponseError(data.code, data.msg), requestCode);
                        } else {
                            handler.onFailed(new HttpResponseError(data.code, data.msg), requestCode);
                        }
                    }
                }

                @Override
                public void onFailure(NetResponseError error, RequestParams requestConfig) {
                    // A transport or parse failure is reported with the HTTP code and reason from
                    // the network layer.
                    HttpResponseError httpError = new HttpResponseError(error.getHttpCode(), error.getReason());
                    if (error.getHttpCode() == HttpResponseError.ERROR_PARSE) {
                        httpError.setCode(HttpResponseError.ERROR_PARSE);
                    }
                    handler.onFailed(httpError, requestCode);

                    HashMap<String, String> map0 = new HashMap<>();
                    map0.put("netResponseError", httpError.toString());
                    map0.put("requestParams", requestConfig.toString());
                    Tracker.trackD("doNewNetRequest请求接口失败", map0, "");
                }
            }, classOfT);
            // Only calls with a Context are recorded, so calls made without one cannot be reached
            // by cancel.
            if (context != null) {
                LinkedList<RequestCall> requests = null;
                if (mRequests.containsKey(context)) {
                    requests = mRequests.get(context);
                } else {
                    requests = new LinkedList<>();
                    mRequests.put(context, requests);
                }
                requests.add(requestCall);
            }
        } catch (Exception e) {
            // Any exception while starting the call is reported to the handler as ERROR_UNKNOWN
            // with a localized message.
            handler.onFailed(new HttpResponseError(HttpResponseError.ERROR_UNKNOWN,
                    context.getString(R.string.pay_sdk_unknown_error)), requestCode);
            Tracker.trackE(new Throwable("ApiUtils Exception", e), null, "");
        }
    }

    /**
     * Before the request is built, five fields are added: gsxtime in whole seconds (12345678 ms
     * gives "12345"), gsxplatform as "android-" plus the SDK level, an empty device id, and 0 for
     * longitude and latitude. They therefore appear in both the body and the signature.
     */
    public static <Result extends BaseResultModel> void doNetRequest(final Context context, final String url, IHttpParams httpParam, final int requestCode, Class<Result> classOfT, final IHttpResponse<Result> handler) {
        String token = "";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String platform = "android-" + Build.VERSION.SDK_INT;
        String deviceId = "";
        int lng = 0;
        int lat = 0;
        httpParam.put("gsxtime", time);
        httpParam.put("gsxplatform", platform);
        httpParam.put("gsxdeviceid", deviceId);
        httpParam.put("gsxlng", lng);
        httpParam.put("gsxlat", lat);
        RequestParams request = createBJParams(url, httpParam);
        request.setHttpMethod(RequestParams.HttpMethod.POST);
        try {
            // The sign covers the same parameters as the body. If encodeSign throws for null
            // params or an empty URL, token stays "" and the request goes out with an empty sign.
            token = encodeSign(url, Constants.PAY_KEY, Constants.PAY_TOKEN, httpParam);
        } catch (NullPointerException ignored) {
        }
        checkCommonRequestParams(request, token);
        try {
            RequestCall requestCall = mNetworkUtil.doNetworkRequest(request, new INetRequestListener<Result>() {
                @Override
                public void onSuccess(Result data, Map<String, String> headers, RequestParams requestConfig) {
                    if (data instanceof BooleanResultModel) {
                        ((BooleanResultModel) data).isSuccess = data.code == 0;
                    }
                    if (TextUtils.isEmpty(data.msg) && context != null) {
                        data.msg = context.getString(R.string.pay_sdk_server_api_error);
                    }
                    if (data.code == 0) {
                        handler.onSuccess(data, requestCode);
                    } else {
                        if (data.getResult() == null) {
                            handler.onFailed(new HttpResponseError(data.code, data.msg), requestCode);
                        } else {
                            handler.onFailed(new HttpResponseError(data.code, data.msg), requestCode);
                        }
                    }
                }

                @Override
                public void onFailure(NetResponseError error, RequestParams requestConfig) {
                    HttpResponseError httpError = new HttpResponseError(error.getHttpCode(), error.getReason());
                    if (error.getHttpCode() == HttpResponseError.ERROR_PARSE) {
                        httpError.setCode(HttpResponseError.ERROR_PARSE);
                    }
                    handler.onFailed(httpError, requestCode);
                }
            }, classOfT);
            if (context != null) {
                LinkedList<RequestCall> requests = null;
                if (mRequests.containsKey(context)) {
                    requests = mRequests.get(context);
                } else {
                    requests = new LinkedList<>();
                    mRequests.put(context, requests);
                }
                requests.add(requestCall);
            }
        } catch (Exception e) {
            handler.onFailed(new HttpResponseError(HttpResponseError.ERROR_UNKNOWN,
                    context.getString(R.string.pay_sdk_unknown_error)), requestCode);
        }
    }

    /**
     * Builds the gsxsign value. The pay host is stripped from the URL, and the remaining path is
     * added as pay_url. All keys are sorted, and each pair is joined as ",key#encodedValue". The
     * leading comma is then dropped, and the result is MD5(MD5("token=T,values=V") + "," +
     * gsxkey). Example: params a=1 and b="x y" with path "/p" give V = "a#1,b#x%20y,pay_url#%2Fp".
     */
    protected static String encodeSign(String url, String gsxkey, String token, IHttpParams params) {
        if (params == null) {
            throw new NullPointerException("HttpParams must not be null!");
        }
        if (StringUtils.isEmpty(url)) {
            throw new NullPointerException("Request Url must not be null!");
        }
        if (gsxkey == null) {
            gsxkey = "";
        }
        if (token == null) {
            token = "";
        }
        // When the host is not found, index is -1, so substring(0) keeps the whole URL as pay_url.
        int index = url.indexOf(Constants.getCurrentPayHost());
        // trim host
        url = url.substring(index >= 0 ? index + Constants.getCurrentPayHost().length() : 0);
        Map<String, String> valueMap = new HashMap<>(params.getParams());
        valueMap.put("pay_url", url);
        List<String> keys = new ArrayList<>(valueMap.keySet());
        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuilder values = new StringBuilder();
        try {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = valueMap.get(key);
                // URLEncoder produces form encoding; the replacements turn "+" into %20 and also
                // encode "*" and "~", so the string matches percent-encoding where space is %20.
                values.append(",")
                        .append(key)
                        .append("#")
                        .append(URLEncoder.encode(value, "UTF-8")
                                .replace("+", "%20")
                                .replace("*", "%2A")
                                .replace("~", "%7E"));
            }
        } catch (UnsupportedEncodingException e) {
            // ignore exception
            e.printStackTrace();
        }
        // Guards the substring(1) below against an empty builder.
        if (values.length() == 0) {
            values.append(",");
        }
        String skey = StringUtils.toMD5(String.format("%s,%s", StringUtils.toMD5(String.format("token=%s,values=%s", token, values.substring(1))), gsxkey));
        return skey;
    }

    /**
     * Must run before any request: it selects the API environment first, then fetches the shared
     * network instance.
     */
    public static void init(Context context, BJPay.EnvironmentType environmentType) {
        Constants.refreshApi(environmentType);
        mNetworkUtil = BJNetworkUtil.getInstance(null, context);
    }

    /**
     * Makes no network call: it hands the given mock to onSuccess after delay milliseconds, posted
     * through a Handler on the calling thread's Looper.
     */
    public static <Result extends BaseResultModel> void doRequest(Context context, String url, final IHttpParams params, int networkCode, Class<Result> classOfT, IHttpResponse<Result> response, final Result mock, int delay) {
        Handler handler = new Handler() {

        };
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                response.onSuccess(mock, networkCode);
            }
        }, delay);
    }

    /**
     * 是否进行登录
     *
     * @param context
     * @param uri
     * @param params
     * @param param
     * @param classOfT
     * @param handler
     * @param <Result>
     */
    public static <Result extends BaseResultModel> boolean tryLogin(final Context context, final String uri, final IHttpParams params, final int param, final Class<Result> classOfT, final IHttpResponse<Result> handler) {
        // Returns true when a pay token is available, either in memory or from the cache (a cached
        // token is copied into PAY_TOKEN). Otherwise the request is queued, a login is started if
        // none is running, and false is returned.
        if (StringUtils.isEmpty(Constants.PAY_TOKEN)) {
            Constants.PAY_TOKEN = Constants.getCachePayToken();
            if (StringUtils.isEmpty(Constants.PAY_TOKEN)) {
                // Only the first caller without a token starts the login; later callers only
                // queue. A request with a null handler is never queued, so it is neither replayed
                // nor failed.
                if (!mIsLogining) {
                    mIsLogining = true;
                    if (handler != null) {
                        NetRequest request = new NetRequest();
                        request.context = context;
                        request.url = uri;
                        request.params = params;
                        request.param = param;
                        request.classOfT = classOfT;
                        request.handler = handler;
                        mHoldRequests.add(request);
                    }
                    // On success the queue is replayed. On failure every queued handler receives
                    // the login's error and the login callback's code, not its own request code.
                    AuthApi.login(context, param, new AbsHttpResponse<LoginModel>() {
                        @Override
                        public void onSuccess(@NonNull LoginModel data, int code) {
                            mIsLogining = false;
                            doHoldingRequest();
                        }

                        @Override
                        public void onFailed(@NonNull HttpResponseError e, int code) {
                            mIsLogining = false;
                            noticeLoginFail(e,code);
                        }
                    });
                } else {
                    if (handler != null) {
                        NetRequest request = new NetRequest();
                        request.context = context;
                        request.url = uri;
                        request.params = params;
                        request.param = param;
                        request.classOfT = classOfT;
                        request.handler = handler;
                        mHoldRequests.add(request);
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Arguments captured by tryLogin so a queued request can be replayed after login.
     */
    private static class NetRequest {

        public Context context;
        public String url;
        public int param;
        public IHttpParams params;
        public IHttpResponse handler;
        public Class classOfT;

    }

    /**
     * True from the moment a login starts until its callback runs; it keeps concurrent callers
     * from starting a second login.
     */
    private static boolean mIsLogining = false;
    private static LinkedList<NetRequest> mHoldRequests = new LinkedList<>();

    /**
     * Replays queued requests in arrival order through doNetRequest, which does not re-enter
     * tryLogin, so the queue is not modified while it is iterated; it is cleared afterwards.
     */
    private static void doHoldingRequest() {
        if (mHoldRequests.size() > 0) {
            for (NetRequest holding_net : mHoldRequests) {
                doNetRequest(holding_net.context, holding_net.url, holding_net.params, holding_net.param, holding_net.classOfT, holding_net.handler);
            }
            mHoldRequests.clear();
        }
    }

    private static void noticeLoginFail(@NonNull HttpResponseError e, int code) {
        if (mHoldRequests.size() > 0) {
            for (NetRequest holding_net : mHoldRequests) {
                if(holding_net.handler != null) {
                    holding_net.handler.onFailed(e, code);
                }
            }
            mHoldRequests.clear();
        }
    }

    /**
     * The request is sent right away only when tryLogin finds a token; otherwise it runs later
     * from the login callback.
     */
    public static <Result extends BaseResultModel> void doRequest(Context context, String uri, IHttpParams params, int param, Class<Result> classOfT, IHttpResponse<Result> handler) {
        if(tryLogin(context, uri,params,param,classOfT,handler)){
            doNetRequest(context, uri,params,param,classOfT,handler);
        }
    }

    /**
     * Skips the token check and login queue and goes straight to the unsigned request path.
     */
    public static <Result extends BaseResultModel> void doNewRequest(Context context, String uri, RequestParams.HttpMethod method, IHttpParams params, int param, Class<Result> classOfT, IHttpResponse<Result> handler) {
        doNewNetRequest(context, uri,method, params,param,classOfT,handler);
    }
}

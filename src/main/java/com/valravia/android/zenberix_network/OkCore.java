/*
 * Holds one process-wide OkHttp client and the shared settings around it. init or initWithConfig
 * stores the Application and builds the client. Both build paths attach a NetMonitorInterceptor
 * fed by monitorListener and route DNS through the ZenbeRixDns singleton, re-registering its
 * lookup callback on each build. getClient builds a default client lazily if none exists, so
 * cancelTag and cancelAll also work before init. Common params and headers are plain references
 * that callers set and read, and the Handler is bound to the main looper from the start.
 */
package com.valravia.android.zenberix_network;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_network.config.OkCoreConfig;
import com.valravia.android.zenberix_network.dns.ZenbeRixDns;
import com.valravia.android.zenberix_network.interceptor.NetMonitorInterceptor;
import com.valravia.android.zenberix_network.model.OkHeaders;
import com.valravia.android.zenberix_network.request.GetRequest;
import com.valravia.android.zenberix_network.request.PostRequest;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * OKHTTP管理器
 */
public class OkCore {
    private static final String Tag = "ZenbeRix-OkCore";

    private OkHeaders headers;
    private HashMap<String, String> params;
    private OkHttpClient okHttpClient;
    private Application context;
    /**
     * Created in the private constructor, so it is usable before any init call.
     */
    private Handler uiHandler;

    private OkCoreConfig config;
    private NetMonitorListener monitorListener;
    private ZenbeRixDns.OnHttpDnsLookUpCallback httpDnsLookUpCallback;

    /**
     * Interceptor attached to the current stored client, kept so setNetMonitorListener can swap
     * its listener without rebuilding; createClientByTrustAllCerts makes its own instance that is
     * not stored here.
     */
    private NetMonitorInterceptor netMonitorInterceptor;

    private OkCore() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy holder: the JVM initialises INSTANCE on first access to Holder, and class
     * initialisation makes that thread-safe without explicit locking.
     */
    private static class Holder {
        public static OkCore INSTANCE = new OkCore();
    }

    public static OkCore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 请根据自己的需求进行相应的配置, 建议全局只创建一次 OkHttpClient
     */
    public void init(@NonNull Application data) {
        // Replaces any client built earlier; a listener or DNS callback set before this call is
        // carried into the new client.
        context = data;
        createClientByDefConfig();
    }

    /**
     * Only constructs the request object; T is inferred at the call site and the client is not
     * touched here.
     */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void initWithConfig(@NonNull Application context, @NonNull OkCoreConfig config) {
        this.context = context;
        this.config = config;
        createClientByConfig(config);
    }

    /**
     * With a null config, or a config whose builder is null, no client is stored, and getClient
     * later falls back to the default client.
     */
    private void createClientByConfig(OkCoreConfig config) {
        if (config == null) {
            return;
        }

        netMonitorInterceptor = new NetMonitorInterceptor(monitorListener);

        // Registered before the client is built, so the first lookup already reports through the
        // callback.
        ZenbeRixDns.getInstance().setOnHttpDnsLookUpCallback(httpDnsLookUpCallback);

        if (config.getOkBuilder() != null) {
            // The config's builder already holds its log interceptor, so that one runs before the
            // monitor interceptor; the builder is shared, so each call appends another monitor
            // interceptor to it.
            config.getOkBuilder().addInterceptor(netMonitorInterceptor);
            config.getOkBuilder().dns(ZenbeRixDns.getInstance());

            okHttpClient = config.getOkBuilder().build();
        }
    }


    /**
     * 创建默认Client
     */
    public void createClientByDefConfig() {

        // A new interceptor on every rebuild, so the listener set earlier is carried over.
        netMonitorInterceptor = new NetMonitorInterceptor(monitorListener);

        ZenbeRixDns.getInstance().setOnHttpDnsLookUpCallback(httpDnsLookUpCallback);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Calls from this client use HTTP/1.1 only, 60-second timeouts and retry on connection
        // failure.
        builder.readTimeout(60, TimeUnit.SECONDS)                               //全局的读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)                              //全局的写入超时时间
                .connectTimeout(60, TimeUnit.SECONDS)                            //全局的连接超时时间
                .retryOnConnectionFailure(true)                                  //是否自动重连
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .dns(ZenbeRixDns.getInstance())
                .addInterceptor(netMonitorInterceptor);

        okHttpClient = builder.build();
    }

    /**
     * 创建可支持https请求的Client
     */
    public OkHttpClient createClientByTrustAllCerts() {
        // Returns a separate client without storing it; its interceptor is local, so
        // setNetMonitorListener and release do not reach it.
        NetMonitorInterceptor interceptor = new NetMonitorInterceptor(monitorListener);

        ZenbeRixDns.getInstance().setOnHttpDnsLookUpCallback(httpDnsLookUpCallback);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS)                   //全局的读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)                  //全局的写入超时时间
                .connectTimeout(60, TimeUnit.SECONDS)                //全局的连接超时时间
                .retryOnConnectionFailure(true)                      //是否自动重连
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .dns(ZenbeRixDns.getInstance())
                .addInterceptor(interceptor);

        return builder.build();
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyManagementException e) {
        }
        return ssfFactory;
    }

    /**
     * 获取OkHttpClient
     */
    public OkHttpClient getClient() {
        // Lazy fallback: if neither init path produced a client, the default one is built on first
        // use.
        if (okHttpClient == null) {
            createClientByDefConfig();
        }
        return okHttpClient;
    }

    /**
     * 获取全局公共请求参数
     */
    public HashMap<String, String> getCommonParams() {
        // Null until setCommonParams is called; the map is kept by reference, so later changes by
        // the caller show up here.
        return params;
    }

    /**
     * 获取全局公共请求头
     */
    public OkHeaders getCommonHeaders() {
        return headers;
    }

    public Application getContext() {
        return context;
    }

    public Handler getHandler() {
        return uiHandler;
    }

    /**
     * 设置全局公共请求参数
     */
    public OkCore setCommonParams(@NonNull HashMap<String, String> data) {
        this.params = data;
        return this;
    }

    /**
     * 设置公共请求头
     */
    public OkCore setCommonHeaders(@NonNull OkHeaders data) {
        this.headers = data;
        return this;
    }

    public ZenbeRixDns.OnHttpDnsLookUpCallback getHttpDnsCallback() {
        return httpDnsLookUpCallback;
    }

    /**
     * Stored for the next client build and also registered on the DNS singleton right away, since
     * the current client already resolves through it.
     */
    public void setOnHttpDnsLookUpCallback(ZenbeRixDns.OnHttpDnsLookUpCallback callback){
        this.httpDnsLookUpCallback = callback;

        ZenbeRixDns.getInstance().setOnHttpDnsLookUpCallback(callback);
    }

    /**
     * Kept for interceptors built later and pushed into the current one, so the running client
     * reports to the new listener at once.
     */
    public void setNetMonitorListener(NetMonitorListener listener) {
        monitorListener = listener;

        if (netMonitorInterceptor != null) {
            netMonitorInterceptor.setNetMonitorListener(listener);
        }
    }

    /**
     * Only detaches the monitor listener; the client, context and handler stay in place.
     */
    public void release() {
        setNetMonitorListener(null);
    }

    /**
     * Returns 0 when no config was given, as after init or the lazy getClient path.
     */
    public int getSussCode() {
        if (config != null) {
            return config.getSuccessCode();
        }
        return 0;
    }

    /**
     * Matches request tags with equals, cancelling queued calls first, then running ones; a null
     * tag returns at once instead of matching untagged requests.
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Goes through getClient, so calling this before init first builds a default client with
     * nothing to cancel.
     */
    public void cancelAll() {
        for (Call call : getClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Receives the key/value map that NetMonitorInterceptor reports for each call.
     */
    public interface NetMonitorListener {
        void log(HashMap<String, String> data);
    }

    public static class TrustManager implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }
}

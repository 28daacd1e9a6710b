/*
 * Builds and holds the shared Retrofit instance, with the base URL from Env, Gson conversion and
 * RxJava2 call adapters. The static initializer builds it once when the class loads, and changeAPI
 * or updateRetrofit rebuild and swap it. Later getRetrofit calls see the new instance, while APIs
 * already created from the old one keep its client. The privacy-policy flag is read at build time
 * to choose DNS, and again on every request to decide whether device headers are sent.
 */
package com.callaria.superclass.network.rx.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.network.retrofit.interceptor.AddParamInterceptor;
import com.callaria.superclass.network.retrofit.interceptor.LogInterceptor;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.network.utils.NetworkParamsUtil;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {
    private static final String GAO_TU_HTTP_TAG = "GAO_TU_HTTP_TAG";
    private static final long TIME_OUT_IN_SECONDS = 60L;
    /**
     * Volatile so that a swap made by changeAPI on one thread is seen by getRetrofit on other
     * threads without locking.
     */
    private static volatile Retrofit sRetrofit;

    static {
        // Building here means the first getRetrofit call already finds an instance.
        changeAPI();
    }

    private RetrofitFactory() {

    }

    /**
     * Synchronized so that concurrent rebuilds run one at a time; the last one to finish is the
     * instance that stays.
     */
    public static synchronized void changeAPI() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The custom DNS is chosen only when the policy was already agreed at build time;
        // otherwise OkHttp's system DNS is used until changeAPI runs again.
        if ((Env.isAgreePrivacyPolicy())) { // add dns
            builder.dns(OkHttpDns.getInstance(Env.getApplicationContext()));
        }
        sRetrofit = new Retrofit.Builder()
                .baseUrl(Env.getBaseUrl())
                .client(getOkHttpClient(builder))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so AddParamInterceptor
     * sees the request after the header interceptor has changed it. callTimeout bounds the whole
     * call, including redirects and retries.
     */
    private static OkHttpClient getOkHttpClient(OkHttpClient.Builder builder) {
        // TLS certificate and hostname checks use OkHttp's platform defaults
        builder.connectTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS) // 设置连接超时时间
                .callTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS) // 设置读取超时时间
                .writeTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS) // 设置写入超时时间
                .addInterceptor(OkHttpInterceptors.createHeadersInterceptor())
                .addInterceptor(new AddParamInterceptor());
        return builder.build();// 构建OkHttpClient对象
    }

    @NonNull
    public static Retrofit getRetrofit() {
        return sRetrofit;
    }

    /**
     * Same as changeAPI: it rebuilds the client and swaps the shared instance.
     */
    public static void updateRetrofit() {
        changeAPI();
    }

    private static final class OkHttpInterceptors {

        static Interceptor createHeadersInterceptor() {
            return headers();
        }

        private static Interceptor headers() {
            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // addHeader appends, so a name already on the request keeps its old value
                    // alongside the new one.
                    Request.Builder builder = chain.request().newBuilder();
                    String sessionId = SignInUser.getInstance().getSessionId();
                    // The sid header is left out when the session id is null or empty.
                    if (!TextUtils.isEmpty(sessionId)) {
                        builder.addHeader("sid", sessionId);
                    }
                    // This is checked per request, so agreeing to the policy starts sending device
                    // headers without rebuilding the client.
                    if (Env.isAgreePrivacyPolicy()) {
                        builder.addHeader("tm", String.valueOf(System.currentTimeMillis()));
                        DeviceUtils.getWifiBSSID(Env.getApplication());
                        builder.addHeader("os", "Android");
                        String version = DeviceUtils.getPackageVersion(Env.getApplication());
                        if (version != null) {
                            builder.addHeader("version", version);
                        }
                        String deviceId = DeviceUtils.getDeviceId(Env.getApplication());
                        if (deviceId != null) {
                            builder.addHeader("imei", deviceId);
                        }
                        String osversion = DeviceUtils.getOSversion();
                        if (osversion != null) {
                            builder.addHeader("osversion", osversion);
                        }
                        if (DeviceUtils.getManufacturer() != null) {
                            builder.addHeader("manufacturer",DeviceUtils.getManufacturer());
                        }
                        String model = DeviceUtils.getModel();
                        if (model != null) {
                            builder.addHeader("model", model);
                        }
                        int res[] = DeviceUtils.getScreenResolution(Env.getApplication());
                        // The smaller side always comes first whatever the orientation; for
                        // example, res of {1920, 1080} gives "1080x1920".
                        builder.addHeader("resolution", String.format(Locale.getDefault(), "%dx%d", Math.min(res[0], res[1]), Math.max(res[0], res[1])));

                        String channel = Env.getChannel();
                        if (channel != null) {
                            builder.addHeader("channel", channel);
                        }
                        builder.addHeader("push", "xiaomi"); // for xiaomi
                        String did = DeviceUtils.getDeviceId(Env.getApplication());
                        if (did != null) {
                            builder.addHeader("did", did); //  device Id
                        }
                        // If the user agent cannot be built, the error is logged and the request
                        // goes on without that header.
                        try {
                            builder.addHeader("User-Agent", NetworkParamsUtil.INSTANCE.getUserAgent());
                        } catch (Exception e) {
                            Log.w("RetrofitFactory", Log.getStackTraceString(e));
                        }
                    }

                    // Custom headers are added on every request, whatever the privacy flag, after
                    // the built-in ones; a null map adds nothing.
                    Map<String, String> map = IAppContext.Companion.get().getCustomRequestHeaders();
                    if (map != null) {
                        for (String key : map.keySet()) {
                            builder.addHeader(key, map.get(key));
                        }
                    }
                    // The request goes on with the rebuilt headers; the response is returned
                    // unchanged.
                    return chain.proceed(builder.build());
                }
            };
        }

        @NonNull
        private static Interceptor logging() {
            LogInterceptor interceptor = new LogInterceptor(new LogInterceptor.Logger() {
                @Override
                public void log(String message) {
                    if (Env.isDebug) {
                        Log.i(GAO_TU_HTTP_TAG, message);
                    }
                }
            });
            interceptor.setLevel(LogInterceptor.Level.BODY);
            return interceptor;
        }
    }

    public static class TrustManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            //no need to check
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            //no need to check
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}

/*
 * Holds the app's shared OkHttp client for ordinary requests, with 60-second timeouts, a fixed
 * interceptor chain that adds logging and bypass handling, a custom DNS after privacy consent, and
 * optional certificate pinning. A lazy singleton builds the client once in init from
 * okHttpClientBuilder, and each read of that getter returns a new configured builder that callers
 * can extend. The instance property and getInstance() return the same object.
 */
package com.callaria.superclass.network.retrofit.okhttp

import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.listener.EventListenerFactory
import com.callaria.superclass.network.retrofit.interceptor.AddParamInterceptor
import com.callaria.superclass.network.retrofit.interceptor.BypassInterceptor
import com.callaria.superclass.network.retrofit.interceptor.CacheInterceptor
import com.callaria.superclass.network.retrofit.interceptor.ConnectInterceptor
import com.callaria.superclass.network.retrofit.interceptor.HeaderInterceptor
import com.callaria.superclass.network.retrofit.interceptor.LoggingInterceptor
import com.callaria.superclass.network.retrofit.interceptor.ResponseInterceptor
import com.callaria.superclass.network.retrofit.interceptor.RetryInterceptor
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * okHttp 实例工厂
 * okHttp内部实现了连接池管理,因此无需新建多个实例
 */
class OkHttpClientFactory private constructor() {
    /**
     * The nested object is initialized on the first access to Holder.instance, so creation is lazy
     * and thread-safe through JVM class initialization.
     */
    private object Holder {
        val instance = OkHttpClientFactory()
    }

    private val mOkHttpClient: OkHttpClient

    /**
     * 获取基础的okHttpClient
     * @return okHttpClient
     */
    val okHttp: OkHttpClient
        get() = mOkHttpClient

    /**
     * 获取okHttpClient的builder，用以进行扩展
     */
    val okHttpClientBuilder: OkHttpClient.Builder
        get() {
            val builder = OkHttpClient.Builder()
            // Evaluated per builder, so the shared client reflects the consent state when the
            // singleton was first created; later builders pick up a changed state.
            if (Env.isAgreePrivacyPolicy()) {
                builder.dns(OkHttpDns.getInstance(Env.getApplicationContext()))
            }
            val certificatePinner = CertificatePinner.Builder()
                .add(NetworkConfig.SSLPINNING_DOMAIN, "sha256/DP1pHN3yqZSxsDEvvfbgkflcV5tWXjhFCrIYKF6R0mw=")
                .add(NetworkConfig.SSLPINNING_DOMAIN, "sha256/nKWcsYrc+y5I8vLf1VGByjbt+Hnasjl+9h8lNKJytoE=")
                .add(NetworkConfig.SSLPINNING_DOMAIN, "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                .build()
            builder.connectTimeout(HTTP_CONNECTION_TIMEOUT.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(HTTP_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(HTTP_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            builder.callTimeout(HTTP_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
            builder.eventListenerFactory(EventListenerFactory())
            // Interceptors run in this order on the way out, so the logging interceptor sees a
            // request after the four before it have handled it, and sees the response before they
            // do.
            builder.addInterceptor(HeaderInterceptor())
            builder.addInterceptor(ConnectInterceptor())
            builder.addInterceptor(CacheInterceptor())
            builder.addInterceptor(ResponseInterceptor())
            builder.addInterceptor(LoggingInterceptor.interceptor())
            builder.addInterceptor(RetryInterceptor())
            builder.addInterceptor(AddParamInterceptor())
            builder.addInterceptor(BypassInterceptor())

            // 仅当 isDomainSSLPinningOpen true才开启证书固定
            GTLog.d("OkHttpClientFactory", "isDomainSSLPinningOpen=" + NetworkConfig.getInstance().isDomainSSLPinningOpen() + ",isDebug=" + false)
            // The pinner is always built but attached only when the flag is on; otherwise only the
            // default certificate checks apply.
            if (NetworkConfig.getInstance().isDomainSSLPinningOpen()) {
                builder.certificatePinner(certificatePinner)
            }
            return builder
        }

    /**
     * 构造
     */
    init {
        mOkHttpClient = okHttpClientBuilder.build()
    }

    companion object {
        /**
         * Values are in seconds; the call timeout also caps the whole call, including any retries
         * an interceptor makes inside it, at 60 seconds.
         */
        private const val HTTP_CONNECTION_TIMEOUT = 60
        private const val HTTP_READ_TIMEOUT = 60
        private const val HTTP_WRITE_TIMEOUT = 60
        private const val HTTP_CALL_TIMEOUT = 60

        /**
         * 获取factory实例
         *
         * @return OkHttpClientFactory
         */
        val instance: OkHttpClientFactory
            /**
             * Renaming the property getter on the JVM keeps it from clashing with the explicit
             * getInstance() function, which would otherwise have the same signature.
             */
            @JvmName("instanceValue") get() = Holder.instance

        // Callers use both forms: the property and the getter call.
        fun getInstance(): OkHttpClientFactory = instance
    }
}

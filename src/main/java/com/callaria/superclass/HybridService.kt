/*
 * Exposes hybrid web features through the IHybridService route, mostly by forwarding each call to
 * a helper object for web speed marks, whitelists, X5 readiness and prefetching. The one
 * substantial method, initNoahTask, builds a PrefetchConfig whose network callback turns a
 * prefetch request into an OkHttp call on the hybrid client. That callback runs the call
 * synchronously and reports the status code, lowercased headers and body stream back to the
 * prefetch SDK. Once the config is given to GTPrefetchManager, NoahAutoPrefetchNetHooker is
 * registered with BypassInterceptor, so this prefetch network path exists only after initNoahTask
 * has run.
 */
package com.callaria.superclass

import android.app.Application
import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.noah.prefetch.IPrefetchNetwork
import com.callaria.noah.prefetch.Method
import com.callaria.noah.prefetch.NoahPrefetchManager
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.prefetch.PrefetchDownloadResp
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.hybrid.prefetch.GTPrefetchManager
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper
import com.callaria.superclass.hybrid.prefetch.auto.NoahAutoPrefetchNetHooker
import com.callaria.superclass.hybrid.util.UrlConstants
import com.callaria.superclass.net.HybridOkHttpClientFactory
import com.callaria.superclass.network.retrofit.interceptor.BypassInterceptor
import com.callaria.superclass.perf.WebPagePerfV2
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.util.AddParamToH5Util
import com.callaria.superclass.util.HybridRockHelper
import com.callaria.superclass.util.X5ReadyEngine
import com.callaria.superclass.whitelist.WebWhitelistHelper

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 暴露服务，供外部调用
 */
@Route(path = "/hybrid/hybrid_service")
class HybridService : IHybridService {
    /**
     * Only logs at error level; the context is ignored and no state is set up here.
     */
    override fun init(context: Context?) {
        Log.e("HybridService", "HybridService init")
    }

    override fun markClickForWebSpeed(url: String?, type: String?, source: String?) {
        WebPagePerfV2.markClick(url, type, source)
    }

    override fun clearAllWebSpeed() {
        WebPagePerfV2.clearAll()
    }

    override fun updateWhitelist() {
        WebWhitelistHelper.updateWhitelist()
    }

    /**
     * Uses external storage when externalCacheDir is non-null and falls back to the internal
     * cacheDir otherwise, giving a path such as <cacheDir>/noah/prefetch; the directory is not
     * created here.
     */
    override fun getNoahCacheDir(): String {
        val cacheDir =
            IAppContext.application.externalCacheDir?.path ?: IAppContext.application.cacheDir.path
        return "$cacheDir/noah/prefetch"
    }

    override fun isX5Ready(): Boolean {
        return X5ReadyEngine.isX5Ready()
    }

    override fun saveX5Ready() {
        X5ReadyEngine.saveX5Ready()
    }

    override fun isCheckTbsFail(): Boolean {
        return X5ReadyEngine.isCheckTbsFail()
    }

    override fun saveCheckTbsFail() {
        X5ReadyEngine.saveCheckTbsFail()
    }

    override fun setBizTypeAndName(bizType: String?, bizName: String?) {
        AddParamToH5Util.setBizTypeAndName(bizType, bizName)
    }

    //public API for prefetch
    override fun prefetchSSR(urls: MutableList<String>?) {
        // Passes the list on as given, even when it is null or empty.
        GTPrefetchManager.prefetchSSRByCDNAsync(urls)
    }

    override fun getPrefetchSSRData(url: String?): File? {
        // A null url becomes an empty string, so GTPrefetchManager always receives a non-null key.
        return GTPrefetchManager.getPrefetchData(url ?: "")
    }

    override fun clearAllCache() {
        NoahPrefetchManager.clearAll()
    }

    override fun initNoahTask(application: Application) {
        //初始化预取SDK
        val config = PrefetchConfig(application, object : IPrefetchNetwork {
            // The prefetch SDK calls this for each download, and the result comes back through
            // callback for both a completed response and an IOException.
            override fun downloadData(
                url: String,
                method: Method,
                headers: Map<String, Any?>,
                body: Map<String, Any?>,
                callback: (resp: PrefetchDownloadResp) -> Unit
            ) {
                //实现预取网络库，用于拿到对应ssr预取数据
                val client = HybridOkHttpClientFactory.hybridHttpClient
                // Each header value is turned into text with toString(), so a null value is sent
                // as the text "null" rather than being skipped.
                val headersBuilder = Headers.Builder()
                for (k: Map.Entry<String, Any?> in headers) {
                    headersBuilder.add(k.key, k.value.toString())
                }
                val requestBuilder = Request.Builder()
                    .url(url)
                    .headers(headersBuilder.build())
                // Only the two POST variants get a body; any other Method leaves the builder on
                // OkHttp's default GET.
                if (method is Method.Post.PostJson) {
                    // The body map is serialized as one JSON object, e.g. {a=1} is sent as
                    // {"a":1}.
                    requestBuilder.post(
                        RequestBody.create(
                            method.mimeType.toMediaTypeOrNull(),
                            JSONObject(body).toString()
                        )
                    )
                } else if (method is Method.Post.PostEncodeForm) {
                    // Builds key=value& pairs in which only values are URL-encoded and keys are
                    // appended as they are, e.g. {q="a b", n=1} gives q=a+b&n=1& before the
                    // trailing & is dropped.
                    val stringBuilder = StringBuilder()
                    for (entry in body) {
                        val key = entry.key
                        val value = entry.value
                        try {
                            stringBuilder.append(key).append("=")
                                .append(
                                    URLEncoder.encode(
                                        value.toString(),
                                        "utf-8"
                                    )
                                )
                                .append("&")
                        } catch (e: UnsupportedEncodingException) {
                            // A failure on one entry is logged and the loop moves on to the next
                            // entry.
                            MyLogger.e("NoahTask", Log.getStackTraceString(e))
                        }
                    }
                    // drop the trailing "&"
                    val postBody = stringBuilder.toString()
                        .let { if (it.isEmpty()) it else it.substring(0, it.length - 1) }
                    requestBuilder.post(
                        RequestBody.create(method.mimeType.toMediaTypeOrNull(), postBody)
                    )
                }
                val call = client.newCall(requestBuilder.build())
                try {
                    // execute() blocks the calling thread until the response or an IOException
                    // arrives.
                    val resp = call.execute()

                    // Header names are lowercased so lookups in this map do not depend on case;
                    // when a name repeats, only its last value is kept.
                    val respHeader = mutableMapOf<String, String>()
                    resp.headers.let {
                        for (i in 0 until resp.headers.size) {
                            respHeader[it.name(i).toLowerCase()] = it.value(i)
                        }
                    }

                    // The body stream is passed on without being read, so reading and closing it
                    // is left to whoever receives the callback.
                    val prefetchDwnResp =
                        PrefetchDownloadResp(resp.code, respHeader, resp.body?.byteStream())

                    callback(prefetchDwnResp)
                } catch (e: IOException) {
                    // A network failure is reported as code -1 with an empty header map, no stream
                    // and the exception message, or a fixed text when the message is null.
                    callback(
                        PrefetchDownloadResp(
                            -1,
                            mutableMapOf(),
                            null,
                            e.message ?: "发生IOException"
                        )
                    )
                }
            }

        })
        // The config carrying the network implementation above reaches GTPrefetchManager before
        // the hooker is registered.
        GTPrefetchManager.initialize(config)

        // refreshAutoPrefetch later acts on this same hooker object.
        BypassInterceptor.register(NoahAutoPrefetchNetHooker)
    }

    override fun refreshAutoPrefetch() {
        NoahAutoPrefetchNetHooker.refreshAutoPrefetch()
    }

    override fun updateHost() {
        UrlConstants.updateHost()
    }

    override fun preCacheByIdle(context: Context) {
        GTPrefetchManager.preCacheByIdle(context)
    }

    override fun releaseCacheIdle() {
        GTPrefetchManager.releaseCacheIdle()
    }

    override fun useNoahPrefetchForDiscoveryTab(): Boolean {
        return NoahPrefetchHelper.useNoahPrefetchForDiscoveryTab()
    }

    override fun useNoahPrefetch(): Boolean {
        return NoahPrefetchHelper.useNoahPrefetch()
    }

    override fun useNoah(): Boolean {
        return NoahPrefetchHelper.useNoah()
    }

    override fun updateHybridDomainWhiteList() {
        HybridRockHelper.updateDomainWhiteList()
    }

    override fun prefetchThirdUrls(urls: MutableList<String>?) {
        // Skips the prefetch call when urls is null or empty.
        if (null != urls && urls.isNotEmpty()) {
            GTPrefetchManager.prefetchSSRByCDNAsync(urls)
        }
    }
}

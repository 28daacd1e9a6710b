/*
 * Holds process-wide settings that Application#onCreate must set through init before anything
 * reads application or appId, which throw until then. It also keeps the environment code that
 * AppConfigManager consults, and a list of OkHttp interceptors that grows through addInterceptor.
 * Alongside these sit the debug flag stored in the framework MMKV, a main-thread Handler, and
 * fixed download links, package names and launch activity names of companion apps.
 */
package com.ixtavan.common_library.app

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.ixtavan.common_library.mmkv.MMKVManager
import okhttp3.Interceptor

object AppConfig {
    /**
     * Defaults to release; init overwrites it with one of the AppConfigManager codes 0 to 3.
     */
    var APP_ENV = AppConfigManager.RELEASSE

    private var applicationValue: Application? = null
    val application: Application @JvmName("application") get() = applicationValue?: throw RuntimeException("Please init in Application#onCreate first.")
    private var appIdValue: String = ""
    val appId: String
        @JvmName("appId") get() {
            // Passing an empty id to init leaves this getter throwing just as if init had not run.
            if (this.appIdValue.isEmpty()) {
                throw RuntimeException("Please init AppId in Application#onCreate first.")
            }
            return this.appIdValue
        }

    private val interceptorList = mutableListOf<Interceptor>()
    /**
     * Exposes the backing mutable list as read-only, so interceptors added later also show up
     * through references taken earlier.
     */
    val interceptors: List<Interceptor> @JvmName("interceptors") get() = this.interceptorList

    // Callers read these in both forms: the property and the getter call.
    fun getApplication(): Application = application

    fun getAppId(): String = appId

    fun getInterceptors(): List<Interceptor> = interceptors
    /**
     * Created on first use and bound to the main looper, so work posted to it runs on the UI
     * thread.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    const val DEVICE_ID_KEY = "device_id_key"

    const val TAG = "KotlinMVP"

    const val DOWNLOAD_READ = "https://cdn.example/apps/appPack/read/readh5.apk"
    const val DOWNLOAD_POEM = "https://cdn.example/apps/appPack/poem/poemh5.apk"//诗词
    const val DOWNLOAD_IDIOM = "https://cdn.example/apps/appPack/idiom/idiomh5.apk"//成语
    const val PACKAGE_NAME_LOVE_READ = "com.valdenix.syrabex.poetry"
    const val PACKAGE_NAME_LOVE_POEM = "com.baijiahulian.syrabex"
    const val PACKAGE_NAME_LOVE_IDIOM = "com.ixtavan.maodouloveidiom"
    const val SPLASH_LOVE_READ = "com.baijiahulian.syrabex.ui.SplashActivity"
    const val SPLASH_LOVE_POEM = "com.baijiahulian.syrabex.ui.SplashActivity"
    const val SPLASH_LOVE_IDIOM = "com.ixtavan.maodouloveidiom.ui.MainActivity"

    fun init(application: Application, appId: String, env: Int) {
        this.applicationValue = application
        this.appIdValue = appId
        this.APP_ENV = env
    }

    fun setDebug(isDebug: Boolean) {
        // Persisted in MMKV, so the flag survives restarts until it is set again.
        MMKVManager.getFrameworkConfigMMKV().setDebug(isDebug)
    }

    // Callers read it in both forms: the property and the call.
    val isDebug: Boolean @JvmName("isDebugValue") get() = isDebug()

    fun isDebug(): Boolean {
        // A null read from the store is treated as not debug.
        return MMKVManager.getFrameworkConfigMMKV().isDebug() ?: false
    }

    fun addInterceptor(interceptor: Interceptor) {
        interceptorList.add(interceptor)
    }
}

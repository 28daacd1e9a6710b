/*
 * Bridges a page's JavaScript to native code: each @JavascriptInterface method logs its call, then
 * forwards to a WebViewJSListener, navigates with ARouter, updates stored user data in MMKV, or
 * posts an EventBus event. WebView runs these methods on its own background thread, not the main
 * thread. So several of them hop to the main thread with GlobalScope.launch(Dispatchers.Main) or
 * runOnUiThread before touching the listener or the UI, while others call the listener straight
 * from the calling thread. The activity is held only weakly, and steps that need it do nothing
 * once it has been cleared. JSON arguments are parsed with org.json or Gson, and malformed input
 * throws out of the method.
 */
package com.ixtavan.syrabex.course.utils

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.AppInstallUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIContactTeacherDto
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIJumpPageDto
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.report.ReportConstants
import com.ixtavan.resource_download.utils.DownloadByGoogle
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Takes the host activity as a WeakReference so this bridge does not keep it alive; after it is
 * collected, activity.get() yields null and every activity-dependent step is skipped.
 */
class WebViewJs constructor(
    private val activity: WeakReference<FragmentActivity>,
    listener: WebViewJSListenerAdapter
) {
    /**
     * The adapter is stored under the interface type, which compiles only because
     * WebViewJSListenerAdapter is a subtype of WebViewJSListener.
     */
    private val jsListener: WebViewJSListener = listener

    /**
     * Callbacks the hosting screen implements. In this class, nativeSpeech, getVoicePermission,
     * callFunctionForJS, methodsIsOk and onPayFinished are invoked on the main thread, while
     * jumpPage, loadFinish, reserveAddTeacher and share are invoked on the thread that called the
     * bridge.
     */
    interface WebViewJSListener {

        /**
         * 加载完毕，取出标题
         */
        fun getWebTitle(title: String)

        fun refreshRights()

        fun reserveAddTeacher(params: WebViewJSIContactTeacherDto?)

        fun showQR()

        //方法是否ok
        fun methodsIsOk()

        fun checkInstallPermission(apkUri: Uri)

        //语音播报
        fun nativeSpeech(speechModel: String)

        fun getVoicePermission()

        fun loadFinish()

        fun jumpPage(params: WebViewJSIJumpPageDto?)

        //执行JS方法并将json作为参数透传
        fun callFunctionForJS(function: String, params: String = "")

        fun handleHorizontalScroll()

        //分享，参数为json字符串
        @Throws(JSONException::class)
        fun share(params: String)
        fun onPayFinished(state: Int)
        fun onPageLoadFinished()
    }

    companion object {
        const val TAG = "WebViewJs"

        //下载apk 参数 idiom  poem read   分别报该服务参数 syrabex-love-idiom  syrabex  valdenix.syrabex.poetry
        const val DOWNLOAD_IDIOM = "idiom"
        const val DOWNLOAD_POEM = "poem"
        const val DOWNLOAD_READ = "read"
        const val entry_mode = "sId"

        const val JUMP_TYPE_IN_H5 = 1  //跳转h5
        const val JUMP_TYPE_MINI_PRO = 2  //跳转小程序
        const val JUMP_TYPE_OUT_H5 = 3 //小程序内跳转H5

        const val JUMP_MINI_MPID_POEM = "1"
        const val JUMP_MINI_MPID_JIAZHANGDUAN = "2"
    }


    @JavascriptInterface
    fun handleHorizontalScroll() {
        XLog.d(TAG, "handleHorizontalScroll")
        // Delivered through EventBus rather than the listener, so any registered subscriber of
        // HorizontalScrollEvent receives it.
        EventBus.getDefault().post(HorizontalScrollEvent())
    }

    @JavascriptInterface
    fun downloadResource(params: String) {
        XLog.d(TAG, "downloadResource $params")
        activity.get() ?: return
    }

    @JavascriptInterface
    fun nativeSpeech(params: String) {
        XLog.d(TAG, "nativeSpeech $params")
        // The JavaScript call arrives off the main thread, so the listener call is posted to
        // Dispatchers.Main and the bridge returns to the page at once.
        GlobalScope.launch(Dispatchers.Main) {
            jsListener.nativeSpeech(params)
        }
    }

    @JavascriptInterface
    fun getVoicePermission() {
        GlobalScope.launch(Dispatchers.Main) {
            jsListener.getVoicePermission()
        }
    }

    /**
     * 兑换成功
     */
    @JavascriptInterface
    fun redeemSuccess(function: String) {
        GlobalScope.launch(Dispatchers.Main) {
            XLog.d(TAG, "redeemSuccess  $function")
            // The argument is treated as the name of a JavaScript function to call back, with
            // empty params.
            jsListener.callFunctionForJS(function)
        }
    }


    @JavascriptInterface
    fun goCustomerService() {
        XLog.d(TAG, "goCustomerService")
        // The activity is used as the navigation context; if it has been cleared, nothing opens.
        activity.get()?.run {
            ARouter.getInstance().build(RouterPath.getAthenaPath()).navigation(this)
        }

    }

    @JavascriptInterface
    fun downloadApp(params: String) {
        XLog.d(TAG, "downloadApp $params")
        GlobalScope.launch(Dispatchers.Main) {
            // An unrecognized params value leaves all three strings empty, and the code still goes
            // on to the install check.
            var packageName = ""
            var activityName = ""
            var downloadUrl = ""
            // Example: params "poem" at time 12345 gives "poem_12345.apk"; the timestamp keeps
            // repeated downloads from sharing a file name.
            var apkName =params+"_"+System.currentTimeMillis()+".apk"
            when (params) {
                DOWNLOAD_IDIOM -> {
                    downloadUrl = "https://cdn.example/feihua/appPack/idiom/idiomh5.apk"
                    packageName = "com.ixtavan.maodouloveidiom"
                    activityName = "com.ixtavan.maodouloveidiom.ui.MainActivity"
                }
                DOWNLOAD_POEM -> {
                    downloadUrl = "https://cdn.example/feihua/appPack/poem/poemh5.apk"
                    packageName = "com.baijiahulian.syrabex"
                    activityName = "com.baijiahulian.syrabex.ui.SplashActivity"
                }
                DOWNLOAD_READ -> {
                    downloadUrl = "https://cdn.example/feihua/appPack/read/readh5.apk"
                    packageName = "com.valdenix.syrabex.poetry"
                    activityName = "com.baijiahulian.syrabex.ui.SplashActivity"
                }
            }
            activity.get()?.run {
                val isInstalled =
                    AppInstallUtils.checkAppInstalled(this, packageName)
                XLog.d(TAG, "是不是存在:$isInstalled $params")
                // An installed app is launched directly; otherwise its APK is downloaded, which
                // first needs the storage permission.
                if (isInstalled) {
                    AppInstallUtils.startAnotherAppByPackageName(this, packageName, activityName)
                } else {
                    // With permission already granted, the download starts at once. Otherwise
                    // permission is requested and the same download runs in onGranted, while
                    // onDenied only shows a toast.
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")){
                        DownloadByGoogle().apply {
                            setLister(object : DownloadByGoogle.IDownloadlister {
                                override fun success(uri: Uri) {
                                    XLog.d(TAG, "download success $uri")
                                    if (uri != null) {
                                        // The downloaded file's Uri goes back to the host, which
                                        // checks the install permission before installing.
                                        jsListener.checkInstallPermission(uri)
                                    }
                                }
                            })
                        }.startDownload(this, downloadUrl,apkName)
                        ToastUtils.showLong("正在下载...")
                    }else{
                        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    DownloadByGoogle().apply {
                                        setLister(object : DownloadByGoogle.IDownloadlister {
                                            override fun success(uri: Uri) {
                                                XLog.d(TAG, "download success $uri")
                                                if (uri != null) {
                                                    jsListener.checkInstallPermission(uri)
                                                }
                                            }
                                        })
                                    }.startDownload(this@run, downloadUrl,apkName)
                                    ToastUtils.showLong("正在下载...")
                                }
                                override fun onDenied() {
                                    ToastUtils.showLong("下载失败，请授予存储权限后再进行下载。。。")
                                }
                            })
                            .request()
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun jumpPage(params: String) {
        XLog.d(TAG, "jumpPage $params")
        val type = object : TypeToken<WebViewJSIJumpPageDto>() {}.type
        // A TypeToken carries the target type; invalid JSON throws from Gson here, before the
        // listener is reached.
        val model = Gson().fromJson<WebViewJSIJumpPageDto>(params, type)
        jsListener.jumpPage(model)
    }

    @JavascriptInterface
    fun changeLevel(params: String) {
        XLog.d(TAG, "changeLevel $params")
        // Outside debug builds, this call only logs.
        if (AppConfig.isDebug()) {
            ToastUtils.showLong("changeLevel $params")
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openDialog(params: String) {
        XLog.d(TAG, "openDialog $params Constants.NEED_SHOW_POP_DIALOGtrue")
        // The JSONObject constructor throws JSONException on malformed input, as declared by
        // @Throws.
        val obj = JSONObject(params)
        obj.optString("transport")
    }

    /**
     * Two overloads let the page call closeWebview with or without an argument; the argument is
     * ignored.
     */
    @JavascriptInterface
    fun closeWebview(params: String) {
        XLog.d(TAG, "closeWebview is called ")
        activity.get()?.finish()
    }

    @JavascriptInterface
    fun closeWebview() {
        XLog.d(TAG, "closeWebview is called ")
        activity.get()?.finish()
    }

    @JavascriptInterface
    fun gotoHome() {
        XLog.d(TAG, "gotoHome is called ")
        // The home URL is read from UserConstants when the UI block runs and is passed as the
        // "url" extra.
        activity.get()?.runOnUiThread {
            val url = UserConstants.userHomePageUrl
            ARouter.getInstance().build(RouterPath.getHomePath())
                .withString("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun changeBGM(data: String) {
        XLog.d(TAG, "changeBGM is called $data")
        val obj = JSONObject(data)
        val isOpen = obj.optBoolean("isBGMOpen")
    }

    @JavascriptInterface
    fun changeAvatar() {
        XLog.d(TAG, "changeAvatar is called")
    }

    @JavascriptInterface
    fun logout() {
        XLog.d(TAG, "logout is called")
        // mmkv user info delete
        MMKVManager.userMMKV.encode("mmkv_userinfo", UserInfo())
        // mmkv token delete
        MMKVManager.setToken("")
        // On the UI thread, the order is: open login, finish this activity, then post
        // LoginOutEvent so other subscribers can react.
        activity.get()?.runOnUiThread {
            ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
            // The reference is read again because the activity may have been collected since the
            // outer check.
            activity.get()?.finish()
            EventBus.getDefault().post(LoginOutEvent())
        }

    }

    @JavascriptInterface
    fun handleIdiomMessage(params: String) {
        XLog.d(TAG, "handleIdiomMessage is called params:$params")
    }

    @JavascriptInterface
    fun openWebview(params: String) {
        activity.get()?.runOnUiThread {
            // Parsing happens inside the UI block, so malformed JSON throws on the main thread
            // rather than back to the page. A missing "url" yields "".
            val url = JSONObject(params).optString("url")
            ARouter.getInstance().build("/ui/CommonWebViewActivity")
                .withString("url", url)
                .navigation()
        }
    }

    @JavascriptInterface
    fun openCocosQuestion(params: String) {
        XLog.d(TAG, "openCocosQuestion $params")
    }


    @JavascriptInterface
    fun openPortraitWebview(params: String?) {
        XLog.d(TAG, "openPortraitWebview----> 传递参数：$params")
        // Null or empty input returns before the activity is touched or JSON is parsed.
        if (params.isNullOrEmpty()) {
            return
        }
        activity.get()?.runOnUiThread {
            var jsonObject = JSONObject(params)
            val url = jsonObject.optString("url")
            val needBackBtn =
                if (jsonObject.has("needBackBtn")) jsonObject.optBoolean("needBackBtn") else true

            ARouter.getInstance().build("/webView/PayWebActivity")
                .withBoolean("needBackBtn", needBackBtn)
                .withString("url", url)
                .navigation()
        }
    }

    @JavascriptInterface
    fun buyCourse(params: String?) {
        XLog.d(TAG, "buyCourse----> 传递参数：$params")
        GlobalScope.launch(Dispatchers.Main) {
        }

    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun handleScroll(params: String) {
        XLog.d(TAG, "handleScroll $params")
        val obj = JSONObject(params)
        val isScrolled = obj.optBoolean("isScrolled")
        activity.get()
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun shareReport(data: String) {
        XLog.d(TAG, "shareReport----> 传递参数：$data")
        XLog.d("BaseJsBridge", "shareReport----> 传递参数：$data")
        // Forwarded on the calling thread; a JSONException thrown by the listener's share
        // propagates out of this method.
        jsListener.share(data)
    }

    /**
     * 方法是否ok
     */
    @JavascriptInterface
    fun methodsIsOk() {
        XLog.d(TAG, "methodsIsOk is called")
        GlobalScope.launch(Dispatchers.Main) {
            jsListener.methodsIsOk()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun growingIoReport(data: String) {
        XLog.d(TAG, "growingIoReport is called $data")
        val obj = JSONObject(data)
        val eventCode = obj.optString("eventName")
        // optString returns "" for a missing key, so an absent eventName is caught here and
        // nothing is reported.
        if (eventCode.isNullOrEmpty()) {
            XLog.d(TAG, "埋点事件名为空")
            return
        }
        val eventSub = obj.optJSONObject("eventSub")
        val map: MutableMap<String, String> = hashMapOf()
        if (eventSub != null) {
            // Every eventSub value is converted to a string. Example:
            // {"eventName":"e","eventSub":{"a":1,"b":true}} reports "e" with {a="1", b="true"},
            // and a JSON null value becomes the text "null".
            val subKeys = eventSub!!.keys()
            while (subKeys.hasNext()) {
                val key = subKeys.next()
                eventSub.opt(key)?.let {
                    map[key] = it.toString()
                }
            }
            ReportConstants.report(eventCode, map)
        } else {
            // Without an eventSub object, the event is reported with no parameter map.
            ReportConstants.report(eventCode)
        }

    }

    @JavascriptInterface
    fun checkAppUpgrade() {
        XLog.d(TAG, "checkAppUpgrade is called")
    }

    @JavascriptInterface
    fun payFinished(state: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            XLog.d(TAG, "state : $state")
            // The page's state integer is passed through unchanged.
            jsListener.onPayFinished(state)
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun updateUserInfo(params: String) {
        XLog.d(TAG, "updateUserInfo $params")
        val obj = JSONObject(params)
        // optString returns a nested object as its JSON text, so "userInfo" may be either a
        // serialized string or an object. Gson then parses it, and the result replaces the stored
        // user entirely rather than merging with it.
        val userInfo = obj.optString("userInfo")
        val user = Gson().fromJson(userInfo, UserInfo::class.java)
        MMKVManager.userMMKV.encode("mmkv_userinfo", user)
    }

    @JavascriptInterface
    fun loadFinish(params: String) {
        XLog.d(TAG, "loadFinish $params")
        // params is only logged; the listener callback takes no arguments.
        jsListener.loadFinish()
    }

    @JavascriptInterface
    fun reserveAddTeacher(params: String) {
        val type = object : TypeToken<WebViewJSIContactTeacherDto>() {}.type
        // Parsed and forwarded like jumpPage, on the calling thread and without a main-thread hop;
        // invalid JSON throws before the listener is reached.
        val model = Gson().fromJson<WebViewJSIContactTeacherDto>(params, type)
        jsListener.reserveAddTeacher(model)
    }


}

/*
 * Hosts a web page in a WebView: it fetches an auth token off the main thread, builds a signed-in
 * vendor URL from the stored user profile and loads it. It handles the page's file inputs by
 * opening a picker or the camera, and passes the results back through the WebView file callback.
 * Activity results go first to JsBridge, then to the file callback. Back presses go either to the
 * page's "getPageBack" handler or to native navigation, depending on two URL lists that
 * pageBackByNative clears.
 */
package com.ixtavan.common_athena.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_athena.config.HostConfig
import com.ixtavan.common_athena.jsbridge.JsBridge
import com.ixtavan.common_athena.utils.FileUtil
import com.ixtavan.common_athena.utils.KeyboardManager
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.utils.FileProviderUtils
import com.ixtavan.common_library.utils.KeyBoardUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.SizeUtils
import com.tbruyelle.rxpermissions3.RxPermissions

import java.io.File
import java.net.URLEncoder

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Back handling is split between the page and native code: URLs listed in
 * handleJsBridgeBackEventByH5Urls or handleBackEventByH5Urls are asked through the "getPageBack"
 * handler, and the rest go straight to pageBackByNative.
 */
class AthenaWebViewActivity : WebBrowserActivity() {
    companion object {

        /**
         * Request codes for chooseFile. The `when` there compares them by equality, not as bit
         * tests. IMAGE (1) and VIDEO_SELECT (2) are OR-ed together into IMAGE_AND_VIDEO (3).
         */
        private const val CHOOSE_FILE_TYPE_DEFAULT = 0
        private const val CHOOSE_FILE_TYPE_IMAGE = 0b1
        private const val CHOOSE_FILE_TYPE_VIDEO_SELECT = 0b10
        private const val CHOOSE_FILE_TYPE_IMAGE_AND_VIDEO =
            CHOOSE_FILE_TYPE_IMAGE or CHOOSE_FILE_TYPE_VIDEO_SELECT
        private const val CHOOSE_FILE_TYPE_CAMERA = 0b100
        /**
         * This is the value that capture mode reaches by adding to 0, so 5 means "record video".
         * It is matched as a whole value, never as IMAGE plus CAMERA bits.
         */
        private const val CHOOSE_FILE_TYPE_VIDEO = 0b101

        /**
         * Both codes are matched in onActivityResult after JsBridge has declined the result.
         */
        private const val REQUEST_FILE_CHOOSER = 1002
        private const val REQUEST_TAKE_PHOTO = 1050

        private const val CHOOSE_FILE_ACCEPT_IMAGE = "image/*"
        private const val CHOOSE_FILE_ACCEPT_VIDEO = "video/*"

        /**
         * This is the only BackType value treated as a real back step; pageBackByNative finishes
         * the activity for any other value.
         */
        const val CLICK_BACK_TYPE_BACK = 0

        const val SHOULDBOOSTLIGHT = "shouldBoostLight"
        private const val TAG = "AthenaWebViewActivity"

        enum class PayType { ALI_PAY, WX_PAY }
    }

    /**
     * Set by onShowFileChooser and answered exactly once, either with URIs or with null for
     * cancel. It is then cleared, so a later chooser call starts fresh.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    private var photoSaveFile: File? = null
    /**
     * Holds the capture target URI between takePhoto and the REQUEST_TAKE_PHOTO result. That
     * result reports this URI rather than the returned intent's data.
     */
    private var photoUri: Uri? = null
    /**
     * Read from the intent in onCreate. getRealUrl maps 2 and 3 to membership labels and any other
     * value to the default label.
     */
    private var rightInfoIsVip = 0
    private var shouldBoostLight = false
    /**
     * Pages whose URL is in either list get their back press sent to the page; pageBackByNative
     * removes the current URL from both lists.
     */
    val handleBackEventByH5Urls = ArrayList<String>()
    val handleJsBridgeBackEventByH5Urls = arrayListOf<String>()
    private var defalutLight = 255f
    private var jsBridge = JsBridge.getDefault()

    /**
     * Runs the delayed log upload. onDestroy clears all of its callbacks, so the upload is dropped
     * if the activity closes within 20 seconds.
     */
    private val mainHandler = Handler()

    /**
     * 获取内容区域的高度
     */
    var contentHeight: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Defaults to 0, which gives the ordinary-user label in the extend parameter.
        rightInfoIsVip = intent.getIntExtra("rightInfoIsVip", 0)
    }

    override fun initView() {
        super.initView()
        // The WebView is set up and the bridge registered before requestToken starts. The page
        // itself is only loaded later, once the token coroutine returns.
        initWebView()
        initJsBridge()
        requestToken()
        initListener()
        sendLog()
    }

    private fun initListener() {
        activityWebAthenaBinding.closeBtn.setOnClickListenerWithEffect(this)
    }

    private fun sendLog() {
        // Uploads the XLog file once, 20 000 ms after the view is set up.
        mainHandler.postDelayed(
            {
                XLog.uploadFile()
            },
            20000
        )
    }

    private fun requestToken() {
        // Runs on IO with a handler that only logs. A failure in the token call or the URL build
        // ends the coroutine silently, and no page is loaded.
        lifecycleScope.launch(
            Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    XLog.d(TAG, "error -> message = ${exception.message}")
                }

            }) {
            val userInfo = MMKVManager.getUserMMKV()
                .decodeParcelable("mmkv_userinfo", UserInfo::class.java, UserInfo())

            // The user's uid is passed, or an empty string when it is absent, with the two counts
            // 5 and 5.
            val middlewareApi = authTokenViewModel.getAthenaAuthToken(userInfo?.uid ?: "", 5, 5)
            // Either of these two response codes ends the session: the stored user and token are
            // reset, login is opened, this activity finishes, and LoginOutEvent is posted. It
            // returns before any URL is built.
            if (middlewareApi?.code == "U0001" || middlewareApi?.code == "E0004") {
                XLog.d("AuthCodeApiRepository", "logout is called")
                MMKVManager.getUserMMKV().encode("mmkv_userinfo", UserInfo())
                MMKVManager.setToken("")
                ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
                finish()
                EventBus.getDefault().post(LoginOutEvent())
                return@launch
            }
            val authToken = middlewareApi?.data
            // Only "***" or an empty string is logged, so the token value never reaches the log.
            XLog.d(TAG, "接口返回token:${if (authToken?.imToken.isNullOrEmpty()) "" else "***"}")
            if (authToken == null) return@launch
            // Note that the imToken field is passed as the first argument of getRealUrl, which
            // becomes its authToken query parameter.
            url = getRealUrl(authToken.imToken, userInfo)
            // Loading the URL and measuring the layout must run on the main thread, so this
            // switches back from IO.
            withContext(Dispatchers.Main) {
                if (!TextUtils.isEmpty(url)) {
                    startLoadUrl(url!!)
                }
                //处理键盘挡住webview的情况
                webView.post { handleH5KeyBoard() }
            }
        }
    }

    /**
     * 处理H5 遮挡
     */
    fun handleH5KeyBoard() {
        // Posted so the root layout's height is read after layout. Reading it before layout could
        // give 0, and contentHeight would then be wrong.
        webView.post {
            // 44 dp is converted to pixels and passed as the action-bar height, together with the
            // measured content height.
            val actionHeight: Int = SizeUtils.dp2px(44f)
            contentHeight = activityWebAthenaBinding.rootLayout.height
            KeyboardManager.assistActivity(this,
                actionHeight,
                0,
                contentHeight,
                KeyboardListener(this),
                true)
        }
    }

    private fun getRealUrl(surveyUrl: String, userInfo: UserInfo?): String {
        var im_vendor_host = ""
        val apiUrl = BackendEnv.instance.apiUrl
        // Picks the vendor host from the backend API URL; any unrecognised URL falls back to the
        // production host.
        when (apiUrl) {
            "https://api.example" -> {
                XLog.d(TAG, "线上环境")
                im_vendor_host = HostConfig.PRODUCT.im_vendor
            }
            "https://test-api.example" -> {
                XLog.d(TAG, "TEST 环境")
                im_vendor_host = HostConfig.DEV.im_vendor
            }
            "https://test-api.example" -> {
                XLog.d(TAG, "BETA 环境")
                im_vendor_host = HostConfig.BETA.im_vendor
            }
            else -> {
                XLog.d(TAG, "其他环境")
                im_vendor_host = HostConfig.PRODUCT.im_vendor
            }
        }
        XLog.d(TAG, "im_vendor_host:${im_vendor_host}")
        // Query values are joined with '&'. Only the nickname fields, the homepage label and
        // extend are URL-encoded; avatar, mobile and customerId are inserted as they are.
        val params = StringBuilder()
        params.apply {
            append("authToken=${surveyUrl}")
            append("&from=sample_app")
            append("&kefuNumber=YOUR_KEFU_NUMBER")
            append("&avatar=${userInfo?.avatarUrl}")
            append("&displayName=${URLEncoder.encode(userInfo?.nickName, "utf-8")}")
            append("&mobile=${userInfo?.phone}")
            append("&userName=${URLEncoder.encode(userInfo?.nickName, "utf-8")}")
            append("&homepage=App" + Uri.encode("示例应用首页", "utf-8"))
            append("&customerId=${userInfo?.userId}")
            // For example, rightInfoIsVip = 3 gives the second label. It is wrapped as one JSON
            // pair, which is then URL-encoded into the extend parameter.
            val rightInfoStr = when (rightInfoIsVip) {
                2 -> "终身卡"
                3 -> "年卡"
                else -> "普通用户"
            }
            val extend = "{\"会员权益\":\"$rightInfoStr\"}"
            XLog.d(TAG, "extend:$extend")
            append("&extend=" + URLEncoder.encode(extend, "utf-8"))
            append("&titlebarLess=1")
        }
        // Result: host + "/auth/authorize?" + query. Only the host and path are logged, which
        // keeps the token out of the log.
        val resultUrl = im_vendor_host + "/auth/authorize?" + params.toString()
        XLog.d(TAG, "resultUrl:$im_vendor_host/auth/authorize")
        return resultUrl

    }

    override fun getIntentData() {
        super.getIntentData()
        // Defaults to false when the extra is absent.
        shouldBoostLight = intent.getBooleanExtra(SHOULDBOOSTLIGHT, false)
    }


    private fun initJsBridge() {
        jsBridge = JsBridge.getDefault()
        // This replaces the instance set at field initialisation. Its onActivityResult gets the
        // first chance at every result, and release() is called in onDestroy.
        jsBridge.registerJsBridgeEvents(this, webView)
    }

    private fun callPhone(phoneNumber: String) {
        try {
            XLog.d(TAG, "callPhone phoneNumber=$phoneNumber")
            val intent = Intent("android.intent.action.DIAL")
            // The whole argument is parsed as the intent's data URI, so the caller must pass it
            // with its scheme included. Failures, such as having no dialer, are only printed.
            val data = Uri.parse(phoneNumber)
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initWebView() {
        try {
            val cookieManager = CookieManager.getInstance()
            // Errors here are swallowed, so cookie setup cannot stop the WebView setup or the
            // download listener below.
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if no app can take
        // it, the error is only printed.
        webView.setDownloadListener { url, _, _, _, _ ->
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun getWebChromeClient(): WebChromeClient {
        return JockeyWebChromeClient()
    }


    private fun chooseFile(fileChooserParams: WebChromeClient.FileChooserParams?) {
        var chooseType = CHOOSE_FILE_TYPE_DEFAULT

        if (fileChooserParams?.isCaptureEnabled == true) {
            fileChooserParams.acceptTypes?.let {
                for (ele in it) {
                    XLog.d(TAG, "acceptTypes.forEach=$ele")
                    when (ele) {
                        CHOOSE_FILE_ACCEPT_IMAGE -> {
                            chooseType += CHOOSE_FILE_TYPE_CAMERA
                            // This `break` leaves the for loop, so a later matching type cannot
                            // add again and push the value past 4 or 5.
                            break
                        }
                        CHOOSE_FILE_ACCEPT_VIDEO -> {
                            chooseType += CHOOSE_FILE_TYPE_VIDEO
                            break
                        }
                    }
                }
            }
        } else {
            fileChooserParams?.acceptTypes?.let {
                for (ele in it) {
                    XLog.d(TAG, "acceptTypes.forEach=$ele")
                    when (ele) {
                        CHOOSE_FILE_ACCEPT_IMAGE -> {
                            chooseType = chooseType or CHOOSE_FILE_TYPE_IMAGE
                        }
                        CHOOSE_FILE_ACCEPT_VIDEO -> {
                            chooseType = chooseType or CHOOSE_FILE_TYPE_VIDEO_SELECT
                        }
                    }
                }
            }
        }
        XLog.d(TAG, "chooseFile: chooseType=$chooseType")
        when (chooseType) {
            CHOOSE_FILE_TYPE_IMAGE -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = CHOOSE_FILE_ACCEPT_IMAGE
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                    REQUEST_FILE_CHOOSER)
            }
            CHOOSE_FILE_TYPE_VIDEO_SELECT -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = CHOOSE_FILE_ACCEPT_VIDEO
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(Intent.createChooser(i, "Video Chooser"),
                    REQUEST_FILE_CHOOSER)
            }
            CHOOSE_FILE_TYPE_IMAGE_AND_VIDEO -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                    REQUEST_FILE_CHOOSER)
            }
            CHOOSE_FILE_TYPE_CAMERA -> {
                takePhoto(CHOOSE_FILE_TYPE_CAMERA)

            }
            CHOOSE_FILE_TYPE_VIDEO -> {
                takePhoto(CHOOSE_FILE_TYPE_VIDEO)
            }
            else -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    REQUEST_FILE_CHOOSER)
            }
        }
    }


    private fun takePhoto(chooseType: Int) {
        val rxPermissions =
            RxPermissions(this)
        // The camera and storage permissions are requested together, and the capture starts only
        // if all of them are granted.
        rxPermissions.request(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    val takeIntent = Intent()
                    if (chooseType == CHOOSE_FILE_TYPE_CAMERA) {
                        takeIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
                        // The output file is named by the current time in milliseconds under the
                        // external DCIM/camera folder.
                        photoSaveFile =
                            FileUtil.create(Environment.getExternalStorageDirectory().path + "/DCIM/camera/IMG_" + System.currentTimeMillis() + ".jpg")
                    } else {
                        takeIntent.action = MediaStore.ACTION_VIDEO_CAPTURE
                        photoSaveFile =
                            FileUtil.create(Environment.getExternalStorageDirectory().path + "/DCIM/camera/VIDEO_" + System.currentTimeMillis() + ".mp4")
                    }
                    // On N and above, the capture app reads through a content URI, so read
                    // permission is granted on the intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The capture app writes to this URI. onActivityResult later sends the same
                    // URI back to the page.
                    photoUri = FileProviderUtils.uriFromFile(this, photoSaveFile)
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takeIntent, REQUEST_TAKE_PHOTO)
                } else {
                    showToastOnTop("权限被禁")
                    // A denied request still answers the callback, with null, so the page is not
                    // left waiting on an open chooser.
                    cancelFilePathCallback()
                }
            }

    }


    override fun onClick(v: View?) {
        when (v) {
            activityWebAthenaBinding.closeBtn -> {
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG,
            "onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data is null=${data == null}")

        // JsBridge claims its own request codes first. When it returns true, the file-chooser
        // callback is left as it is.
        if (jsBridge.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        // Any result other than RESULT_OK, including a back-out from the picker or the camera,
        // reports cancel with null.
        if (resultCode != RESULT_OK) {
            cancelFilePathCallback()
            return
        }
        when (requestCode) {
            REQUEST_FILE_CHOOSER -> {
                if (mUploadCallbackAboveL == null) return
                onActivityResultAboveL(data)
            }
            REQUEST_TAKE_PHOTO -> {
                if (mUploadCallbackAboveL == null) return
                // Capture intents may return no data, so the stored photoUri is wrapped in a new
                // Intent.
                onActivityResultAboveL(Intent().apply { setData(photoUri) })
            }
        }
    }


    private fun onActivityResultAboveL(data: Intent?) {
        if (mUploadCallbackAboveL == null) {
            return
        }
        // Stays empty when data is null. An empty array, not null, is then delivered to the
        // callback.
        var results = arrayOf<Uri>()
        if (data != null) {
            val dataString = data.dataString
            val clipData = data.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount) { index ->
                    clipData.getItemAt(index).uri
                }
            }
            // A single data URI replaces the clip list built above. For example, an intent with
            // both a data URI and 3 clip items delivers only 1 URI.
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        // After one delivery the callback is cleared, so it is never invoked twice.
        mUploadCallbackAboveL?.onReceiveValue(results)
        mUploadCallbackAboveL = null
    }

    private fun cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            // Null is the WebView's cancel signal for a file chooser.
            mUploadCallbackAboveL?.onReceiveValue(null)
            mUploadCallbackAboveL = null
        }
    }

    inner class JockeyWebChromeClient : BaseWebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            XLog.d(TAG, "onShowFileChooser")
            // This replaces any earlier callback that was still pending, without answering that
            // earlier one.
            mUploadCallbackAboveL = filePathCallback
            chooseFile(fileChooserParams)
            // Returning true claims the request, so this activity must later answer the callback
            // with onActivityResultAboveL or cancelFilePathCallback.
            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {

            // Returning true marks every console message as handled, and nothing is logged here.
            return true
        }
    }

    override fun onDestroy() {
        jsBridge.release()
        // Passing null removes every pending message and callback, including the delayed log
        // upload.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        XLog.d(TAG, "onBackPressed is called")
        KeyBoardUtil.hideKeyBoard(this, webView)
        // Both branches send the same BackType 0 payload to "getPageBack"; they differ only in how
        // the JSONObject is built. The keyboard is hidden first.
        if (handleJsBridgeBackEventByH5Urls.contains(webView.url)) {
            val jsonObject = JSONObject()
            jsonObject.put("BackType", CLICK_BACK_TYPE_BACK)
            webView.callHandler("getPageBack", jsonObject)
        } else if (handleBackEventByH5Urls.contains(webView.url)) {
            val params: MutableMap<String, Any> = HashMap()
            params["BackType"] = CLICK_BACK_TYPE_BACK
            webView.callHandler("getPageBack", JSONObject(params))
        } else {
            pageBackByNative(CLICK_BACK_TYPE_BACK)
        }
    }

    /**
     * BackType 0 removes the current URL from both lists and then performs the inherited back
     * step. After that, another back press on the same URL goes to native code.
     */
    fun pageBackByNative(backType: Int) {
        XLog.d(TAG, "pageBackByNative:${backType}")
        if (backType == CLICK_BACK_TYPE_BACK) {
            handleBackEventByH5Urls.remove(webView.url)
            handleJsBridgeBackEventByH5Urls.remove(webView.url)
            super.onBackPressed()
        } else {
            finish()
        }
    }

}

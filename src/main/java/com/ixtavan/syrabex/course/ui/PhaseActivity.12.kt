package com.ixtavan.syrabex.course.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CocosDataModel
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.report.ReportConstants
import com.ixtavan.speech.SpeechManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    lateinit var phaseViewModel: PhaseViewModel

    private var courseTitle: String = ""

    private var refWebView: WeakReference<BaseWebView>? = null

    /**
     * The following overrides are intentionally empty. This screen does nothing for these
     * callbacks.
     */
    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
    }

    override fun showLottieTransition(animType: Int) {
    }

    override fun showMagicStoneLottieOnly(selectErrorNumber: Int, withBackground: Boolean) {
    }

    override fun slientVideo(mute: Boolean) {
    }

    companion object {

        /**
         * Handler on the main looper. It holds the activity only through a WeakReference, so
         * queued messages do not keep a finished activity alive. Once the activity is collected,
         * each branch does nothing.
         */
        class ReportHandler(act: WeakReference<PhaseActivity>) :
            Handler(
                Looper.getMainLooper()
            ) {
            private val activity = act

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val type = msg.what
                XLog.d("PhaseActivity", "ReportHandler type : $type")
                when (type) {
                    // what 2 sends an attendance report. It takes no extra arguments.
                    2 -> {
                        // 上报考勤
                        activity.get()?.reportAttendance()
                    }
                    // what 1 passes arg1 as the report type. obj carries the report time in
                    // seconds.
                    1 -> {
                        // 上报进入或退出，obj 为上报时间（秒）
                        val arg = msg.arg1
                        // Only a boxed Long is accepted as the time. A null obj, or an Int, falls
                        // back to the current time. For example, 1700000000123 ms / 1000 gives
                        // 1700000000 seconds.
                        val currentSecond = if (msg.obj is Long) {
                            msg.obj as Long
                        } else {
                            System.currentTimeMillis() / 1000
                        }
                        activity.get()?.reportEnterOrExit(arg, currentSecond)
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * Main-looper handler driven by the heartbeat. A what 0 message closes the picture book,
         * so it is expected to arrive only after heartbeats have stopped for a while.
         */
        class HeartBeatHandler(private val act: WeakReference<PhaseActivity>) :
            Handler(
                Looper.getMainLooper()
            ) {

            override fun handleMessage(msg: Message) {
                // Ignore the message if the activity has already been collected.
                if (act.get() == null) return

                when (msg.what) {
                    0 -> {
                        XLog.d("PhaseActivity", "finish PICTURE_BOOK_NOT_LANTELOR after heartbeat stops for a while")
                        act.get()?.apply {
                            finishPictureBook()
                        }
                    }

                    else -> {

                    }
                }
            }

        }
    }

    inner class WebCocosBridge() : BaseJsBridge() {


        /**
         * 请求权限
         */
        @JavascriptInterface
        fun requestPermission(params: String) {
            XLog.d("BaseJsBridge", "requestPermission  $params")
            // The CoroutineExceptionHandler only logs, so a failure inside the call does not crash
            // the app.
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "requestPermission error $throwable")
            }) {
                this@PhaseActivity.requestPermission(params)
            }
        }

        /**
         * 检查权限
         */
        @JavascriptInterface
        fun checkPermission(params: String) {
            XLog.d("BaseJsBridge", "checkPermission  $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "checkPermission error $throwable")
            }) {
                this@PhaseActivity.checkPermission(params)
            }
        }

        /**
         * 打开设置页面
         */
        @JavascriptInterface
        fun openRecordSetting(params: String) {
            XLog.d("BaseJsBridge", "openRecordSetting  $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "openRecordSetting error $throwable")
            }) {
                this@PhaseActivity.openRecordSetting()
            }
        }

        /**
         * 朗读接口
         */
        @JavascriptInterface
        fun speech(params: String) {
            XLog.d("BaseJsBridge", "speech is called  $params")
            // Runs on the bridge thread. If no WebView reference is set, the request is dropped.
            refWebView?.let {
                SpeechManager.getInstance().speech(params, it)
            }
        }

        /**
         * 日志回调
         */
        @JavascriptInterface
        fun logan(params: String) {
            XLog.d("BaseJsBridge", "cocos  $params")
        }

        /**
         * 埋点上报
         */
        @JavascriptInterface
        fun growingIoReport(params: String) {
            XLog.d("BaseJsBridge", "growingIoReport  $params")
            val jsonObj = JSONObject(params)
            val eventName = jsonObj.optString("eventName")
            // optString returns an empty string when the key is missing, so such events are not
            // reported.
            if (eventName.isNullOrEmpty()) {
                XLog.d("BaseJsBridge", "埋点事件名为空")
                return
            }
            // Without eventSub, only the event name is reported.
            val eventSub = jsonObj.optJSONObject("eventSub")
            eventSub?.let {
                val map = HashMap<String, Any>()
                val keys = it.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = it.opt(key)
                    // Keys whose value opt returns as null are left out of the map.
                    if (value != null) {
                        map[key] = value
                    }
                }
                ReportConstants.report(eventName, map)
            } ?: run {
                ReportConstants.report(eventName)
            }
        }

        /**
         * 获取课程内存信息
         * @params 课程相关内容，暂时不需要使用
         * 回传内容：
         * courseId 课程信息
         * sessionModel 内容等信息
         * storagePath 素材路径
         * */
        @JavascriptInterface
        fun getCourseModel(params: String) {
            XLog.d("BaseJsBridge", "getCourseModel  $params")
            // Both getCourseModel overloads build the same model, so the page may call it with or
            // without an argument.
            val cocosDataModel = CocosDataModel().apply {
                this.courseId = 100
                this.sessionModel =
                    phaseViewModel.currentQuestionState.value?.currentSession ?: Session()
                this.storagePath =
                    "http://localhost:8887/${CourseManagerV3.getCoursePath(courseTitle)?.substring(
                        ResFilePathConstants.courseRootPath.length)}"

                // The stored theme entry is looked up by the session's themeId. It is split on
                // "###_###".
                val gameThemeList = MMKVManager.getCourseMMKV().decodeString(
                    "cocos_theme_${phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.themeId}",
                    ""
                )?.split("###_###")

                // Exactly two parts are required, and the first is a local path under
                // courseRootPath. The empty default splits into a single part, so gameStoragePath
                // stays unset.
                if (gameThemeList?.size == 2) {
                    this.gameStoragePath =
                        "http://localhost:8887/${gameThemeList[0].substring(ResFilePathConstants.courseRootPath.length)}"
                }
            }
            XLog.d("BaseJsBridge", "getCourseModel $cocosDataModel")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "getCourseModel error $throwable")
            }) {
                this@PhaseActivity.sendCourseModel(cocosDataModel)
            }
        }

        /**
         * 获取课程内存信息
         * 无参数，直接获取
         * */
        @JavascriptInterface
        fun getCourseModel() {
            XLog.d("BaseJsBridge", "getCourseModel ")
            val cocosDataModel = CocosDataModel().apply {
                this.courseId = 100
                this.sessionModel =
                    phaseViewModel.currentQuestionState.value?.currentSession ?: Session()
                this.storagePath =
                    "http://localhost:8887/${CourseManagerV3.getCoursePath(courseTitle)?.substring(
                        ResFilePathConstants.courseRootPath.length)}"

                val gameThemeList = MMKVManager.getCourseMMKV().decodeString(
                    "cocos_theme_${phaseViewModel.currentQuestionState.value?.currentSession?.sessionBody?.themeId}",
                    ""
                )?.split("###_###")

                if (gameThemeList?.size == 2) {
                    this.gameStoragePath =
                        "http://localhost:8887/${gameThemeList[0].substring(ResFilePathConstants.courseRootPath.length)}"
                }
            }
            XLog.d("BaseJsBridge", "getCourseModel $cocosDataModel")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "getCourseModel error $throwable")
            }) {
                this@PhaseActivity.sendCourseModel(cocosDataModel)
            }
        }

        /** h5 下载 cocos 的实际路径，文件夹样式**/
        @JavascriptInterface
        fun downloadGameModel(params: String) {
            XLog.d("BaseJsBridge", "downloadGameModel  $params")
        }

        /** 解压 cocos  文件 **/
        @JavascriptInterface
        fun unZipGameModel(params: String) {
            XLog.d("BaseJsBridge", "unZipGameModel $params")
        }

        /** 退出 cocos **/
        @JavascriptInterface
        fun quitSession(params: String) {
            XLog.d("BaseJsBridge", "quitSession $params")
            this@PhaseActivity.finish()
        }

        /**
         * cocos 加载完成
         */
        @JavascriptInterface
        fun gameLoaded(params: String) {
            XLog.d("BaseJsBridge", "gameLoaded $params")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "gameLoaded error $throwable")
            }) {
                this@PhaseActivity.onGameLoaded(params)
            }
        }

        /**
         * 完成 session， （完成3D关卡）
         */
        @JavascriptInterface
        fun finishSession(params: String) {
            XLog.d("BaseJsBridge", "finishSession")
            // Runs on Dispatchers.IO rather than Main, unlike the UI calls above.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "finishSession error $throwable")
            }) {
                this@PhaseActivity.finishSession()
            }
        }

        /**
         * 3D关卡上报题目结果
         */
        @JavascriptInterface
        fun reportQuestionResult(params: String) {
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "reportQuestionResult error $throwable")
            }) {
                this@PhaseActivity.reportQuestionResult(params)
            }
        }
    }

}

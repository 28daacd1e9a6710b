/*
 * Runs the app's one-time startup, but only in the main process and only once the stored privacy
 * flag is set. After those checks it fills the shared network parameters and device id, installs a
 * zip entry check on Android 14 and later, starts logging and the card manager, then builds a task
 * graph for the scheduler. The graph's unzip and navigation tasks are kept in fields so that the
 * splash screen can later pass them its Activity and root view, and clear them again. All callers
 * share one instance through the companion's app property.
 */
package com.ixtavan.syrabex.confucianism.app

import android.app.Application
import android.os.Build
import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.task.TaskSchedulerServiceManager
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.ProcessUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.XLogCallBack
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.app.initTasks.AiTalkInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.AliPlayerInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.AppStartupData
import com.ixtavan.syrabex.confucianism.app.initTasks.CountdownTask
import com.ixtavan.syrabex.confucianism.app.initTasks.CpuInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.GalleryInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.GotoNextTask
import com.ixtavan.syrabex.confucianism.app.initTasks.InitDatabaseTask
import com.ixtavan.syrabex.confucianism.app.initTasks.ShanYanTask
import com.ixtavan.syrabex.confucianism.app.initTasks.SpeechEvaluatorInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.TTPlayerInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.UnzipAndDynamicTask
import com.ixtavan.syrabex.confucianism.app.initTasks.VolcengineInitTask
import com.ixtavan.syrabex.confucianism.app.initTasks.WebViewPrewarmTask
import com.ixtavan.syrabex.confucianism.app.initTasks.WxInitTask
import com.ixtavan.syrabex.confucianism.ui.card.CardUtil
import com.ixtavan.network.http.constant.CommonParams
import com.ixtavan.network.http.interceptor.ApiInterceptor
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants

import dalvik.system.ZipPathValidator

import java.util.UUID
import java.util.zip.ZipException

import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * The private constructor means the only instance is the one the companion creates; callers reach
 * it through InitManager.app.
 */
class InitManager private constructor() {

    companion object {
        private const val TAG = "InitManager"
        /**
         * SYNCHRONIZED lazy builds exactly one instance, even when several threads first read app
         * at the same time.
         */
        private val appDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InitManager() }

        val app: InitManager
            get() = appDelegate
    }

    private var application: Application? = null

    /**
     * Set only after both the process check and the privacy flag pass, so a call turned away by
     * either check can be made again later and will then run the full startup.
     */
    @Volatile
    private var hasInit = false

    private val scheduler = TaskSchedulerServiceManager()

    private var unzipAndDynamicTask: UnzipAndDynamicTask? = null
    private var gotoNextTask: GotoNextTask? = null

    fun init(application: Application) {
        if (hasInit) {
            return
        }

        this.application = application
        if (!checkProcess()) {
            return
        }

        ActivityLifecycleManager.init(application)

        // Without the privacy flag, startup stops here, after the lifecycle manager has been set
        // up but before any network, logging or task work.
        if (!MMKVManager.privateProtocol) {
            return
        }

        hasInit = true

        // 1. 网络初始化
        initNetwork(application)

        // Android 14+ 设置 ZIP 路径校验回调：允许以 / 开头的条目，拒绝包含 .. 的条目
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Splits each entry path on both kinds of slash and rejects it if any segment is
            // exactly "..". For example "a/../b" and "a\..\b" throw, while "/abs/x" gives segments
            // "", "abs", "x" and passes, and "a..b" passes because it is one segment.
            ZipPathValidator.setCallback(object : ZipPathValidator.Callback {
                override fun onZipEntryAccess(path: String) {
                    if (path.split('/', '\\').any { it == ".." }) {
                        throw ZipException("Invalid zip entry name: $path")
                    }
                }
            })
        }

        // 2. Logan 日志初始化
        initLogan()

        // 3. 初始化卡片管理器
        CardUtil.initCardManager()

        // 执行异步任务DAG
        XLog.d(TAG, "init, 提交版本号: d0824b7dd")
        // Runs last, so network parameters, the device id and logging are already in place when
        // the tasks start.
        buildAndExecuteDag(application)
    }

    /**
     * 开屏 Activity 就绪时，将 Activity 传递给相关任务。
     */
    fun onSplashActivityReady(activity: FragmentActivity, getSplashRoot: () -> ViewGroup) {
        // Logs the time since ApplicationDelegate.sLaunchStart; if the graph has not been built
        // yet, both task fields are null and the two calls below do nothing.
        android.util.Log.i("LAUNCH_PERF", "[InitManager > onSplashActivityReady] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
        unzipAndDynamicTask?.setActivityAndRoot(activity, getSplashRoot)
        gotoNextTask?.setActivity(activity)
    }

    /**
     * The first splash's resource step (ui/SplashActivity runs its own audit check and upgrade check
     * afterwards): unzips the local web resources and records their versions with the dynamic
     * resource manager, as the start-up DAG's unzip task does first.
     */
    suspend fun initResZipAndDynamicRes(): Boolean = UnzipAndDynamicTask().doUnzipLocalWebRes()

    /** 清除 UnzipAndDynamicTask 持有的 Activity 引用 */
    fun clearSplashActivity() {
        // Does nothing when the graph was never built.
        unzipAndDynamicTask?.clearActivity()
    }

    /** 撤掉下载界面 */
    fun detachDownloadUi() {
        unzipAndDynamicTask?.detachDownloadUi()
    }

    /**
     * 构建并执行完整的DAG任务。
     */
    private fun buildAndExecuteDag(application: Application) {
        // A single AppStartupData object is handed to both the ShanYanTask and the GotoNextTask,
        // so the two tasks share it.
        val startupData = AppStartupData()

        // 1. 闪验读取任务
        val shanYanTask = ShanYanTask(startupData)
        // 2. 初始化数据库
        val initDatabaseTask = InitDatabaseTask()
        // 2. 解压文件，依赖数据库任务
        val unzipAndDynamicTask = UnzipAndDynamicTask()
        // 3. 执行倒计时任务
        val countdownTask = CountdownTask()
        // 4. 页面跳转任务
        val gotoNextTask = GotoNextTask(startupData)

        // These apply calls join the tasks to the tasks passed in; unzipAndDynamicTask and
        // gotoNextTask are never put in the list given to execute, so they are reached only
        // through these links.
        unzipAndDynamicTask.apply(initDatabaseTask)
        gotoNextTask.apply(shanYanTask)
        gotoNextTask.apply(unzipAndDynamicTask)
        gotoNextTask.apply(countdownTask)

        // Kept so that onSplashActivityReady, clearSplashActivity and detachDownloadUi can reach
        // the same instances that the scheduler is running.
        this.gotoNextTask = gotoNextTask
        this.unzipAndDynamicTask = unzipAndDynamicTask

        // 异步独立任务
        val webViewTask = WebViewPrewarmTask(application) // WebView 预热
        val volcengineTask = VolcengineInitTask()         // Volcengine SDK
        val speechEvalTask = SpeechEvaluatorInitTask()    // 语音评测
        val wxTask = WxInitTask()
        val aliPlayerTask = AliPlayerInitTask()
        val cpuTask = CpuInitTask()
        val galleryTask = GalleryInitTask()
        val aiTalkTask = AiTalkInitTask()
        val ttPlayerTask = TTPlayerInitTask()

        // Tasks that are not linked to gotoNextTask, such as the WebView and player tasks, are
        // submitted here alongside the linked ones, with no ordering between them set in this
        // file.
        scheduler.execute(
            listOf<NodeTask>(
                shanYanTask, initDatabaseTask, countdownTask, webViewTask,
                volcengineTask, speechEvalTask, wxTask, aliPlayerTask,
                cpuTask, galleryTask, aiTalkTask, ttPlayerTask
            )
        )
    }

    private fun checkProcess(): Boolean {
        val app = application ?: return false
        val processName = ProcessUtil.getCurrentProcessName(app)

        Log.d(TAG, "process $processName")

        // Only an exact match on one of these two names counts, so any other process started by
        // the same app fails the check and skips all startup.
        return processName == "com.ixtavan.syrabex.confucianism"
                || processName == "com.callaria.enjoylearning"
    }
    private fun initLogan() {
        // Logan 日志初始化
        application?.let {
            // Reads the device id from the same key that initNetwork writes, and initNetwork runs
            // earlier in init, so the id is normally present here; a null value becomes "".
            XLog.init(
                it,
                AppConfig.isDebug,
                "com.ixtavan.confucianism",
                UserConstants.userInfo.userId,
                MMKVManager.configMMKV.decodeString("device_id_key", "") ?: "",
                "1",
                "1.40.00"
            )

            XLog.setSendLogCallback(object : XLogCallBack {
                override fun startSend() {
                    val eventBuilder = VolcReportConstants.onEvent("yd_x_log_stat")
                    eventBuilder.addParam("yd_x_log_stat_status", "yd_x_log_stat_send")
                    eventBuilder.report()
                }

                override fun onSendCompleted(statusCode: Int, data: ByteArray?) {
                    val eventBuilder = VolcReportConstants.onEvent("yd_x_log_stat")
                    // Only status 200 counts as success; every other code is reported as a
                    // failure, and the numeric code is attached in both cases.
                    if (statusCode == 200) {
                        eventBuilder.addParam("yd_x_log_stat_status", "yd_x_log_stat_send_success")
                    } else {
                        eventBuilder.addParam("yd_x_log_stat_status", "yd_x_log_stat_send_failure")
                    }
                    eventBuilder.addParam("yd_x_log_stat_send_result_code", statusCode)
                    eventBuilder.report()
                }
            })
        }

        // 开启日志
        XLog.openLog()
        // A failure to open file logging is printed and swallowed, so the console logging opened
        // just above stays on and init goes on.
        try {
            XLog.openFileLog(7)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取渠道ID，获取失败时返回默认值
     */
    internal fun getChannelId(): String {
        // Any exception, including a failed lookup or a failed cast of the service, makes this
        // return "defaultchannel" instead of throwing.
        return try {
            val manager = ServiceManager.getInstance().getService(IBridgeManager::class.java, "bridge_manager") as IBridgeManager
            manager.valdenixConfig.getChannelId()
        } catch (e: Exception) {
            XLog.d(TAG, "Failed to get channelId from bridge: ${e.message}, using default")
            "defaultchannel"
        }
    }

    private fun initNetwork(application: Application) {
        // 获取设备参数
        CommonParams.apply {
            deviceModel = Build.MODEL
            // Each dimension is rounded and joined with "*", so a pair such as (6.4, 3.0) becomes
            // "6*3"; the resolution below joins its pair unchanged, for example (1080, 2400)
            // becomes "1080*2400".
            size = DeviceUtils.getSize(application.applicationContext).let {
                it.first.roundToInt().toString() + "*" + it.second.roundToInt().toString()
            }
            resolution = DeviceUtils.getResolution(application.applicationContext).let {
                it.first.toString() + "*" + it.second.toString()
            }
            memory = DeviceUtils.getRAMSize(application.applicationContext)
            storage = DeviceUtils.getStorageSize(application.applicationContext)
        }

        // 初始化设备ID
        val deviceId = MMKVManager.configMMKV.decodeString("device_id_key", "")
        // A missing id, an empty id or the literal text "null" is replaced by a new random UUID;
        // any other stored id is kept, so the value stays the same across launches.
        if (deviceId.isNullOrEmpty() || deviceId == "null") {
            MMKVManager.configMMKV.encode("device_id_key", UUID.randomUUID().toString())
        }

        // 添加API拦截器
        AppConfig.addInterceptor(ApiInterceptor())
    }


}

/*
 * Runs one launch step off the main thread. It first extracts bundled web and game archives from
 * assets into local directories when they are missing or a stored version marker is below a
 * threshold. It then loads a remote audit/config switch into MMKV and global flags. Last, it
 * starts the dynamic resource upgrade check and suspends until the manager reports that every
 * forced resource has finished. A host screen supplies an activity and a root-view lookup through
 * setActivityAndRoot. The download callbacks use them on the UI thread to show a progress view or
 * dialogs, and clearActivity and detachDownloadUi release them.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.content.DialogInterface
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.ZipUtilJava
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.syrabex.confucianism.config.constant.Constants
import com.ixtavan.user.UserRightInfo
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.manager.BaseResource
import com.ixtavan.maodouldiom.resource.manager.DynamicResourceManager
import com.ixtavan.maodouldiom.resource.ui.DownloadProgressViewController
import com.ixtavan.maodouldiom.resource.ui.SyrabexAppUpgradeDialogFragment
import com.ixtavan.maodouldiom.resource.ui.UninstallTipDialogFragment
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference

// 启动 DAG 节点：解压本地 Web 资源、检查审核开关、初始化动态资源。
// UI 模式（DownloadProgressViewController / Dialog）。


class UnzipAndDynamicTask : NodeTask() {

    companion object {
        private const val TAG = "UnzipAndDynamicTask"
        /**
         * MMKV key for the extraction version marker. It is read by the three version-gated init
         * methods and written only by setCurrentAppVersion after the question archive extracts
         * successfully.
         */
        private const val CUR_VERSION = "cur_version"
    }

    /**
     * Volatile because listener callbacks read it before switching to the UI thread, where it is
     * written. detachDownloadUi resets it, so after a detach ensureUiAttached attaches again to the
     * current root.
     */
    @Volatile internal var uiAttached = false

    /**
     * Weak, so the task does not keep a closed screen alive. It is replaced as a whole reference
     * and is volatile, so callback threads see the latest assignment. Every UI method returns
     * early or falls back when the activity is gone.
     */
    @Volatile private var activityRef: WeakReference<FragmentActivity> = WeakReference(null)

    /**
     * Holds the listener while an upgrade check is in flight and is cleared once
     * initDynamicResource resumes.
     */
    private var dynamicListener: DynamicResourceManager.DynamicResourceUpgradeListener? = null

    /**
     * Evaluated on each attach attempt, so the root is looked up when a download starts, not when
     * it is registered. The default yields null, which makes ensureUiAttached refuse to attach.
     */
    @Volatile private var rootProvider: () -> ViewGroup? = { null }

    /**
     * One controller for the task's lifetime. Attach and detach cycles reuse it, so its state
     * carries across screens.
     */
    internal val downloadProgressController: DownloadProgressViewController = DownloadProgressViewController()

    /**
     * run is not declared as main-thread work, so every view or dialog step below switches threads
     * explicitly through runOnUiThread or withContext(Dispatchers.Main).
     */
    override val runOnMain: Boolean = false

    /**
     * Attaches the progress view once until it is detached. It returns false while no root is available, which
     * is before setActivityAndRoot or after clearActivity. In that case the caller skips showing
     * progress. Called from runOnUiThread because it touches views.
     */
    internal fun ensureUiAttached(): Boolean {
        if (uiAttached) return true
        val root = rootProvider() ?: return false
        downloadProgressController.attach(root)
        // The flag is set only after a successful attach, so a null root leaves it false and the
        // next onDownStart tries again.
        uiAttached = true
        return true
    }

    internal val activity: FragmentActivity?
        get() = activityRef.get()

    /**
     * Registers a listener, asks the manager to check for upgrades, and then suspends on a
     * deferred that only onAllForceFinshed completes. onNetError and the other callbacks show UI
     * but never release the wait, so run does not return until every forced resource is reported
     * done.
     */
    private suspend fun initDynamicResource() {
        val initDynamicDeferred = CompletableDeferred<Unit>()
        val listener = object : DynamicResourceManager.DynamicResourceUpgradeListener {
            // The progress view is attached lazily on the first download start. With no root
            // available, downloading continues without any visible progress.
            override fun onDownStart(maxProgress: Int) {
                activity?.runOnUiThread {
                    if (ensureUiAttached()) {
                        downloadProgressController.showDownloading(maxProgress)
                    }
                }
            }

            override fun onResourceProgressChanged(resource: BaseResource?, progress: Int) {
                // The check runs on the callback thread before posting. While the view is not
                // attached, progress ticks are dropped instead of being queued on the UI thread.
                if (!uiAttached) return
                activity?.runOnUiThread {
                    downloadProgressController.updateProgress(progress)
                }
            }

            // Passes show=false, so the view hides on a normal finish and switches to the failed
            // state when hasForceFailed is true.
            override fun onDownFinshed(hasForceFailed: Boolean) {
                if (!uiAttached) return
                activity?.runOnUiThread {
                    showUploadResouceView(false, hasForceFailed)
                }
            }

            override fun onAppUpgrade(appInfo: DynamicResource) {
                activity?.runOnUiThread {
                    showUpgradeDialog(appInfo)
                }
            }

            override fun onAllForceFinshed(upgradeResCount: Int) {
                XLog.d(TAG, "onAllForceFinshed $upgradeResCount")
                Log.i("LAUNCH_PERF", "[Splash > onAllForceFinshed] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
                // This is the only completion of the deferred, and it resumes initDynamicResource
                // and so run.
                initDynamicDeferred.complete(Unit)
            }

            override fun onNetError() {
                XLog.d(TAG, "onNetError")
                activity?.runOnUiThread {
                    showNetErrorDialog()
                }
            }
        }
        this.dynamicListener = listener
        DynamicResourceManager.app.setDownloadListener(listener)
        // Fallback channel used when the bridge service lookup or getChannelId throws. The
        // exception is only logged.
        var reportChannelId = "defaultchannel"
        try {
            val bridgeManager = ServiceManager.getInstance()
                .getService(IBridgeManager::class.java, "bridge_manager")
            reportChannelId = bridgeManager.valdenixConfig.getChannelId()
        } catch (e: Exception) {
            XLog.d(TAG, "Failed to get channelId: ${e.message}")
        }
        DynamicResourceManager.app.checkUpgradeInfo(reportChannelId, "1.40.00")
        initDynamicDeferred.await()
        // Dropped after the wait. The manager keeps its own registered listener from
        // setDownloadListener.
        dynamicListener = null
    }

    /**
     * Extracts the question archive in three cases: the root directory is missing, the topic-pages
     * index.html is missing, or the stored marker is below 14000. If none of these apply it
     * returns true without touching the files. doUnzipLocalWebRes uses only this method's result
     * to decide success and whether to write the marker.
     */
    private suspend fun initQuestionWeb(): Boolean {
        val path = ResFilePathConstants.webQuestionRootPath
        val courseFile = File(path)
        val isSuccess: Boolean
        if (!courseFile.exists()) {
            // 文件不存在
            XLog.d(TAG, "pay 文件不存在")
            isSuccess = doResCopyAndZip(
                appId = "gx_web_question",
                dirPath = ResFilePathConstants.webQuestionRootPath,
                fileName = "gx_web_question.zip",
                outPath = ResFilePathConstants.webQuestionRootPath + "gx_web_question"
            )
        }else{
            val result = File(courseFile, "gx_web_question/topic-pages/index.html")
            isSuccess = if (!result.exists()) {
                XLog.d(TAG, "index.html ${result.absolutePath} 文件不存在")
                doResCopyAndZip(
                    appId = "gx_web_question",
                    dirPath = ResFilePathConstants.webQuestionRootPath,
                    fileName = "gx_web_question.zip",
                    outPath = ResFilePathConstants.webQuestionRootPath + "gx_web_question"
                )
            } else {
                // MMKV decodeInt returns 0 for an absent key, so a device with extracted files but
                // no marker yet takes the re-extract branch.
                val curVersion = MMKVManager.getConfigMMKV().decodeInt(CUR_VERSION)
                XLog.d(TAG, "curVersion 14000  version $curVersion")

                // 小于某个版本， 需要重新解压文件
                if (curVersion < 14000) {
                    doResCopyAndZip(
                        appId = "gx_web_question",
                        dirPath = ResFilePathConstants.webQuestionRootPath,
                        fileName = "gx_web_question.zip",
                        outPath = ResFilePathConstants.webQuestionRootPath + "gx_web_question"
                    )
                }else{
                    true
                }
            }
        }
        return isSuccess
    }

    /**
     * First deletes dirPath plus the archive name without its extension. For "gx_web_question.zip"
     * that is the same directory as outPath, so stale files never mix with new ones. It then
     * unzips from assets and registers the version under appId only when unzipping did not throw.
     */
    private suspend fun doResCopyAndZip(
        appId : String,
        dirPath: String,
        fileName: String,
        outPath: String
    ): Boolean {
        XLog.d(TAG, "zip路径 START $fileName")
        // Analytics event sent before each extraction attempt, with the archive name as a
        // parameter.
        VolcReportConstants.onEvent("yd_start_unzip_file").addParam("file_name",fileName).report()
        FileUtils.deleteDir(dirPath + FileUtils.removeFileNameExtension(fileName))
        try {
            ZipUtilJava.UnZipAssetsFolder(AppConfig.application, fileName, outPath)
        } catch (e: Exception) {
            XLog.d(TAG, "doCopyAndZip error : ${e.stackTraceToString()}")
            // Reports the archive name, the exception message and the cause's message, or
            // "unknown" when there is no cause, before signalling failure.
            VolcReportConstants.onEvent("yd_unzip_error").addParam("file_name",fileName).addParam("segment",e.message).addParam("message",e.cause?.message ?: "unknown").report()
            return false
        }
        DynamicResourceManager.app.setVersionInfo(appId, outPath)
        return true
    }

    /**
     * Same delete-then-unzip sequence without version registration or analytics. It is used for
     * template archives, which are checked only by the presence of their index.html.
     */
    private suspend fun doResCopyAndZipWithoutVersion(
        dirPath: String,
        fileName: String,
        outPath: String
    ): Boolean {
        XLog.d(TAG, "zip路径 START $fileName")
        FileUtils.deleteDir(dirPath + FileUtils.removeFileNameExtension(fileName))
        try {
            ZipUtilJava.UnZipAssetsFolder(AppConfig.application, fileName, outPath)
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d(TAG, "doCopyAndZip error : ${e.stackTraceToString()}")
            return false
        }
        return true
    }

    /**
     * Any non-null response data sets ISSH from switchFlag and the stored flags from its fields. A
     * null response or null data yields ISSH 0, false flags and a null market_list. An exception
     * skips all writes, so earlier stored values remain, and a toast asks the user to restart.
     */
    private suspend fun checkAuditSwitch(): Unit {
        val checkTimeStart = System.currentTimeMillis()
        Log.i("LAUNCH_PERF", "[Splash > checkAuditSwitch START] total=${checkTimeStart - ApplicationDelegate.sLaunchStart}ms")
        try {
            val response =
                AuditRepo.getInstance().getCheckConfig("")

            Log.i("LAUNCH_PERF", "[Splash > checkAuditSwitch response] diff=${System.currentTimeMillis() - checkTimeStart}ms total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")

            XLog.d(TAG, "getIPhoneCheckConfig ${response?.data}")

            val userRightInfo = UserRightInfo()
            BackendEnv.ISSH =
                if (response != null && response.data != null) response.data!!.switchFlag else 0
            AppConfigManager.getConfigMMKV()
                .encode("market_list", response?.data?.marketList)
            AppConfigManager.getConfigMMKV().encode(
                "need_report_log",
                response != null && response.data != null && response.data!!.logReportFlag
            )
            UserConstants.setUserRightInfo((userRightInfo))

            MMKVManager.getConfigMMKV().encode(
                "new_user_register", response != null && response.data != null && response.data!!.newUserRegister
            )
        } catch (e: Exception) {
            XLog.d(TAG, "checkAuditSwitch exception: ${e.stackTraceToString()}")
            ToastUtils.showLong("网络异常，请重新启动~")
        }
        return Unit
    }

    /**
     * Deletes a directory under courseRootPath but extracts into cocosMainPath, and registers the
     * version under the fixed id "gx_cocos_main".
     */
    private suspend fun doMainResCopyAndZip(fileName: String): Boolean {
        XLog.d(TAG, "zip路径 START $fileName")
        FileUtils.deleteDir(
            ResFilePathConstants.courseRootPath + FileUtils.removeFileNameExtension(
                fileName
            )
        )
        val outPath = ResFilePathConstants.cocosMainPath
        try {
            ZipUtilJava.UnZipAssetsFolder(AppConfig.application, fileName, outPath)
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d(TAG, "doCopyAndZip error : ${e.stackTraceToString()}")
            return false
        }
        DynamicResourceManager.app.setVersionInfo("gx_cocos_main", outPath)
        return true
    }

    /**
     * Uses the same three-case check as initQuestionWeb: missing root, missing index.html, or
     * marker below 14000 leads to extraction. When nothing needs extracting it returns false.
     */
    private suspend fun initCocosMainWeb(): Boolean {
        val courseFile = File(ResFilePathConstants.courseRootPath)
        if (!courseFile.exists()) {
            // 文件不存在
            XLog.d(TAG, "pay 文件不存在")
            return doMainResCopyAndZip("gx_cocos_main.zip")
        } else {
            val result = File(courseFile, "/gx_cocos_main/index.html")
            return if (!result.exists()) {
                XLog.d(TAG, "index.html ${result.absolutePath} 文件不存在")
                doMainResCopyAndZip("gx_cocos_main.zip")
            } else {
                val curVersion = MMKVManager.getConfigMMKV().decodeInt(CUR_VERSION)
                XLog.d(TAG, "curVersion 14000  version $curVersion")
                // 小于某个版本， 需要重新解压文件
                if (curVersion < 14000) {
                    doMainResCopyAndZip("gx_cocos_main.zip")
                } else {
                    false
                }
            }
        }
    }

    /**
     * Small-game archive, following the same check pattern. It returns false when the files are
     * present and the marker is at or above 14000.
     */
    private suspend fun initSmallQuestionWeb(): Boolean {
        val path = ResFilePathConstants.smallGameMainPath
        val courseFile = File(path)
        val isSuccess: Boolean
        if (!courseFile.exists()) {
            // 文件不存在
            XLog.d(TAG, "pay 文件不存在")
            isSuccess = doResCopyAndZip(
                appId = "gx_small_game",
                dirPath = ResFilePathConstants.smallGameMainPath,
                fileName = "gx_small_game.zip",
                outPath = ResFilePathConstants.smallGameMainPath + "gx_small_game"
            )
        }else{
            val result = File(courseFile, "gx_small_game/index.html")
            isSuccess = if (!result.exists()) {
                XLog.d(TAG, "index.html ${result.absolutePath} 文件不存在")
                doResCopyAndZip(
                    appId = "gx_small_game",
                    dirPath = ResFilePathConstants.smallGameMainPath,
                    fileName = "gx_small_game.zip",
                    outPath = ResFilePathConstants.smallGameMainPath + "gx_small_game"
                )
            } else {
                val curVersion = MMKVManager.getConfigMMKV().decodeInt(CUR_VERSION)
                XLog.d(TAG, "curVersion 14000  version $curVersion")
                // 小于某个版本， 需要重新解压文件
                if (curVersion < 14000) {
                    doResCopyAndZip(
                        appId = "gx_small_game",
                        dirPath = ResFilePathConstants.smallGameMainPath,
                        fileName = "gx_small_game.zip",
                        outPath = ResFilePathConstants.smallGameMainPath + "gx_small_game"
                    )
                }else{
                    false
                }
            }
        }
        return isSuccess
    }

    /**
     * Each value of the template map names an archive "<value>.zip". A missing root directory
     * extracts all of them. Otherwise only the templates without "<value>/index.html" are
     * extracted. The results are not collected and no version marker applies.
     */
    private suspend fun initCocosTemplateQuestionWeb() {
        val cocosTemplatePath = ResFilePathConstants.cocosTemplateQuestionMainPath
        val courseFile = File(cocosTemplatePath)
        if (!courseFile.exists()) {
            XLog.d(TAG, "CocosTemplate 文件不存在 解压全部模版题")
            Constants.QUESTION_LANTELOR_COCOS_ZIP_Map.values.forEach {
                doResCopyAndZipWithoutVersion(
                    dirPath = ResFilePathConstants.cocosTemplateQuestionMainPath,
                    fileName = "$it.zip",
                    outPath = ResFilePathConstants.cocosTemplateQuestionMainPath
                )
            }
        } else {
            Constants.QUESTION_LANTELOR_COCOS_ZIP_Map.values.forEach {
                val result = File(cocosTemplatePath, "$it/index.html")
                if (!result.exists()) {
                    XLog.d(TAG, "$it/index.html不存在 开始解压")
                    doResCopyAndZipWithoutVersion(
                        dirPath = ResFilePathConstants.cocosTemplateQuestionMainPath,
                        fileName = "$it.zip",
                        outPath = ResFilePathConstants.cocosTemplateQuestionMainPath
                    )
                }
            }

        }
    }

    /**
     * Runs the four extraction steps in order. For example, with the marker at 0 and the question
     * archive extracting successfully, 14000 is stored, so the next launch skips the version-gated
     * re-extraction as long as the index files exist. If the question step fails, the marker is
     * left as it was and the next launch tries again.
     */
    internal suspend fun doUnzipLocalWebRes(): Boolean {
        XLog.d(TAG, "unzipLocalWebRes")
        // The toast appears on every launch, before it is known whether any extraction is needed.
        ToastUtils.showLong("正在加载资源，请稍等~")
        initCocosMainWeb()
        val isDynamicResourceWebSuccess = initQuestionWeb()
        initSmallQuestionWeb() //小游戏资源
        //模版题解压
        initCocosTemplateQuestionWeb()
        if (isDynamicResourceWebSuccess) {
            setCurrentAppVersion(14000)
        }
        XLog.d(TAG, "INIT WEB success: $isDynamicResourceWebSuccess")
        return isDynamicResourceWebSuccess
    }

    /**
     * The fragment comes from an ARouter path and is cast to the upgrade dialog type. Any failure
     * in building, casting or showing it is caught and printed. Dismissing the dialog with any
     * action calls upgradeResource, which continues the download flow.
     */
    internal fun showUpgradeDialog(appVersion: DynamicResource) {
        XLog.d(TAG, "showUpgradeDialog ${appVersion.uploadType} ${appVersion.version}")
        val fragmentActivity = activity ?: return
        try {
            val nav = ARouter.getInstance()
                .build("/mdLoginui/SyrabexAppUpgradeDialogFragment")
                .withSerializable("key_version", appVersion)
                .navigation(fragmentActivity) as SyrabexAppUpgradeDialogFragment
            nav.setOnDismissListener(
                object : BaseDialogFragment.DialogFragmentDismissListener {
                    override fun onDismiss(action: Int, dialog: DialogInterface) {
                        XLog.d(TAG, "upgradeDialog dismiss, call upgradeResource")
                        DynamicResourceManager.app.upgradeResource()
                    }
                })
            nav.show(fragmentActivity.supportFragmentManager, "AppUpgradeDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The only button finishes the activity. The dynamic-resource wait in initDynamicResource is
     * not completed from here.
     */
    internal fun showNetErrorDialog() {
        val fragmentActivity = activity ?: return
        CommonDialogV2.Builder(fragmentActivity)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(
                drawable(R.mipmap.syrabex_dialog_header_course_reservation_cancel)
            )
            .setTitle("提示")
            .setMessage("网络异常，应用更新资源失败，请尝试重启应用~")
            .setPositiveButton(
                "确定",
                object : Listener {
                    override fun onClick() {
                        fragmentActivity.finish()
                    }
                }
            )
            .show()
    }

    private fun setCurrentAppVersion(curVersion: Int) {
        MMKVManager.getConfigMMKV().encode(CUR_VERSION, curVersion)
    }

    /**
     * isFailed takes precedence over show. For example, (false, true) shows the failed state and
     * (false, false) hides the view.
     */
    internal fun showUploadResouceView(show: Boolean, isFailed: Boolean) {
        if (isFailed) {
            downloadProgressController.showFailed()
        } else if (show) {
            downloadProgressController.showDownloading(0)
        } else {
            downloadProgressController.hide()
        }
    }

    /**
     * onDismiss is reached on each path: no activity, an exception while showing, or a dismissal
     * of the dialog. This is what releases the await in run.
     */
    internal fun showUninstallDialog(onDismiss: () -> Unit) {
        val fragmentActivity = activity
        if (fragmentActivity == null) {
            onDismiss()
            return
        }
        try {
            val dialog = UninstallTipDialogFragment.newInstance()
            dialog.setOnDismissListener(object : BaseDialogFragment.DialogFragmentDismissListener {
                override fun onDismiss(action: Int, dialog: DialogInterface) {
                    onDismiss()
                }
            })
            dialog.show(fragmentActivity.supportFragmentManager, "UninstallDialogFragment")
        } catch (e: Exception) {
            onDismiss()
        }
    }

    /**
     * Only stores references and does not attach anything. The attach happens on the first
     * onDownStart, on the UI thread.
     */
    fun setActivityAndRoot(activity: FragmentActivity, getSplashRoot: () -> ViewGroup?) {
        activityRef = WeakReference(activity)
        this@UnzipAndDynamicTask.rootProvider = getSplashRoot
    }

    /**
     * 清除 Activity 引用和根 View 提供者
     */
    fun clearActivity() {
        // Does not detach the progress view. Callers pair it with detachDownloadUi when the root
        // view itself goes away.
        activityRef = WeakReference(null)
        rootProvider = { null }
    }

    /**
     * Resetting the flag makes the next ensureUiAttached attach the controller again to whatever
     * root is current.
     */
    fun detachDownloadUi() {
        downloadProgressController.detach()
        uiAttached = false
    }

    /**
     * Steps run strictly in order: extraction, audit switch, then the dynamic resource check. Each
     * step suspends until it finishes, so the dynamic check never starts before the local files
     * are in place.
     */
    override suspend fun run() {
        val totalStart = System.currentTimeMillis()
        Log.i("LAUNCH_PERF", "[Splash > UnzipAndDynamicTask START] total=${totalStart - ApplicationDelegate.sLaunchStart}ms")

        // 解压本地动态资源
        val unzipStart = System.currentTimeMillis()
        val unzipSuccess = doUnzipLocalWebRes()
        Log.i("LAUNCH_PERF", "[Splash > unzipLocalWebRes END] diff=${System.currentTimeMillis() - unzipStart}ms success=$unzipSuccess total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
        // Failure does not stop the task. After the uninstall tip is dismissed, the audit check
        // and the dynamic resource setup still run.
        if (!unzipSuccess) {
            // 解压失败，提示卸载重装，等待弹窗关闭
            val dismissed = CompletableDeferred<Unit>()
            // The dialog is shown on the main thread, but the await happens outside withContext,
            // so only this coroutine waits for the dismissal.
            withContext(Dispatchers.Main) {
                showUninstallDialog {
                    dismissed.complete(Unit)
                }
            }
            dismissed.await()
        }

        // 恢复云控审核开关至 MMKV
        checkAuditSwitch()

        // 初始化动态资源
        Log.i("LAUNCH_PERF", "[Splash > initDynamicResource START] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
        // Suspends until onAllForceFinshed fires, so the task's completion marks the moment every
        // forced resource has finished.
        initDynamicResource()

        Log.i("LAUNCH_PERF", "[Splash > UnzipAndDynamicTask END] diff=${System.currentTimeMillis() - totalStart}ms total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
    }
}

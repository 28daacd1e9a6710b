/*
 * Runs the launch screen and decides where the app goes next. On first run it shows a privacy
 * consent dialog that cannot be dismissed by tapping outside. Consenting, or having consented on
 * an earlier launch, unpacks resources on a background thread and then requests audit and config
 * data. The splash animation and that request each set a flag and call initDynamicResource, and
 * only the call that finds both flags true starts the dynamic resource upgrade check. When forced
 * resources finish, gotoNext routes a logged-in user to the evaluation screen and anyone else to
 * the login path.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.DensityUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.string
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.login.PrivateProtocolMessageHelper
import com.ixtavan.syrabex.confucianism.app.INIT_EVENT
import com.ixtavan.syrabex.confucianism.app.InitManager
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.confucianism.databinding.ActivitySplashBinding
import com.ixtavan.syrabex.confucianism.viewmodel.SplashModel
import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.manager.BaseResource
import com.ixtavan.maodouldiom.resource.manager.DynamicResourceManager
import com.ixtavan.maodouldiom.resource.ui.SyrabexAppUpgradeDialogFragment
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserRightInfo
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.meituan.android.walle.WalleChannelReader
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SplashActivity : BaseActivity() {

    private lateinit var mViewBinding: ActivitySplashBinding

    companion object {
        const val TAG = "SplashActivity"

        /**
         * Set to true in onCreate only after the task-root check passes, and nothing in this class
         * sets it back to false.
         */
        var hasOnCreate = false
    }

    lateinit var splashModel: SplashModel

    private var routePath = ""
    private var newUserRegister = false
    /**
     * One of the two gate flags read by checkGoToNext. Either the animation ending or the
     * animation being cancelled sets it. gotoNext clears it.
     */
    private var hasSplashLottieFinished = false
    /**
     * The second gate flag, set on the main thread when checkAuditSwitch finishes, whether the
     * request succeeded or failed.
     */
    var hasInfoCheckFinished = false
    /**
     * Reset to true before each phone-info request and overwritten by its callback, then passed to
     * the login route as "pre_load_phone_status".
     */
    private var preloadPhoneSuccess = true
    /**
     * A default instance that checkAuditSwitch hands to UserConstants. Nothing in this class fills
     * in its fields.
     */
    private var userRightInfo = UserRightInfo()

    /**
     * Registered with DynamicResourceManager in initDynamicResource, before checkUpgradeInfo runs.
     * The progress and visibility callbacks post their view changes through runOnUiThread.
     */
    private val dynamicListener = object : DynamicResourceManager.DynamicResourceUpgradeListener {

        override fun onResourceProgressChanged(resource: BaseResource?, progress: Int) {
            runOnUiThread {
                mViewBinding.downloadProgressLayoutInclude.downloadProgressBar.setProgress(progress)
            }
        }

        override fun onDownFinshed(hasForceFailed: Boolean) {
            runOnUiThread {
                showUploadResouceView(false, hasForceFailed)
            }
        }

        override fun onAllForceFinshed(upgradeResCount: Int) {
            XLog.d(TAG, "onAllForceFinshed $upgradeResCount")
            runOnUiThread {
                // Skips navigation when the activity is already closing, for example after the
                // user pressed the button in the network-error dialog.
                if (!isFinishing && !isDestroyed) {
                    gotoNext()
                }
            }
        }

        override fun onDownStart(maxProgress: Int) {
            runOnUiThread {
                mViewBinding.downloadProgressLayoutInclude.downloadProgressBar.setMax(maxProgress)
                showUploadResouceView(true, false)
            }
        }

        override fun onAppUpgrade(appInfo: DynamicResource) {
            showUpgradeDialog(appInfo)
        }

        override fun onNetError() {
            XLog.d(TAG, "onNetError")
            // The dialog's only button closes the splash, so a failed resource update cannot be
            // skipped from here.
            CommonDialog.Builder(this@SplashActivity)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(com.ixtavan.syrabex.confucianism.R.mipmap.dialog_header_course_reservation_cancel))
                .setTitle("提示")
                .setMessage("网络异常，应用更新资源失败，请尝试重启应用~")
                .setPositiveButton("确定", object : Listener {
                    override fun onClick() {
                        finish()
                    }
                })
                .show()
        }
    }

    /**
     * Attached to the upgrade dialog in showUpgradeDialog. Any dismissal, whatever its action
     * value, resumes the resource upgrade on the IO dispatcher, and failures show only a toast.
     */
    private val uploadDialogDismissListener = object : BaseDialogFragment.DialogFragmentDismissListener {
        override fun onDismiss(action: Int, dialog: DialogInterface) {
            XLog.d(TAG, "uploadDialogDismissListener dismiss")
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                XLog.d(TAG, "initDynamicResource exception : ${exception.stackTraceToString()}")
                ToastUtils.showLong("网络异常，请检查网络哦~")
            }) {
                DynamicResourceManager.app.upgradeResource()
            }
        }
    }

    private var listener: BaseDialogFragment.DialogFragmentDismissListener =
        object : BaseDialogFragment.DialogFragmentDismissListener {
            override fun onDismiss(action: Int, dialog: DialogInterface) {
                if (!MMKVManager.getUserMMKV().decodeBool("private_protocol")) {
                    finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "oncreate")

        // When the launcher icon starts this activity on top of an existing task, this instance
        // closes before any state is set, so a second splash does not run over the open app.
        if (!isTaskRoot) {
            intent?.let {
                val action = it.action
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                    XLog.d(TAG, "return isTaskRoot")
                    finish()
                    return
                }
            }
        }

        // The binding must be inflated before iniView and initDynamicView, which read
        // mViewBinding. EventBus is registered before iniRes can deliver INIT_EVENT.
        hasOnCreate = true
        mViewBinding = ActivitySplashBinding.inflate(layoutInflater)
        splashModel = ViewModelProvider(this)[SplashModel::class.java]

        setContentView(mViewBinding.root)

        EventBus.getDefault().register(this)

        iniView()
        initDynamicView()

        // The consent flag is kept in user MMKV. Agreeing stores it, works out the pad flag,
        // initializes the SDK and then unpacks resources. Declining closes the splash.
        if (!MMKVManager.getUserMMKV().decodeBool("private_protocol")) {
            XLog.d(TAG, "没有同意隐私政策")

            val context = this
            CommonDialog.Builder(context)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(com.ixtavan.syrabex.confucianism.R.mipmap.dialog_header_private_protocol))
                .setTitle(string(com.ixtavan.common_library.R.string.private_protocol_title) ?: "")
                .setMessage(PrivateProtocolMessageHelper.getPrivateProtocolDialogMessage(context))
                .setCancelable(false)
                .setPositiveButton(string(com.ixtavan.common_library.R.string.private_protocol_agree) ?: "", object : Listener {
                    override fun onClick() {
                        MMKVManager.getUserMMKV().encode("private_protocol", true)
                        // IS_PAD is set before changeScreenToFixPad so the pad layout choice sees
                        // the value from this launch.
                        RouterPath.IS_PAD = if (isPad()) 1 else 0

                        changeScreenToFixPad()

                        initSDK()
                        iniRes()
                    }
                })
                .setNegativeButton("不同意", object : Listener {
                    override fun onClick() {
                        finish()
                    }
                })
                .create()
                .show()
        } else {
            XLog.d(TAG, "已经同意隐私政策")

            RouterPath.IS_PAD = if (isPad()) 1 else 0
            changeScreenToFixPad()

            iniRes()
        }
    }

    /**
     * Unpacking runs on the IO dispatcher, and unZipWebResFinished is then called directly rather
     * than posted through EventBus. An exception in either step only logs and shows a toast.
     */
    private fun iniRes() {
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.d("InitManager", "initDynamicResource exception : ${exception.stackTraceToString()}")
            ToastUtils.showLong("网络异常，请检查网络哦~")
        }) {
            InitManager.app.initResZipAndDynamicRes()
            unZipWebResFinished(INIT_EVENT())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        XLog.d(TAG, "onConfigurationChanged ${newConfig.orientation}")
    }

    override fun onStop() {
        super.onStop()

        XLog.d(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()

        XLog.d(TAG, "onDestroy")

        EventBus.getDefault().unregister(this)
    }

    /**
     * Reached both by EventBus and by the direct call in iniRes. An empty device-info string is
     * always passed on.
     */
    @Subscribe
    fun unZipWebResFinished(event: INIT_EVENT) {
        checkAuditSwitch("")
    }

    /**
     * The success path and the exception handler both set hasInfoCheckFinished on the main thread
     * and call initDynamicResource. A failed request therefore still opens the gate, and the
     * config values are left as they were.
     */
    private fun checkAuditSwitch(deviceInfo: String) {

        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.d(TAG, "checkAuditSwitch exception : ${exception.stackTraceToString()}")
            ToastUtils.showLong("网络异常，请重新启动~")

            runOnUiThread {
                hasInfoCheckFinished = true
                initDynamicResource()
            }
        }) {
            // The async call is awaited on the next line, so the request runs in sequence with the
            // rest of the block.
            val checkAuditResponse = async {
                splashModel.getIPhoneCheckConfig(deviceInfo)
            }

            val auditResponse = checkAuditResponse.await()
            XLog.d(TAG, "getIPhoneCheckConfig ${auditResponse?.data}")

            // A null response or null data gives newUserRegister false, ISSH 0 and need_report_log
            // false. market_list is then encoded from a null value.
            newUserRegister = auditResponse?.data?.newUserRegister == true

            BackendEnv.ISSH = auditResponse?.data?.switchFlag ?: 0
            val marketListSet = auditResponse?.data?.marketList
            AppConfigManager.getConfigMMKV().encode("market_list", marketListSet)

            val needReport = auditResponse?.data?.logReportFlag == true
            AppConfigManager.getConfigMMKV().encode("need_report_log", needReport)

            UserConstants.setUserRightInfo(userRightInfo)
            MMKVManager.getConfigMMKV().encode("new_user_register", newUserRegister)

            runOnUiThread {
                hasInfoCheckFinished = true
                initDynamicResource()
            }
        }
    }

    /**
     * Diagonal in inches is the square root of (width/xDpi)² + (height/yDpi)². For example,
     * 1600×2560 px at 320 dpi gives sqrt(5² + 8²) ≈ 9.43, which counts as a pad. 1080×2400 px at
     * 420 dpi gives about 6.27, which counts as a pad only if DeviceUtils.isTablet() returns true.
     */
    private fun isPad(): Boolean {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val xDpi = ScreenUtils.getScreenXDpi()
        val yDpi = ScreenUtils.getScreenYDpi()

        val screenInches = kotlin.math.sqrt((screenWidth * 1.0 / xDpi).pow(2.0) + (screenHeight * 1.0 / yDpi).pow(2.0))

        val isTablet = DeviceUtils.isTablet()

        XLog.d(TAG, "isTablet: $isTablet screenInches: $screenInches ")

        return screenInches >= 8.0 || isTablet
    }

    private fun changeScreenToFixPad() {
        if (RouterPath.ISPAD == 1) {
            // launchWhenResumed holds the margin change and the switch to landscape until the
            // activity is resumed. The block runs only when RouterPath.ISPAD is 1.
            lifecycleScope.launchWhenResumed {
                val layoutParams = mViewBinding.splashIcon.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin =
                    resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_60)
                mViewBinding.splashIcon.layoutParams = layoutParams

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun iniView() {
        val lottieAnimationView = mViewBinding.splashIcon

        lottieAnimationView.playAnimWithoutSystemScaleValue()
        // Clearing existing listeners first leaves exactly one listener, so each end or cancel
        // marks the animation done once.
        lottieAnimationView.removeAllAnimatorListeners()
        lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hasSplashLottieFinished = true
                initDynamicResource()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                hasSplashLottieFinished = true
                initDynamicResource()
            }
        })

        val params = lottieAnimationView.layoutParams
        // Widens the animation when 75% of the screen width is under 400dp converted to pixels. A
        // 1080 px wide screen at density 3 gives 810 < 1200, so the width becomes MATCH_PARENT.
        if (ScreenUtils.getScreenWidth() * 0.75 < DensityUtils.dip2px(lottieAnimationView.context, 400F)) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            lottieAnimationView.layoutParams = params
        }
    }

    private fun initDynamicView() {
        mViewBinding.downloadProgressLayoutInclude.downloadProgressTv.text =
            getString(com.ixtavan.maodouldiom.resource.R.string.res_download_tips)

        mViewBinding.downloadProgressLayoutInclude.downloadProgressLayout.setOnClickListener {
            // Consume clicks so they don't reach the views below
        }
    }

    private fun initSDK() {
        Log.d(TAG, "MainApplication.sHasInit ${MainApplication.sHasInit}")
        // Initializes only when MainApplication reports that it has not done so already, and does
        // nothing if no application instance is available.
        if (!MainApplication.sHasInit) {
            MainApplication.getInstance()?.let { InitManager.app.init(it) }
        }
    }

    private fun gotoNext() {
        XLog.d(TAG, "go to next")

        // Clearing both gates means a later initDynamicResource call cannot start another upgrade
        // check until both flags are set again.
        hasSplashLottieFinished = false
        hasInfoCheckFinished = false

        val user = UserConstants.getUserInfo()
        XLog.d(TAG, "gotoNext is called user:$user  isPad ${RouterPath.ISPAD}")
        // A user with a non-empty uid goes to the evaluation screen with request code 1. The
        // splash stays open until onActivityResult receives RESULT_OK.
        if (user != null && user.uid.length > 0) {
            ARouter.getInstance().build("/app/EvaluationInitActivity").navigation(this, 1)
            return
        }

        routePath = RouterPath.getLoginPath()
        XLog.d(TAG, "path:$routePath")

        preloadPhoneSuccess = true
        // Only result code 1022 leaves preloadPhoneSuccess true. Every other code sends false to
        // the login route.
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            XLog.d(TAG, "preload $code  $result")
            preloadPhoneSuccess = code == 1022
            val postcard = ARouter.getInstance()
                .build(routePath)

            // If the login path resolves to the home path, the evaluation screen opens with
            // request code 1 instead, and the splash is not finished here.
            if (routePath == RouterPath.getHomePath()) {
                ARouter.getInstance().build("/app/EvaluationInitActivity").navigation(this, 1)
                return@getPhoneInfo
            }

            if (routePath == "/app/LanHomeActivity") {
                val target = UserConstants.userHomePageUrl

                postcard.withString("url", target)
            }
            postcard.withBoolean("pre_load_phone_status", preloadPhoneSuccess)
                .navigation(this@SplashActivity)
            // The splash closes right after navigating, with no transition animation, so back does
            // not return to it.
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1 closes the splash. Any other result leaves it showing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish()
        }
    }

    /**
     * Called from the animation end, the animation cancel and both outcomes of checkAuditSwitch.
     * Calls before both flags are true return at once, so whichever step finishes last starts the
     * check.
     */
    fun initDynamicResource() {
        XLog.d(TAG, "hasInfoCheckFinished : $hasInfoCheckFinished  hasSplashLottieFinished: $hasSplashLottieFinished")
        if (!checkGoToNext()) {
            return
        }

        DynamicResourceManager.app.setDownloadListener(dynamicListener)

        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.d(TAG, "initDynamicResource exception : ${exception.stackTraceToString()}")
            ToastUtils.showLong("网络异常，请检查网络哦~")
        }) {
            // Debug builds use a fixed channel. Release builds read the channel from the installed
            // APK with Walle and fall back to an empty string when it is missing or no application
            // instance exists.
            val versionChannel = if (AppConfig.isDebug()) {
                "defaultchannel"
            } else {
                if (MainApplication.getInstance() != null) {
                    WalleChannelReader.getChannel(MainApplication.getInstance()) ?: ""
                } else {
                    ""
                }
            }

            val versionName = "1.23.10"
            DynamicResourceManager.app.checkUpgradeInfo(versionChannel, versionName)
        }
    }

    private fun showUpgradeDialog(appVersion: DynamicResource) {
        XLog.d(TAG, "showUpgradeDialog ${appVersion.uploadType}  ${appVersion.version}")
        // If the route yields something other than SyrabexAppUpgradeDialogFragment, the cast
        // throws. The catch block only prints it and no dialog is shown.
        try {
            val navigation = ARouter.getInstance()
                .build("/loginui/SyrabexAppUpgradeDialogFragment")
                .withSerializable("key_version", appVersion)
                .navigation(this)
            val temp = navigation as SyrabexAppUpgradeDialogFragment

            // When this dialog is dismissed, uploadDialogDismissListener starts the resource
            // upgrade.
            temp.setOnDismissListener(uploadDialogDismissListener)
            temp.show(supportFragmentManager, "AppUpgradeDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showUploadResouceView(show: Boolean, hasForceFailed: Boolean) {
        // A forced failure only swaps in the failure text and leaves the visibility as it is. The
        // progress panel therefore stays on screen showing the failure message.
        if (hasForceFailed) {
            mViewBinding.downloadProgressLayoutInclude.downloadProgressTv.text =
                getString(com.ixtavan.maodouldiom.resource.R.string.res_download_failed)
            return
        }

        mViewBinding.downloadProgressLayoutInclude.downloadProgressLayout.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun checkGoToNext(): Boolean {
        return hasInfoCheckFinished && hasSplashLottieFinished
    }

}

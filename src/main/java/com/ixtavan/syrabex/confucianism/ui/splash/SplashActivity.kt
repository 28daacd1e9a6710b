/*
 * Launch screen that inflates a pad or phone layout and then hands itself to InitManager.app for
 * the startup flow. If the privacy protocol is already accepted, it goes straight to that flow.
 * Otherwise it first shows a privacy dialog: agreeing stores the acceptance, runs initSDK and then
 * starts the same flow, while declining closes the screen. splashRoot keeps the inflated root for
 * the lambda given to onSplashActivityReady. onDestroy clears that root and InitManager's splash
 * references.
 */
package com.ixtavan.syrabex.confucianism.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.string
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.login.PrivateProtocolMessageHelper
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.syrabex.confucianism.app.InitManager
import com.ixtavan.syrabex.confucianism.databinding.ActivitySplashBinding
import com.ixtavan.syrabex.confucianism.databinding.ActivitySplashPadBinding

@SuppressLint("CustomSplashScreen")
@Route(path = "/mdSplash/SplashActivity")
open class SplashActivity : BaseActivity() {

    private var splashRoot: ViewGroup? = null

    /**
     * Returns true, after calling finish, only when this activity is not the root of its task and
     * was started by a MAIN intent with the LAUNCHER category, as when the launcher icon is tapped
     * while the app's task already exists.
     */
    private fun finishIfRestoredFromBackground(): Boolean {
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action
            val isLauncher = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction == Intent.ACTION_MAIN
            if (isLauncher) {
                XLog.d(TAG, "return isTaskRoot")
                finish()
                return true
            }
        }
        return false
    }

    private fun initView() {
        // An IS_PAD value of 1 selects the pad layout, and any other value selects the phone
        // layout.
        val binding: ViewBinding = if (RouterPath.IS_PAD == 1) {
            ActivitySplashPadBinding.inflate(layoutInflater)
        } else {
            ActivitySplashBinding.inflate(layoutInflater)
        }
        setContentView(binding.root)
        // The cast assumes both layouts have a ViewGroup root.
        splashRoot = binding.root as ViewGroup
    }

    /**
     * 展示隐私弹窗，同意或不同意时分别回调
     */
    private fun showPrivacyDialog(onAgreed: () -> Unit, onDisagreed: () -> Unit) {
        // If string() returns null, the title and the agree button text fall back to an empty
        // string.
        CommonDialogV2.Builder(this)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(com.ixtavan.syrabex.confucianism.R.mipmap.dialog_header_private_protocol))
            .setTitle(string(com.ixtavan.common_library.R.string.private_protocol_title) ?: "")
            .setMessage(
                PrivateProtocolMessageHelper.getPrivateProtocolDialogMessage(
                    this
                )
            )
            .setCancelable(false)
            .setPositiveButton(
                string(com.ixtavan.common_library.R.string.private_protocol_agree) ?: "",
                object : Listener {
                    override fun onClick() {
                        onAgreed()
                    }
                }
            )
            .setNegativeButton("不同意", object : Listener {
                override fun onClick() {
                    onDisagreed()
                }
            })
            .create()
            .show(this)
    }

    /**
     * Open so subclasses can replace it; in this class it runs only after the user agrees in the
     * dialog.
     */
    protected open fun initSDK() {
        InitManager.app.init(AppConfig.application)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes only for RESULT_OK on request code 1; other results leave the splash open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        XLog.d(
            TAG,
            "onConfigurationChanged ${newConfig.orientation}"
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips inflation and the privacy check for a duplicate launcher start.
        if (finishIfRestoredFromBackground()) return
        initView()

        if (MMKVManager.getPrivateProtocol()) {
            // 隐私已同意：直接进入启动流程
            InitManager.app.onSplashActivityReady(this) { splashRoot!! }
        } else {
            showPrivacyDialog(
                onAgreed = {
                    Log.i("LAUNCH_PERF", "[Splash > privacyAgreed] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
                    MMKVManager.getUserMMKV().encode("private_protocol", true)
                    initSDK()
                    InitManager.app.onSplashActivityReady(this) { splashRoot!! }
                },
                onDisagreed = {
                    // 不同意：关闭页面
                    finish()
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.d(TAG, "onDestroy")
        // Releases InitManager's hold on this activity and its download UI when the screen is
        // destroyed.
        InitManager.app.clearSplashActivity()
        InitManager.app.detachDownloadUi()
        // After this, the root lambda handed to onSplashActivityReady fails if it is still called.
        splashRoot = null
    }

    override fun onStop() {
        super.onStop()
        XLog.d(TAG, "onStop")
    }

    companion object {
        const val TAG = "SplashActivity"
    }
}

/*
 * Hosts the main React Native fragment in a full activity reached through an ARouter route.
 * onCreate sets the orientation from the screenType extra, injects targetName and styles the
 * system bars. It then adds one fragment whose props are the intent extras plus a few launch
 * values. The orientation lifecycle callbacks registered in onCreate are removed in onDestroy.
 * onResume writes targetName to a shared global again.
 */
package com.callaria.superclass

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.callaria.superclass.base.runtime.rn.RN_PAGE_TARGET_NAME
import com.callaria.superclass.utils.UploadFileUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.superclass.rn.R
import com.superclass.rn.databinding.ActivityReactNativeBinding

import org.wonday.orientation.OrientationActivityLifecycle

/**
 * Shared by the whole process. It is true until the first activity's onCreate has built its props,
 * then false for every later launch.
 */
var isFirstOpenRN: Boolean = true

/**
 * 启动 React Native
 */
@Route(path = "/react_native/mainActivity")
open class RNMainActivity : AppCompatActivity() {
    @Autowired
    @JvmField
    var targetName: String = ""
    private val binding by lazy { ActivityReactNativeBinding.inflate(layoutInflater) }
    private fun initView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ReactNativeManager.mReactNativeHost.reactInstanceManager.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Null is passed instead of the saved state, so fragments from an earlier instance are not
        // restored and a fresh one is added below.
        super.onCreate(null)
        //用于将界面直接显示为横屏
        val shouldLandScape = intent.getStringExtra("screenType") == "1"
        requestedOrientation = if (shouldLandScape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        DisplayMetricsHolder.initDisplayMetrics(this)
        RN_PAGE_TARGET_NAME = targetName

        this.getApplication().registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
        ARouter.getInstance().inject(this)
        // Full screen and a hidden status bar apply only in landscape. Both bars are made
        // transparent in either orientation.
        ImmersionBar.with(this).apply {
            this.fullScreen(shouldLandScape)
            this.transparentStatusBar()
            this.transparentNavigationBar()
            if (shouldLandScape) {
                this.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            }
        }.init()
        //融合 RN
        setContentView(binding.root)
        // The intent's extras bundle is extended in place. startTime becomes 0 when absent, and
        // from may be stored as null.
        val appProperty = intent.extras ?: Bundle()
        appProperty.putString("targetName", targetName)
        appProperty.putBoolean("isFirstOpenRN", isFirstOpenRN)
        appProperty.putLong("startTime", intent.getLongExtra("startTime", 0L))
        appProperty.putString("from", intent.getStringExtra("from"))
        supportFragmentManager.beginTransaction().run {
            add(
                R.id.reactNativeFragment,
                RNMainFragment.newInstance("MyReactNativeApp", appProperty)
            )
            // Runs the add at once and does not fail if state has already been saved.
            commitNowAllowingStateLoss()
        }
        isFirstOpenRN = false
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        UploadFileUtils.getInstance().destroy(this)
        // Removes the same singleton instance that onCreate registered.
        this.getApplication().unregisterActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    }

    override fun onResume() {
        super.onResume()
        // Sets the shared target name again each time this activity resumes, so it follows the
        // page in front.
        RN_PAGE_TARGET_NAME = targetName
    }

}

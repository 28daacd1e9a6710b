/*
 * Shows a React Native component inside a transparent dialog fragment and sends its back presses
 * and visibility changes to the React side. The component name, props bundle and launch config are
 * set by newInstance. onCreate registers the fragment with ReactNativeManager under containerKey,
 * and onDestroy removes it. onCreateDialog builds the window and hides the navigation bar when
 * isMIUI passes, and onCreateView loads the app through a lazily built GTReactDelegate. Back
 * presses go through an OnBackPressedCallback that emits hardwareBackPress tagged with
 * containerKey, and onResume and onPause post VisibleEvent so listeners can tell which container
 * is showing.
 */
package com.callaria.superclass

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.event.VisibleEvent

import org.greenrobot.eventbus.EventBus

class RNDialogFragment : DialogFragment(), DefaultHardwareBackBtnHandler {
    private var componentName: String by argument("")
    private var appProperty: Bundle by argument(Bundle())
    private var launchConfig: RNLaunchConfig by argument(RNLaunchConfig())

    /**
     * Distinct for each fragment instance: the targetName prop plus this object's hash code, so
     * targetName "shop" with hash 1234 gives "shop-1234". "unknown" is used when the prop is
     * absent. The key tags back events, visibility events and the manager registration.
     */
    private val containerKey by lazy {
        appProperty.getString("targetName", "unknown") + "-" + hashCode()
    }

    /**
     * Built on first use, so componentName and appProperty must already be set, and an activity
     * must be attached because of requireActivity. The props passed on are a copy of appProperty
     * with containerKey added, which leaves the fragment's own bundle unchanged.
     */
    private val mReactDelegate by lazy {
        GTReactDelegate(
            requireActivity(),
            ReactNativeManager.mReactNativeHost,
            componentName,
            Bundle(appProperty).apply { putString("containerKey", containerKey) })
    }

    /**
     * Enabled only when launchConfig.interceptorBackEnable is true. While enabled it consumes
     * every back press. With canGoback false (the default is true) the press is swallowed.
     * Otherwise the event goes to JS, or the activity finishes when there is no React context yet.
     */
    private val backPressedCallback = object :
        OnBackPressedCallback(launchConfig.interceptorBackEnable) {
        @SuppressLint("VisibleForTests")
        override fun handleOnBackPressed() {
            if (appProperty.getBoolean("canGoback", true)) {
                // The safe call yields null only when currentReactContext is null, so only then
                // does the elvis branch finish the activity.
                ReactNativeManager.mReactNativeHost.reactInstanceManager.currentReactContext?.emitDeviceEvent(
                    "hardwareBackPress",
                    Arguments.createMap().apply { putString("containerKey", containerKey) })
                    ?: invokeDefaultOnBackPressed()
            }
        }
    }

    /**
     * 辅助方法：尝试使用传统方式隐藏导航栏（API < 30）
     * 
     * 在 API 30 以下或新版本 API 设置失败时，使用 setSystemUiVisibility 来隐藏导航栏
     */
    private fun fallbackToLegacyHideNavigation(decorView: View) {
        // These flags keep the layout stable, lay content under the navigation bar and hide it. A
        // swipe then shows the bar briefly without clearing the hidden state.
        try {
            // 使用传统 API 隐藏导航栏
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        } catch (e: Exception) {
            // 即使失败也不影响应用运行，只记录错误
            if (Env.isDebug) {
                e.printStackTrace()
            } else {
                BuglyUtil.postError(e)
            }
        }
    }

    /**
     * MIUI 专用：强制隐藏导航栏
     * 
     * 使用 WindowInsetsController (API 30+) 或传统系统 UI API 来隐藏导航栏，
     * 在 onCreateDialog 中创建 Window 后调用
     */
    private fun forceHideNavigationBar(window: Window) {
        try {
            // Returns with nothing changed if the window has no decor view.
            val decorView = window.decorView ?: return
            
            // API 30 and later use the insets controller. An exception on that path falls back to
            // the legacy flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30+ 使用 WindowInsetsController
                try {
                    // 让内容延伸到系统栏区域
                    window.setDecorFitsSystemWindows(false)
                    
                    // 使用 WindowInsetsController 隐藏导航栏
                    val insetsController = window.insetsController
                    // insetsController can be null. In that case nothing is hidden on this path
                    // and no fallback runs, because no exception is thrown.
                    insetsController?.let { controller ->
                        // 隐藏导航栏
                        controller.hide(WindowInsets.Type.navigationBars())
                        // 滑动时临时显示系统栏
                        controller.systemBarsBehavior = 
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } catch (e: Exception) {
                    // 如果新版本 API 失败，降级到传统 API
                    if (Env.isDebug) {
                        e.printStackTrace()
                    }
                    fallbackToLegacyHideNavigation(decorView)
                }
            } else {
                // API < 30 使用传统系统 UI API
                fallbackToLegacyHideNavigation(decorView)
            }
            
            // 临时添加 FLAG_NOT_FOCUSABLE，随后在主线程中清除
            try {
                // The window stays unfocusable only until one of the runnables posted below runs
                // on the main thread, which is at least one message-loop turn after this call.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                
                val handler = decorView.handler
                // A null handler means the decor view is not attached yet, so the main looper's
                // handler is used instead to clear the flag.
                if (handler != null) {
                    // 使用 post 确保在主线程的消息队列中执行
                    decorView.post {
                        try {
                            // 清除标志，恢复正常状态
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        } catch (e: Exception) {
                            if (Env.isDebug) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // 没有 handler 时通过主线程 Handler 清除标志
                    Handler(Looper.getMainLooper()).post {
                        try {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        } catch (e: Exception) {
                            if (Env.isDebug) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // 记录错误但不影响应用运行
                if (Env.isDebug) {
                    e.printStackTrace()
                } else {
                    BuglyUtil.postError(e)
                }
            }
        } catch (e: Exception) {
            // 隐藏导航栏失败不影响应用运行，只记录错误
            if (Env.isDebug) {
                e.printStackTrace()
            } else {
                BuglyUtil.postError(e)
            }
        }
    }

    private fun initView() {
        // Bound to viewLifecycleOwner, so the callback leaves the dispatcher when the view is
        // destroyed. This must run after the view exists, which is why onViewCreated calls it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * 判断是否正在使用 MIUI 系统
     * 
     * 通过多种方式综合判断：
     * 1. 通过反射尝试获取 MIUI 系统特有的系统属性（某些设备可能抛出异常）
     * 2. 检查制造商是否为"Xiaomi"或"Redmi"
     * 
     * @return 如果是 MIUI 系统返回 true，否则返回 false
     */
    private fun isMIUI(): Boolean {
        // A non-empty property value returns true at once. A reflection failure or an empty value
        // falls through to the manufacturer check, which ignores case.
        try {
            // 尝试获取 MIUI 系统属性
            val prop = Class.forName("android.os.SystemProperties")
            val method = prop.getMethod("get", String::class.java)
            // SystemProperties.get is static, so the receiver argument is ignored. A non-String
            // result becomes null through the safe cast.
            val miuiVersion = method.invoke(prop, "ro.miui.ui.version.name") as? String
            if (!miuiVersion.isNullOrEmpty()) {
                return true
            }
        } catch (e: Exception) {
            // 反射调用失败，继续使用备用方案
        }
        
        // 通过制造商判断
        val manufacturer: String = Build.MANUFACTURER
        return manufacturer.equals("Xiaomi", ignoreCase = true)
                || manufacturer.equals("Redmi", ignoreCase = true)
    }

    private fun onVisibleChange(
        isVisible: Boolean,
    ) {
        // Listeners match on containerKey to know which dialog changed. onResume posts true and
        // onPause posts false.
        EventBus.getDefault().post(VisibleEvent(containerKey,isVisible))
    }

    override fun invokeDefaultOnBackPressed() {
        // Reached when React has no context to receive the back event. It finishes the whole host
        // activity, not just the dialog.
        activity?.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mReactDelegate.onActivityResult(requestCode, resultCode, data, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank name throws only in debug builds. Release builds continue and still register the
        // fragment.
        if (componentName.isBlank()) {
            if (Env.isDebug) {
                throw IllegalStateException("Cannot loadApp if component name is null")
            }
        }
        // Paired with removeFragment in onDestroy. Reading containerKey here fixes its value for
        // the fragment's lifetime.
        ReactNativeManager.addFragment(containerKey, this)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // MIUI 系统：使用自定义 Dialog 并强制隐藏导航栏
        if (isMIUI()) {
            try {
                // Built with the fragment's theme. Any exception in this block falls through to
                // the default dialog below.
                val dialog = Dialog(requireContext(), theme)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.let { window ->
                    // 设置透明背景
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                    // 在 Window 初始化阶段就隐藏导航栏
                    forceHideNavigationBar(window)
                }
                // Cancelability follows interceptBackPress, which defaults to true. On this path
                // it is set on the dialog object, while the default path sets it on the fragment.
                dialog.setCancelable(appProperty.getBoolean("interceptBackPress", true))
                return dialog
            } catch (e: Exception) {
                // 如果自定义 Dialog 创建失败，回退到默认实现
                if (Env.isDebug) {
                    e.printStackTrace()
                }
            }
        }
        
        // 默认行为
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(appProperty.getBoolean("interceptBackPress", true))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // loadApp must run before reactRootView is read. The returned view may be null, which
        // leaves the dialog without content.
        mReactDelegate.loadApp()
        mReactDelegate.reactRootView?.setBackgroundColor(Color.TRANSPARENT)
        return mReactDelegate.reactRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disabled before the host is destroyed so the callback cannot forward a press during
        // teardown.
        backPressedCallback.isEnabled = false
        mReactDelegate.onHostDestroy()
        ReactNativeManager.removeFragment(containerKey)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Not an override, so the host has to forward key-up events itself. The result is whatever
        // the delegate returns for the dev menu or reload check.
        return mReactDelegate.shouldShowDevMenuOrReload(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        try {
            // An AssertionError here is logged or reported instead of crashing, and the hidden
            // event is still posted afterwards.
            mReactDelegate.onHostPause()
        } catch (error: AssertionError) {
            // onHostPause may throw an AssertionError
            if (Env.isDebug) {
                error.printStackTrace()
            } else {
                BuglyUtil.postError(error)
            }
        }
        onVisibleChange(false)
    }

    override fun onResume() {
        super.onResume()
        // Passing this as the back-button handler lets invokeDefaultOnBackPressed run when React
        // does not handle a back press.
        ReactNativeManager.mReactNativeHost.reactInstanceManager.onHostResume(activity, this)
        onVisibleChange(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.TRANSPARENT)
        initView()
    }

    companion object {
        /**
         * launchConfig is always the default here, so back interception is on for every dialog
         * made this way. appProperty defaults to an empty bundle.
         */
        fun newInstance(
            componentName: String,
            appProperty: Bundle = Bundle()
        ): RNDialogFragment {
            return RNDialogFragment().apply {
                this.componentName = componentName
                this.appProperty = appProperty
                this.launchConfig = RNLaunchConfig()
            }
        }
    }
}

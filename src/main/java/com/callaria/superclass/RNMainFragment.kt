/*
 * Hosts a React Native screen inside a fragment, configured by the arguments that newInstance
 * sets. A GTReactDelegate, created on first use, loads the component named by componentName. It
 * passes a copy of launchOptions that also carries containerKey, and loads either right away in
 * onCreateView or after the fragment reaches RESUMED in lazy mode. The fragment registers under
 * containerKey with ReactNativeManager in onCreate and unregisters in onDestroy. It posts
 * VisibleEvent on resume and pause and sends back presses to JS tagged with the same key;
 * permission and activity-result calls go to the host activity, RuntimePermissionManager or the
 * delegate.
 */
package com.callaria.superclass

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.event.VisibleEvent
import com.callaria.superclass.rninterface.IIntentCallback
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.utils.UploadFileUtils
import org.greenrobot.eventbus.EventBus

class RNMainFragment : BaseFragment(), PermissionAwareActivity, DefaultHardwareBackBtnHandler,
    IIntentCallback {
    /**
     * Set by requestPermissions and cleared after the next onRequestPermissionsResult, so each
     * listener receives at most one result.
     */
    private var mPermissionListener: PermissionListener? = null
    private var runtimePermissionManager: RuntimePermissionManager? = null
    /**
     * Read through the argument delegate, with the given default when unset; newInstance assigns
     * all four right after construction.
     */
    private var componentName: String by argument(defaultValue = "")
    private var launchOptions: Bundle by argument(defaultValue = Bundle())
    private var launchConfig: RNLaunchConfig by argument(defaultValue = RNLaunchConfig())
    private var isLazyMode: Boolean by argument(defaultValue = false)

    private val fragmentId: String by lazy {
        launchOptions.getString("targetName", "")
    }

    // 页面实例的唯一标识：targetName 加上实例哈希
    private val containerKey: String by lazy {
        // Computed once, so the key stays stable for the fragment's life. For example, targetName
        // "home" with hashCode 12345 gives "home-12345"; with no targetName it gives
        // "unknown-12345".
        val targetName = launchOptions.getString("targetName", "unknown")
        targetName + "-" + this.hashCode()
    }

    /**
     * First use needs an attached activity because of requireActivity.
     */
    private val mReactDelegate: GTReactDelegate by lazy {
        GTReactDelegate(
            requireActivity(),
            ReactNativeManager.mReactNativeHost,
            componentName,
            Bundle(launchOptions).apply {
                putString("containerKey", containerKey)
            }
        )
    }

    override fun callPermissions(
        permissionList: List<String>,
        callback: (allow: Boolean) -> Unit,
        necessary: Boolean
    ) {
        // Uses request code 100. A denial maps to callback(false) and a full grant to
        // callback(true).
        val permission: PermissionsEntity = PermissionsEntity
            .PermissionBuild(permissionList.toTypedArray(), 100)
            .necessary(necessary)
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    // 拒绝授权
                    callback(false)
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    // 全部授权
                    callback(true)
                }
            }).build()
        // Kept so that onDestroy can recycle the manager.
        this.runtimePermissionManager =
            RuntimePermissionManager.requestPermission(permission, this)
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        // When the fragment is detached this returns 0, the value Android uses for
        // PERMISSION_GRANTED.
        return activity?.checkPermission(permission, pid, uid) ?: 0
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun checkSelfPermission(permission: String): Int {
        return activity?.checkSelfPermission(permission) ?: 0
    }

    /**
     * Re-reads launchOptions on each access and gives "" when the key is missing.
     */
    val targetName: String
        get() = launchOptions.getString("targetName", "")

    override fun invokeDefaultOnBackPressed() {
        // Finishes the whole host activity, not just this fragment; it is also the fallback when
        // no React context exists.
        activity?.finish()
    }

    /**
     * The enabled flag is set from the launch config when the view is created. If the callback is not
     * enabled, back presses pass on to the next handler in the dispatcher.
     */
    private val backPressedCallback = object : OnBackPressedCallback(launchConfig.interceptorBackEnable) {
        @SuppressLint("VisibleForTests")
        override fun handleOnBackPressed() {
            // A missing canGoback counts as true. With canGoback false the enabled callback
            // consumes the press and does nothing.
            if (launchOptions.getBoolean("canGoback", true)) {
                val reactContext = ReactNativeManager.mReactNativeHost.reactInstanceManager.currentReactContext
                if (reactContext != null) {
                    // 交给 JS 侧处理返回事件
                    val event = Arguments.createMap()
                    // Lets the JS side tell which mounted screen the back press belongs to.
                    event.putString("containerKey", containerKey)
                    reactContext.emitDeviceEvent("hardwareBackPress", event)
                } else {
                    // react context destroyed
                    invokeDefaultOnBackPressed()
                }
            }
        }
    }

    private fun initView() {
        // The property initializer ran during construction, before newInstance assigned
        // launchConfig, so it saw the default config; this line applies the real flag.
        backPressedCallback.isEnabled = launchConfig.interceptorBackEnable
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private fun onVisibleChange(isVisible: Boolean) {
        EventBus.getDefault().post(VisibleEvent(containerKey, isVisible))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank component name fails fast only in debug builds; release builds carry on.
        if (componentName.isBlank() && Env.isDebug) {
            throw IllegalStateException("Cannot loadApp if component name is null")
        }

        // Sets up the OSS client only when no local token is stored and a user is signed in.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().getLocalToken()) && SignInUser.getInstance().isSignIn) {
            UploadFileUtils.getInstance().initOSSClient()
        }
        // Registered here, before any view exists, and removed in onDestroy under the same key.
        ReactNativeManager.addFragment(containerKey, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isLazyMode) {
            // 懒加载：页面 resume 后再加载 RN 视图
            val rootContainer = FrameLayout(requireContext())
            // launchWhenResumed suspends until RESUMED, so the view returned below starts empty
            // and receives the root view later; a null root view adds nothing.
            lifecycleScope.launchWhenResumed {
                mReactDelegate.loadApp()
                mReactDelegate.reactRootView?.let { rootView ->
                    rootContainer.addView(rootView)
                }
            }
            return rootContainer
        } else {
            mReactDelegate.loadApp()
        }
        // In eager mode this root view is the fragment's view, and it may be null.
        return mReactDelegate.reactRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disabled first so that no back press reaches the React context while teardown runs.
        backPressedCallback.isEnabled = false
        mReactDelegate.onHostDestroy()
        ReactNativeManager.removeFragment(containerKey)
        runtimePermissionManager?.recycle(this)
    }

    /**
     * Not a fragment callback, so it runs only when the host forwards key events to it.
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return mReactDelegate.shouldShowDevMenuOrReload(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // An AssertionError from pausing is printed in debug builds or reported through BuglyUtil
        // otherwise. Either way the hidden event below is still posted.
        try {
            mReactDelegate.onHostPause()
        } catch (e: AssertionError) {
            if (Env.isDebug) {
                e.printStackTrace()
            } else {
                BuglyUtil.postError(e)
            }
        }
        onVisibleChange(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the listener stored by requestPermissions, then drops that
        // listener.
        mPermissionListener?.let {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        mPermissionListener = null
    }

    override fun onResume() {
        super.onResume()
        // Passes this fragment as the back-button handler, so React Native calls
        // invokeDefaultOnBackPressed when JS does not handle back.
        ReactNativeManager.mReactNativeHost.reactInstanceManager.onHostResume(
            activity,
            this
        )
        onVisibleChange(true)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        mPermissionListener = listener
        // Calls the fragment's own request, whose result arrives in onRequestPermissionsResult
        // above.
        requestPermissions(permissions, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to the delegate after the base handling.
        mReactDelegate.onActivityResult(requestCode, resultCode, data, false)
    }

    companion object {
        /**
         * 创建新的 RNMainFragment 实例
         *
         * @param componentName RN 组件名称
         * @param launchOptions 启动参数，包含 targetName、canGoback 等配置
         * @param launchConfig 启动配置，控制返回键拦截
         * @param isLazyMode 是否使用懒加载模式
         * @return RNMainFragment 实例
         */
        fun newInstance(
            componentName: String,
            launchOptions: Bundle = Bundle(),
            launchConfig: RNLaunchConfig = RNLaunchConfig(),
            isLazyMode: Boolean = false
        ): RNMainFragment {
            // Assigning inside apply runs after the constructor, which is why initView re-reads
            // launchConfig.
            return RNMainFragment().apply {
                this.componentName = componentName
                this.launchOptions = launchOptions
                this.launchConfig = launchConfig
                this.isLazyMode = isLazyMode
            }
        }
    }
}

/*
 * Base activity that wraps every page's content in a shared BaseActivityContentView and sets up
 * the window in onCreate. It chooses between full screen and a transparent status bar that content
 * draws under, keeps the screen on and hides the support action bar. Each setContentView overload
 * records the page's view, inserts it at index 0 of the lazily created container and makes that
 * container the real activity content. Lifecycle callbacks log to TAG_LIFECYCLE and track whether
 * the activity is in front and whether it has been paused yet. Page-size listeners are forwarded
 * to the container when it supports IPageSizeChange, and helper methods handle status bar height,
 * padding and icon colour.
 */
package com.ixtavan.common_library.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ixtavan.common_library.base.view.BaseActivityContentView
import com.ixtavan.common_library.base.view.IPageSizeChange
import com.ixtavan.common_library.base.view.onPageSizeChangeListener
import com.ixtavan.common_library.utils.XLog
import com.growingio.android.sdk.autoburry.VdsAgent

abstract class BaseActivity : AppCompatActivity(), IPageSizeChange {
    val TAG = this.javaClass.simpleName

    /**
     * The page's own view, as opposed to mBaseContentView, which holds it.
     */
    private var mContentView: View? = null
    private var mBaseContentView: BaseActivityContentView? = null
    /**
     * True between onResume and onPause.
     */
    var activityHasFront = false
    /**
     * Stays true until the first onPause, so it is also true before the first resume.
     */
    private var mFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, hence before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onCreate")
        // Immersive mode keeps the status bar visible but lets content draw beneath it; otherwise
        // FLAG_FULLSCREEN hides the status bar entirely.
        if (needStatusImmersive()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            transparentStatusBar(window)
        } else {
            val flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.addFlags(flag)
        }
        val keepScreenFlags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // Applied to every activity, whichever branch above ran.
        window.addFlags(keepScreenFlags)
        // The appcompat bar is hidden so that a custom bar, such as the one BaseActionBarActivity
        // adds, is the only one shown.
        supportActionBar?.hide()
        className = javaClass.name
    }

    override fun setContentView(layoutResID: Int) {
        val baseContentView = getBaseContentView()
        mContentView = LayoutInflater.from(baseContentView.context).inflate(layoutResID, null, false)
        // Index 0 keeps the page view beneath anything added to the container afterwards.
        baseContentView.addView(mContentView, 0)
        super.setContentView(baseContentView)
    }

    override fun setContentView(view: View?) {
        mContentView = view
        val baseContentView = getBaseContentView()
        baseContentView.addView(view, 0)
        super.setContentView(baseContentView)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        mContentView = view
        val baseContentView = getBaseContentView()
        baseContentView.addView(view, 0, params)
        super.setContentView(baseContentView)
    }

    fun getBaseContentView(): BaseActivityContentView {
        // Created on first use through the overridable initBaseContentView and reused after that,
        // so all setContentView calls share one container.
        return mBaseContentView ?: initBaseContentView().also { mBaseContentView = it }
    }

    override fun onResume() {
        super.onResume()
        activityHasFront = true
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onResume")
    }

    override fun onPause() {
        super.onPause()
        // Cleared on the first pause, so isFirstResume reports false from then on.
        mFirstResume = false
        activityHasFront = false
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onPause")
    }

    override fun onStop() {
        super.onStop()
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onStop")
    }

    override fun onStart() {
        super.onStart()
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onStart")
    }

    override fun onNewIntent(intent: Intent?) {
        // Reports the new intent to the GrowingIO VdsAgent before the normal handling.
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onNewIntent")
    }

    override fun onRestart() {
        super.onRestart()
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onRestart")
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.d(TAG_LIFECYCLE, "${this.javaClass.simpleName}:onDestroy")
    }

    open fun needStatusImmersive(): Boolean = true

    fun transparentStatusBar(window: Window) {
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var systemUiVisibility = decorView.systemUiVisibility
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the status bar, which is
            // why subclasses add the status bar height as a margin or padding.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = systemUiVisibility
            statusBarColor = Color.TRANSPARENT

            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Outside system night mode, light is true, which asks for dark status bar icons; in
            // night mode it is false.
            setStatusBarTextColor(
                window = this,
                light = uiModeManager.nightMode != UiModeManager.MODE_NIGHT_YES
            )

        }
    }

    fun setStatusBarTextColor(window: Window, light: Boolean) {
        var vis = window.decorView.systemUiVisibility
        // When light is true the LIGHT_STATUS_BAR bit is set, giving dark icons; when false only
        // that bit is cleared and every other visibility flag is kept.
        vis = if (light) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = vis
    }

    fun paddingByStatusBar(view: View) {
        // Adds to the existing top padding, so each call adds the height again.
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(view.context),
                view.paddingRight, view.paddingBottom)
    }

    /**
     * 状态栏高度
     *
     * @param context
     * @return
     */
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own status_bar_height dimen by name at runtime and returns it in
        // pixels.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * Override to supply a custom container; getBaseContentView calls it only when no container is
     * cached yet.
     */
    open fun initBaseContentView(): BaseActivityContentView {
        return BaseActivityContentView(this)
    }

    fun getContentView(): View? {
        return mContentView
    }

    /**
     * Uses the field rather than getBaseContentView, so the listener is silently dropped if the
     * container does not exist yet or lacks IPageSizeChange.
     */
    override fun addPageSizeChangeListener(context: Context, listener: onPageSizeChangeListener) {
        (mBaseContentView as? IPageSizeChange)?.addPageSizeChangeListener(context, listener)
    }

    /**
     * Same forwarding rule as addPageSizeChangeListener: nothing happens without a container that
     * implements IPageSizeChange.
     */
    override fun removeListener(context: Context, listener: onPageSizeChangeListener) {
        (mBaseContentView as? IPageSizeChange)?.removeListener(context, listener)
    }

    fun isFirstResume(): Boolean {
        return mFirstResume
    }

    companion object {
        /**
         * Overwritten with the concrete activity's class name in each onCreate.
         */
        private var className: String? = javaClass.name
        var TAG = BaseActivity::class.java.simpleName
        var TAG_LIFECYCLE = "ActivityLifecycle"
    }
}

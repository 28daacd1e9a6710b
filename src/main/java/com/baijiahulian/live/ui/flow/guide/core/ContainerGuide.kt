/*
 * Shows a view from viewFactory by wrapping it in a full-screen FrameLayout added to the activity
 * window's decor view. show returns false when the key already counts as shown or there is no
 * window. Otherwise it builds the view, wires its close callback, attaches the container and
 * stores true under spKey. hide removes the container and drops both references, so guideView
 * throws before show and again after hide.
 */
package com.baijiahulian.live.ui.flow.guide.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix_basesdk.logic.guide.isLiveShowedGuide
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

class ContainerGuide<T : View>(
    override val guideId: String,
    override val spKey: String,
    private val activity: FragmentActivity,
    private val viewFactory: () -> T,
    private val setupDismissListener: (T, () -> Unit) -> Unit
) : IGuide {

    override var dismissListener: (() -> Unit)? = null
    private var currentView: T? = null
    private var containerView: FrameLayout? = null

    override val guideView: View
        get() = currentView ?: throw IllegalStateException("Guide not shown yet")

    override fun show(): Boolean {
        if (isLiveShowedGuide(activity, spKey)) return false
        val window = activity.window ?: return false

        // 创建视图
        currentView = viewFactory()

        // 设置关闭监听
        setupDismissListener(currentView!!) {
            dismissListener?.invoke()
            // The listener runs before hide, so guideView still returns the view inside it.
            hide()
        }

        // 创建全屏容器
        containerView = FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(
                currentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // 添加到 Window 的 DecorView
        (window.decorView as? ViewGroup)?.addView(containerView)

        // 标记为已显示
        SharedPreferencesUtil.getInstance().putData(activity, spKey, true)
        return true
    }

    override fun hide() {
        // With no container attached this does nothing, so a second call has no effect.
        containerView?.let { container ->
            val window = activity.window
            (window?.decorView as? ViewGroup)?.removeView(container)
            containerView = null
            currentView = null
        }
    }
}

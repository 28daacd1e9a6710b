/*
 * Acts as a live-room flavour that checks its holder and context on entry, clears the keyboard and
 * dialog fragments, and then shows either a screenshot view or a highlight view chosen by the
 * holder's key. onEnter is the only path into the display. Each failed check is reported to
 * Tracker and returns without showing anything. onExit always reports true, and update ignores its
 * input.
 */
package com.callaria.superclass.blackboard

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.redenvelope.utils.DialogUtils
import com.callaria.superclass.redenvelope.utils.KeyboardUtils

/**
 * 敲黑板视图
 */
class KnockBlackboardFlavour(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (holder == null) {
            Tracker.e(Throwable("holder is null")).track()
            return
        }
        // A context that is present but not a FragmentActivity is rejected with the same message
        // as a null one.
        if (context == null || context !is FragmentActivity) {
            Tracker.e(Throwable("context is null")).track()
            return
        }
        if (!checkPageSafe(context)) {
            Tracker.e(Throwable("checkPageSafe error")).track()
            return
        }
        // Overlays are cleared before the key is matched, so an unrecognized key still hides the
        // keyboard and dialogs but attaches no view.
        attachView(context, holder)
    }

    override fun onExit(): Boolean = true

    override fun update(holder: LiveFlavourHolder?) {}

    /**
     * 绘制视图并添加到 window
     */
    private fun attachView(context: Context, holder: LiveFlavourHolder) {
        // 清楚其他浮层 保证敲黑板中展示不会展示其他
        clearOverlays(context)
        // 按 key 创建截图或高亮视图
        when (holder.key) {
            "iframe_operation_screenshot" -> ScreenShotView(context).attach(holder)
            "iframe_operation_highlight" -> KnockBlackboardView(context).attach(holder)
        }
    }

    /**
     * 清楚其他的浮层
     */
    private fun clearOverlays(context: Context?) {
        // Failures while clearing are reported and swallowed, so the blackboard view is still
        // attached afterwards.
        try {
            if (context is Activity) {
                KeyboardUtils.hideKeyboard(context)
                DialogUtils.clearDialogFragments(context)
            }

        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

}

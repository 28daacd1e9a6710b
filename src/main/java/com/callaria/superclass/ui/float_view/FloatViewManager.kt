/*
 * Keeps floating views by tag and attaches them to the decor view of the activity that resumes,
 * sliding them in from the left and sliding them out before removal. When a resumed activity's
 * class name is blacklisted, the views slide out instead. Entries that do not support blacklist
 * restart are then closed and dropped. Each time a view moves, its MutableContextWrapper, if it
 * has one, is pointed at that activity.
 */
package com.callaria.superclass.ui.float_view

import android.app.Activity
import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.core.view.MarginLayoutParamsCompat
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

object FloatViewManager {

    /**
     * Matched against activity.javaClass.name, so entries are fully qualified class names;
     * duplicates are kept and the list is never cleared here.
     */
    private val blackListClassNames = mutableListOf<String>()
    private val floatViewMap = mutableMapOf<String, IFloatView>()

    private fun putFloatView(tag: String, floatView: IFloatView) = floatViewMap.set(tag, floatView)

    private fun animateOutView(view: View, endAction: () -> Unit = {}) {
        view.animate().run {
            // Moves left by width plus start margin so the view ends fully off-screen, e.g. width
            // 200 and margin 16 give -216.
            translationXBy(-(view.width + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0)).toFloat())
            duration = 400
            // The view is removed and endAction runs only when the 400 ms animation ends normally,
            // so a cancel skips both.
            withEndAction {
                removeViewThenEnd(view, endAction)
            }
            start()
        }
    }

    private fun removeViewThenEnd(view: View, endAction: () -> Unit) {
        (view.parent as? ViewGroup)?.removeView(view)
        endAction.invoke()
    }

    private fun addHiddenView(viewGroup: ViewGroup, view: View) {
        viewGroup.addView(view)
        view.invisible()
        // The slide is posted because the view's width is still 0 before layout, which would make
        // the start offset only the margin.
        view.post { slideInView(view, view) }
    }

    private fun slideInView(targetView: View, referenceView: View) {
        targetView.visible()
        targetView.translationX =
            -(referenceView.width + ((referenceView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0)).toFloat()
        targetView.animate().run {
            translationX(0f)
            duration = 400
            start()
        }
    }

    fun addFloatViewAtActivity(activity: Activity, tag: String, floatView: IFloatView) {
        // Clears existing floats first, so this path leaves a single float; the old ones finish
        // animating out asynchronously.
        removeAllFloatView()
        putFloatView(tag, floatView)
        (floatView as? View)?.let { floatViewView ->
            (floatViewView.parent as? ViewGroup)?.removeView(floatViewView)
            val decorView = activity.window.decorView as ViewGroup
            addHiddenView(decorView, floatViewView)
            (floatViewView.context as? MutableContextWrapper)?.baseContext = activity
        }
    }

    fun addFloatViewBlackList(classNameList: List<String>) {
        blackListClassNames.addAll(classNameList)
    }

    fun getFloatView(tag: String) = floatViewMap[tag]

    @UiThread
    fun onActivityResumed(activity: Activity) {
        val className = activity.javaClass.name
        if (blackListClassNames.contains(className)) {
            // 当前 Activity 在黑名单中，暂不添加 FloatView
            val currentToRemoveItems = mutableListOf<MutableMap.MutableEntry<String, IFloatView>>()
            floatViewMap.entries.forEach {
                (it.value as? View)?.also { floatView ->
                    (floatView.context as? MutableContextWrapper)?.baseContext = activity
                    animateOutView(floatView)
                }
                // Entries that support restart stay in the map and reappear on the next
                // non-blacklisted resume.
                if (!it.value.supportBlackListRestart()) currentToRemoveItems.add(it)
            }
            // Removal happens after the loop, since changing the map while iterating its entries
            // would throw.
            currentToRemoveItems.forEach {
                it.value.onFloatViewClose()
                floatViewMap.remove(it.key)
            }
        } else {
            // 当前 Activity 不在黑名单中, 往当前 Activity 添加 FloatView
            floatViewMap.entries.forEach {
                (it.value as? View)?.also { floatView ->
                    floatView.animate().cancel()
                    // Cancelling drops a pending slide-out's end action, which would otherwise
                    // remove the view just re-added. The view is then placed at rest with no
                    // slide-in.
                    floatView.translationX = 0f
                    (floatView.parent as? ViewGroup)?.removeView(floatView)
                    val decorView = activity.window.decorView as ViewGroup
                    decorView.addView(floatView)
                    (floatView.context as? MutableContextWrapper)?.baseContext = activity
                }
            }
        }
    }

    @UiThread
    fun removeAllFloatView() {
        floatViewMap.run {
            val iterator = this.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                (entry.value as? View)?.also {
                    // onFloatViewClose runs only after the slide-out ends, while the entry leaves
                    // the map right away; non-View entries are dropped without that callback.
                    animateOutView(it, entry.value::onFloatViewClose)
                }
                iterator.remove()
            }
        }
    }

    @UiThread
    fun removeFloatView(tag: String) {
        floatViewMap[tag]?.also {
            (it as? View)?.also { floatView ->
                animateOutView(floatView) { it.onFloatViewClose() }
            }
        }
        // The tag leaves the map immediately, before the close callback fires at animation end.
        floatViewMap.remove(tag)
    }
}

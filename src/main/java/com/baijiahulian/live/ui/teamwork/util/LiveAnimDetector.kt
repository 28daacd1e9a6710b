/*
 * Holds weak references to animators so that releaseAnim can cancel any that are still running,
 * with all of this behaviour gated by LiveInjectControl.useAnimDetector.
 */
package com.baijiahulian.live.ui.teamwork.util

import android.animation.Animator
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.support.tracker.Tracker
import java.lang.ref.WeakReference

// 动画管理类，释放时取消仍在运行的动画，避免内存泄漏（可通过开关关闭）
class LiveAnimDetector() {

    /**
     * Weak references let finished animators be garbage collected even though they stay in the
     * list until release.
     */
    private val animList = mutableListOf<WeakReference<Animator>>()

    @Volatile
    private var isReleased = false

    // 添加动画到管理列表，自动检查是否需要跳过
    fun addAnim(anim: Animator?) {
        // 检查开关状态
        if (!LiveInjectControl.useAnimDetector) {
            return // 不添加动画
        }

        if (isReleased) {
            return // 已经释放，拒绝添加
        }

        anim?.let {
            animList.add(WeakReference<Animator>(it)) // 弱引用
        }
    }

    fun releaseAnim() {
        // 检查开关状态
        if (!LiveInjectControl.useAnimDetector) {
            trackFlow("close useAnimDetector")
            return // 直接返回，不取消动画
        }

        // Set before cancelling so an addAnim call racing with release is refused; it is never
        // reset, so a released instance accepts no more animators.
        isReleased = true //先标记，再取消

        try {
            animList.forEach { bitmapRef ->
                bitmapRef.get()?.let {
                    if(it.isRunning){
                        it.cancel()
                    }
                }
            }
            animList.clear()
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
    }
}

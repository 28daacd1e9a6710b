package com.valdenix.course.aisearch.tutor.utils

import android.view.View

/**
 * Alpha goes back to 1 once the view is GONE, so the next time it is made visible it is not stuck
 * at 0.
 */
private fun hideAndResetView(view: View) {
    view.visibility = View.GONE

    // 将 View 的透明度重置回初始状态
    view.alpha = 1f
}

/**
 * 隐藏虚化背景的属性动画（透明度）
 * @param view 要动画的 View
 * @param duration 动画时长
 */
fun hideFakeBgPropertyAnimation(view: View, duration: Long = 300L) {
    // 确保动画开始前，背景是完全不透明的
    view.alpha = 1f

    // The end action runs only when the fade finishes normally; if the animation is cancelled, the
    // view stays visible at a partial alpha.
    view.animate()
        .alpha(0f) // 终点是完全透明
        .setDuration(duration)
        .withEndAction {
            // 动画结束后执行的恢复
            hideAndResetView(view)

        }
        .start()
}

/**
 * 隐藏 PIN 提示的属性动画
 * 动画效果：淡出后隐藏
 * @param view 要动画的 View
 */
fun hidePinTipWithPropertyAnimation(view: View) {
        // 确保动画开始前，元素是完全不透明的
        view.alpha = 1f

        // 使用 animate() 方法来创建属性动画
        view.animate()
            // 改变透明度，让它逐渐消失
            .alpha(0f)
            // 设置动画时长
            .setDuration(300L)
            // 动画结束后执行的回调
            .withEndAction {
                // 将元素的 visibility 设为 GONE，使其从布局中移除。
                view.visibility = View.GONE
            }
            // 启动动画
            .start()

}

/**
 * 显示彩色虚化背景的属性动画（透明度）
 * @param view 要动画的 View
 * @param duration 动画时长
 */
fun showFakeBgPropertyAnimation(view: View, duration: Long = 300L) {
    // 确保动画开始前，背景是完全透明的
    view.alpha = 0F
    view.visibility = View.VISIBLE
    view.animate()
        .alpha(1F) // 终点是完全不透明
        .setDuration(duration)
        .start()

}


/**
 * 显示 PIN 提示的属性动画
 * 300 毫秒内淡入并放大
 * @param view 要动画的 View
 */
fun showPinTipWithPropertyAnimation(view: View) {
    // The tip starts transparent at 70% size, so over 300 ms it fades in while growing from 0.7 to
    // 1.0.
    view.alpha = 0f
    view.scaleX = 0.7F
    view.scaleY = 0.7F
    view.visibility = View.VISIBLE
    view.animate()
        .alpha(1F)
        .scaleX(1F)
        .scaleY(1f)
        .setDuration(300L)
        .start()

}

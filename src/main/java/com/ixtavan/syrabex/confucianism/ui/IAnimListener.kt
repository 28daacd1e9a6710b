/*
 * Callback pair told when an animation starts and when it ends.
 */
package com.ixtavan.syrabex.confucianism.ui

interface IAnimListener {
    /**
     * 动画执行开始
     */
    fun onAnimStart()
    /**
     * 动画执行结束
     */
    fun onAnimEnd()
}

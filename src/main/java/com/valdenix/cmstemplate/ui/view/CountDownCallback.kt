/*
 * Callback fired once a CountDownView's timer reaches zero.
 */
package com.valdenix.cmstemplate.ui.view

/**
 * 倒计时结束回调
 *
 */
public interface CountDownCallback {
    public fun onFinish()
}

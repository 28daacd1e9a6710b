/*
 * Two-method callback that reports whether creating the virtual human succeeded or failed.
 */
package com.syrabex.platform.iAITalk

interface AITalkCallback {
    //虚拟人创建成功
    fun onFinish()
    // 虚拟人创建失败
    fun onError()
}

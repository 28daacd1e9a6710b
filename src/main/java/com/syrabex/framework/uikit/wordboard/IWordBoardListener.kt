package com.syrabex.framework.uikit.wordboard

import androidx.annotation.MainThread

interface IWordBoardListener {
    fun onVolumeChanged(volume: Int) //音量
    /**
     * When omitted, updateToReady is null, the background is shown and priority is 1.
     */
    fun show(updateToReady: Boolean? = null, needBackground: Boolean = true, priority: Int = 1)
    fun hide(onHideListener: (() -> Unit)? = null, priority: Int = 1)
    fun setListener(listener: WordBoardStopListener?)

    /**
     * 刷新言多多
     *
     * @param status       状态
     * @param type         言多多类型
     * @param language     语言
     * @param content      内容
     * @param correctContent 纠音内容
     * @param showCountDown 展示倒计时
     * @param countDownType 倒计时类型
     * @param countDownDuration 倒计时时长
     * @param priority 优先级
     */
    @MainThread
    fun update(
        status: Int,
        type: Int,
        language: Int = 1,
        content: String? = null,
        correctContent: String = "",
        showCountDown: Boolean? = null,//倒计时的显示/隐藏
        countDownType: Int = 1,
        countDownDuration: Int = 4,
        priority: Int = 1,
        needDuang: Boolean = false
    )
}

/*
 * Callback sink for the virtual person's speech, entry, exit, SSE, background and review events.
 * IAITalkReview.bindManager and IAITalkSSEManager.bindRootManager take this type, so those
 * components report into it. It extends IAITalkPreload.PreloadCallback, so it also receives
 * preload success or error.
 */
package com.syrabex.platform.aitalk.interfaces

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.syrabex.platform.iAITalk.ReviewDetail

interface IAITalkInnerManager: IAITalkPreload.PreloadCallback {

    /**
     * 说话完成
     */
    fun onVirtualManSpeechComplete(isEnd:Boolean)

    /**
     * 入场完成
     */
    fun onVirtualManEnterComplete()

    /**
     * 退场完成
     */
    fun onVirtualManExitComplete()

    /**
     * sse 异常
     */
    fun onVirtualManSSEError(errorCode: String, errorMsg: String)

    /**
     * 收到虚拟人文本
     */
    fun onVirtualManTextReceived(text: String)

    /**
     * 背景图播放完成
     */
    fun onBackgroundComplete(url: String)

    /**
     * 背景出异常了
     */
    fun onBackgroundError(error: ErrorInfo, url: String)

    fun onReceivingVirtualManText(text:String)

    fun onReviewDone(data: ReviewDetail)

    fun onReviewError(errMsg: String)

}

/*
 * Contract for the server-sent-event conversation: start sends recognized speech with scene,
 * request and voice URL. startReview reports to a ReviewStatusListener, while events reach the
 * manager given to bindRootManager.
 */
package com.syrabex.platform.aitalk.interfaces

import com.syrabex.platform.aitalk.impl.ReviewStatusListener

const val END_TYPE_DEFAULT = 0//虚拟人回复中断，默认
const val END_TYPE_GOOD = 1 //终止原因-虚拟人回复完毕
const val END_TYPE_ABNORMAL = 2 //终止原因-虚拟人回复异常
/**
 * A negative sentinel, so it never equals any of the three end reasons 0, 1 and 2.
 */
const val END_TYPE_UNAPPLICABLE = -1 //终止原因-不可应用值(用于非结束类型SSE的endType字段)
const val SSE_FINISH_REASON_STOP = "stop"

interface IAITalkSSEManager {

    /**
     * 机器人交互SSE
     */
    fun start(asrMessage:String, sceneId:String, requestId:String, voiceUrl:String)

    fun release()

    fun bindRootManager(manager: IAITalkInnerManager)

    fun startReview(sceneId:String, requestId:String, listener: ReviewStatusListener)

    fun reset()
}

/*
 * Receives scene, recognition, streaming and virtual-human events. Every method has an empty
 * default body, so an implementer overrides only the ones it needs.
 */
package com.syrabex.platform.iAITalk

interface EventListener {
    fun onSceneStart(sceneId: String, type: AITalkConstants.SceneType) {}
    /**
     * The detail is typed Any?, so a receiver must check its type before using it.
     */
    fun onSceneFinish(
        sceneId: String,
        sceneIndex: Int,
        type: AITalkConstants.SceneType,
        detail: Any?
    ) {}

    fun onRecognizeSuccess(requestId: String, sceneId: String, round: Int, sceneIndex: Int) {}

    fun onRecognizeError(logId: String, result: String, error: AITalkError) {}

    fun onSSEError(error: AITalkError, requestId: String) {}

    fun onSSEPlayError(error: AITalkError) {}

    fun onVirtualManError(error: AITalkError, url: String) {}

    //虚拟人网关请求异常时，抛出错误SDK不做异常处理，业务根据错误信息自行处理（虚拟人/文本切换等业务逻辑）
    fun onBackgroundError(errorInfo : AITalkError, url : String) {}
}

package com.callaria.audioplayer.uistate

/**
 * Closed set of play states; Pause, Playing and Loading are singletons, while Error carries a code
 * and message.
 */
sealed class PlayStateUIState {
    //暂停播放
    object Pause : PlayStateUIState()

    //播放中
    object Playing : PlayStateUIState()

    //加载中
    object Loading : PlayStateUIState()

    //播放错误
    class Error(val code: Int, val msg: String) : PlayStateUIState()
}

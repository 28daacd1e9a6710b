package com.ixtavan.commonview.voicerecord

/**
 * 语音控件状态
 */
enum class VoiceRecordStatus {
    //初始状态，或是下麦关闭状态
    STATUS_INIT,

    //初始状态，显示麦克风，不播放波形动画，倒计时为0
    STATUS_INIT_MICROPHONE_VISIBLE,

    //初始状态，显示麦克风，不播放波形动画，倒计时与音量无关，但是这个更新显示
    STATUS_INIT_MICROPHONE_VISIBLE_WAVE_GONE,

    //录制中状态
    STATUS_RECORDING,

    //播放语音状态，语音不可打断呢
    STATUS_PLAY_NO_JUMP,//播放陪你状态，语音可打断的
    /**
     * Interruptible playback. STATUS_PLAY_NO_JUMP above is the one that cannot be interrupted.
     */
    STATUS_PLAY_JUMP,

    ///全员禁言（上讲台的告诉讲台的老师禁言了全员，也要显示）
    STATUS_ALL_SILENCE,

    //提示录制状态
    STATUS_NOTIFY_RECORD,

    //录制结束状态 倒计时结束
    STATUS_RECORD_OVER_COUNT_DOWN,

    //录制结束状态 手动结束
    STATUS_RECORD_OVER_MANUAL
}

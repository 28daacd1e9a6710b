package com.baijiahulian.live.ui.startalk;

/**
 * Callback of the start-talk recorder: raw PCM buffers, the voice/silence prompt and the first
 * voiced report. Written from AudioRecordUnit, BarGraphRenderer and their callers.
 */
public interface StartTalkCallBack {
    void inputByte(byte[] bytes);

    void setTextView(boolean isHaveVoice);

    void report();
}

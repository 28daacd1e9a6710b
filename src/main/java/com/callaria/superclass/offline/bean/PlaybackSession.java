/*
 * Maps three playback parts to type codes; ordinal() differs from the code, since PLAYBACK_PRE is
 * ordinal 0 but code 1.
 */
package com.callaria.superclass.offline.bean;

/**
 * 回播文件枚举
 */
public enum PlaybackSession {
    PLAYBACK_PRE(1),
    PLAYBACK_MAIN(0),
    PLAYBACK_SUF(2);

    private int mTypeCode;

    private PlaybackSession(int typeCode) {
        mTypeCode = typeCode;
    }

    public int getTypeCode() {
        return mTypeCode;
    }
}

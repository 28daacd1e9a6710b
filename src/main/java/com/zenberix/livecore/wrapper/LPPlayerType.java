/*
 * Lists the four media engines with the integer codes used to select them, and maps a code back to
 * its constant.
 */
package com.zenberix.livecore.wrapper;

public enum LPPlayerType {
    AV_SDK(0),
    XStream_SDK(1),
    TRTC_SDK(2),
    VOD_SDK(3);

    private int type;

    LPPlayerType(int i) {
        this.type = i;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks XStream, TRTC and VOD in turn. Any other code falls back to AV_SDK: 0 does, and so
     * does an unknown value such as 7.
     */
    public static LPPlayerType from(int type) {
        if (type == XStream_SDK.getType()) {
            return XStream_SDK;
        }
        if (type == TRTC_SDK.getType()) {
            return TRTC_SDK;
        }
        if (type == VOD_SDK.getType()) {
            return VOD_SDK;
        }
        return AV_SDK;
    }
}

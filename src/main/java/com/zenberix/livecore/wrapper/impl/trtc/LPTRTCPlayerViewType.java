package com.zenberix.livecore.wrapper.impl.trtc;

/**
 * How a TRTC video view shows the teacher: the big stream full, or split into the sub (left) and
 * big (right-top) streams.
 */
public enum LPTRTCPlayerViewType {
    VIEW_TYPE_FULL,
    VIEW_TYPE_SPLIT
}

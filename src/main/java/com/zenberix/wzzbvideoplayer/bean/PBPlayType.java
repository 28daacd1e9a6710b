package com.zenberix.wzzbvideoplayer.bean;

/**
 * How a recorded class is played: PLAYBACK replays a finished class, PSEUDO plays a recording as
 * if it were live. Written from SignalFile and SAEngine.
 */
public enum PBPlayType {
    PLAYBACK,
    PSEUDO
}

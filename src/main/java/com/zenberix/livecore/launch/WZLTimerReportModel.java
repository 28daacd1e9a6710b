package com.zenberix.livecore.launch;

/**
 * Times (ms since epoch) of the enter-room steps, reported once the room is loaded.
 */
public class WZLTimerReportModel {

    public long startAPITime;

    public long endAPITime;

    public long firstFrameTime;

    public long joinRoomTimeTs;

    /** "1" when the teacher was in class at enter-room, else "0". */
    public String teacherInClass = "0";

    public boolean teacherUserOut;
}

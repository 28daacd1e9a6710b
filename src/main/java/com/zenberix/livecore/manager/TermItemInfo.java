package com.zenberix.livecore.manager;

import java.util.HashMap;

/**
 * One teacher presence interval, keyed in XStreamReport.termInfo by its teacherIn time.
 * channelNetWeak stays 0 until set to 1, and empty strings mean not recorded yet.
 */
class TermItemInfo {

    public TermItemInfo() {
        teacherIn = "";
        teacherOut = "";
        channelNetWeak = 0;
        receivedFirstFrameStreamId = "";
        receivedFirstFrameTime = "";
        streamInfo = new HashMap<>();
    }

    //teacher enter time
    public String teacherIn;

    //teacher leave time
    public String teacherOut;

    //is channel net weak
    public int channelNetWeak;

    //first frame stream id
    public String receivedFirstFrameStreamId;

    //first frame timestamp
    public String receivedFirstFrameTime;

    //stream info by stream id
    public HashMap<String, StreamItemInfo> streamInfo;
}

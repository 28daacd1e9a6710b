package com.zenberix.wzzbvideoplayer.bean;

/**
 * Times (epoch milliseconds, 0 while not reached) of the steps of opening a playback, for the
 * start-up report: the room set up, the playback info requested and received, the address given to
 * the engine, the first frame decoded and drawn.
 */
public class WZPTimerReportModel {
    public long initRoomTime;
    public long startAPITime;
    public long endAPITime;
    public long setURLTime;
    public long decodeFirstFrameTime;
    public long firstFrameTime;
}

package com.zenberix.livecore.models;

/**
 * The result of a network probe the app ran for the live core: its error code and message (empty
 * when the probe passed). The live core's copy of the playback model of the same name; written
 * from LPSDKContextImpl.
 */
public class LPDetectResultModel {
    public String errorCode;
    public String errorMsg;
}

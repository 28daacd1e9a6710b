package com.zenberix.pbvm.models;

/**
 * The result of a network probe the app ran for the player: its error code and message (empty
 * when the probe passed).
 */
public class LPDetectResultModel {
    public String errorCode;
    public String errorMsg;
}

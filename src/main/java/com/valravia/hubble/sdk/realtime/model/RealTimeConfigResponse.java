package com.valravia.hubble.sdk.realtime.model;

/**
 * Answer of the real-time report config API.
 */
public class RealTimeConfigResponse {
    public int code;
    public String msg;
    public RealTimeConfigModel data;
}

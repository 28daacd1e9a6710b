package com.valravia.hubble.sdk.model;

/**
 * Answer of the server time API.
 */
public class TsModel {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        /** server time, milliseconds */
        public long sysTime;
    }
}

package com.valravia.hubble.sdk.model;

/**
 * Answer of the config API: how often (seconds) and between which hours of the day to send.
 */
public class InstalledSendConfigModel {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int interval;
        public int beginHour;
        public int endHour;
    }
}

/*
 * Holds a network type and a timestamp, both set in the constructor, and writes them as
 * {"nt":"<type>","st":<time>}.
 */
package com.ixtavan.dov.vod.log;

/**
 * 记录网络信息，网络切换时，确定网络类型
 */
public class NetworkInfo {
    private String mNetworkType;    // 网络类型，
    private long mStartTime;        // 切换时的时间戳

    public NetworkInfo(String networkType, long startTime) {
        mNetworkType = networkType;
        mStartTime = startTime;
    }

    public void getStringLog(StringBuilder sb) {
        sb.append("{");
        sb.append("\"nt\":").append("\"").append(mNetworkType).append("\"");
        sb.append(",\"st\":").append(mStartTime);
        sb.append("}");
    }
}

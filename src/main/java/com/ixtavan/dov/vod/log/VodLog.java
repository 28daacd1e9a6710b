/*
 * Builds the top-level playback report: fixed sys and type fields, the public IP, the original URL
 * list, and the attached SourceLog nested under "sources".
 */
package com.ixtavan.dov.vod.log;

/**
 * 点播日志上报
 */
public class VodLog {
    private String[] mUrls;         // 原始播放地址
    private String mPublicIp;       // 公网IP
    private SourceLog mSourceLog;

    public VodLog() {
        mPublicIp = "";
    }

    public void getStringLog(StringBuilder sb) {
        sb.append("{");
        sb.append("\"sys\":\"android\"");
        sb.append(",\"type\":\"dov\"");
        sb.append(",\"ip\":\"").append(mPublicIp).append("\"");

        sb.append(",\"urls\":[");
        // Null URLs give an empty array, and commas go only between items.
        if (mUrls != null) {
            for (int i = 0; i < mUrls.length; i++) {
                sb.append("\"").append(mUrls[i]).append("\"");
                if (i != mUrls.length - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");

        sb.append(",\"sources\":");
        if (mSourceLog != null) {
            mSourceLog.getStringLog(sb);
        } else {
            // Without a SourceLog, "sources" is written as an empty string instead of an object.
            sb.append("\"\"");
        }
        sb.append('}');
    }

    /**
     * 释放各个日志对象资源
     */
    public void release() {
        // Only detaches the SourceLog without releasing it; the IP and URLs are kept.
        mSourceLog = null;
    }

    /**
     * 设置公网 IP
     */
    public void setPublicIp(String publicIp) {
        mPublicIp = publicIp;
    }

    /**
     * 添加源获取过程记录日志类
     */
    public void setSource(SourceLog sourceLog) {
        mSourceLog = sourceLog;
    }

    public void setUrls(String[] url) {
        mUrls = url;
    }
}

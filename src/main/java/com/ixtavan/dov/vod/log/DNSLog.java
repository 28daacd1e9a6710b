/*
 * Records one DNS lookup. The constructor stamps the start time and host, and addLog then fills
 * fields by type code, with RESULT also stamping the end time. getStringLog appends the record as
 * one JSON object, and the end time stays 0 until a RESULT arrives.
 */
package com.ixtavan.dov.vod.log;

/**
 * DNS解析日志记录
 */
public class DNSLog {
    private long mStartTime = 0;
    private long mEndTime = 0;
    private String mResult = "";        // 解析结果码
    private String mFrom = "";          // 解析域名来源
    private String mHost = "";          // 解析的域名
    private String mIp = "";            // 解析结果，可能多个，使用,分割

    /**
     * Type codes for addLog. CREATE falls to default here because HostParseLog handles it by
     * constructing a new record.
     */
    public static final int CREATE = 0;
    public static final int FROM = 1;
    public static final int HOST = 2;
    public static final int IP = 3;
    public static final int RESULT = 4;

    private static final String PIEXFIX = "\"";

    public DNSLog(String host) {
        mStartTime = System.currentTimeMillis();
        mHost = host;
    }

    public void addLog(int type, String info) {
        switch (type) {
        case FROM:
            mFrom = info;
            break;
        case HOST:
            mHost = info;
            break;
        case IP:
            mIp = info;
            break;
        case RESULT:
            mResult = info;
            // The end time is taken when the result code arrives, so et minus st is the lookup's
            // duration in milliseconds.
            mEndTime = System.currentTimeMillis();
            break;
        default:
            break;
        }
    }

    public void getStringLog(StringBuilder sb) {
        // {"from":"...","st":...,"et":...,"host":"...","result":["<ip>","<ip>"],"code":"..."}
        sb.append("{");
        sb.append("\"from\":").append(PIEXFIX).append(mFrom).append(PIEXFIX);
        sb.append(",").append("\"st\":").append(mStartTime);
        sb.append(",").append("\"et\":").append(mEndTime);
        sb.append(",").append("\"host\":").append(PIEXFIX).append(mHost).append(PIEXFIX);
        sb.append(",").append("\"result\":[");
        // Each comma is replaced with quote-comma-quote, turning comma-separated IPs into separate
        // JSON strings: "a,b" becomes ["a","b"], and an empty mIp becomes [""].
        sb.append(PIEXFIX).append(mIp.replace(",", "\",\"")).append(PIEXFIX);
        sb.append("]");
        sb.append(",").append("\"code\":").append(PIEXFIX).append(mResult).append(PIEXFIX);
        sb.append("}");
    }
}

/*
 * Records one attempt to obtain the next source. It is created with its next-step type and the
 * creation time, updated by addLog per type code, and written as a JSON object by getStringLog,
 * which toString reuses. Fields start as empty strings, and null info is ignored so a field keeps
 * its previous value.
 */
package com.ixtavan.dov.vod.log;

/**
 * NextUrlInfo 获取日志记录
 **/
public class GetNextUrlInfoLog {
    private long mCreateTime;  // 创建时间
    private String mNextType;   // 下一个流程
    private String mUrlInfo;    // 获取到的源信息
    private String mError;      // 获取失败原因

    /**
     * CREATE falls to default in addLog because SourceLog handles it by constructing a new record.
     */
    public static final int CREATE = 0;
    public static final int ERROR = 1;
    public static final int URLINFO = 2;
    public static final int NEXTTYPE = 3;

    public GetNextUrlInfoLog(String nextType) {
        mNextType = nextType;
        mCreateTime = System.currentTimeMillis();
        mError = "";
        mUrlInfo = "";
    }

    public void addLog(final int type, final String logInfo) {
        if (logInfo == null) {
            return;
        }

        switch (type) {
        case NEXTTYPE:
            mNextType = logInfo;
            break;
        case ERROR:
            mError = logInfo;
            break;
        case URLINFO:
            mUrlInfo = logInfo;
            break;
        default:
            break;
        }
    }

    public void getStringLog(StringBuilder sb) {
        // {"ct":1574839688966,"error":"","urlinfo":"","nt":"m3u8"}
        sb.append("{");
        sb.append("\"ct\":").append(mCreateTime);
        sb.append(",\"error\":\"").append(mError).append("\"");
        sb.append(",\"urlinfo\":\"").append(mUrlInfo).append("\"");
        sb.append(",\"nt\":\"").append(mNextType).append("\"");
        sb.append("}");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        getStringLog(sb);

        return sb.toString();
    }
}

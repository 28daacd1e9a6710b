/*
 * Records the steps of one TCP connection from numbered events and renders them as one JSON
 * object: DNS lookup, connect, first packet sent and received, and close. TcpLogCreator is the
 * factory that builds instances for the "tcp" type. addLog stamps System.currentTimeMillis() for
 * timing events, stores the text of descriptive events and sends error events to a nested
 * ErrorLog. getLogContent reads all of these fields, and release drops the ErrorLog, so release
 * has to be the last call.
 */
package com.ixtavan.dov.media.log;

public class TcpLog extends HandleLog {

    public static class TcpLogCreator implements LogCreator {
        public String mType = "tcp";
        @Override
        public HandleLog create(String id, long startTime) {
            return new TcpLog(id, startTime);
        }

        @Override
        public String type() {
            return mType;
        }
    }

    private static final int MAX_ERROR_NUM = 4;

    private String mFamily = "";
    private String mIp = "";
    private String mPort = "";
    private String mHost = "";
    private String mFd = "";

    /**
     * Each timestamp stays 0 until its event arrives, so a 0 in the output means that step was not
     * reported.
     */
    private long mSendFirstPacketTime = 0;
    private long mRecFirstPacketTime = 0;
    private long mDNSStartTime = 0;
    private long mDNSEndTime = 0;
    private int mRecvFirstPacktSize = 0;
    private String mParser = "";
    private String mHostIps = "";
    private String mNativePoint = "";
    private long mConnectTime = 0;
    private long mConnectedTime = 0;
    private long mTcpClosedTime = 0;
    private ErrorLog mError = new ErrorLog(MAX_ERROR_NUM);

    protected TcpLog(String id, long startTime) {
        super(id, startTime);
    }

    @Override
    public void addLog(int logId, String logInfo) {
        // A repeated event id overwrites the earlier value, so each field holds the last report;
        // ids not listed here are ignored.
        switch (logId) {

            case 23: {
                mDNSStartTime = System.currentTimeMillis();
                break;
            }

            case 24: {
                mDNSEndTime = System.currentTimeMillis();
                break;
            }

            case 12:
                mHost = logInfo;
                break;

            case 10:
                mParser = logInfo;
                break;

            case 5:
                mFamily = logInfo;
                break;

            case 11:
                mIp = logInfo;
                break;

            case 7:
                mPort = logInfo;
                break;

            case 8:
                mFd = logInfo;
                break;

            case 14: {
                mSendFirstPacketTime = System.currentTimeMillis();
                break;
            }

            case 15: {
                mRecFirstPacketTime = System.currentTimeMillis();
                // The time is stored before parsing, so a non-numeric size throws
                // NumberFormatException with mRecFirstPacketTime already set and the size
                // unchanged.
                mRecvFirstPacktSize = Integer.parseInt(logInfo);
                break;
            }
            case 43:
                mNativePoint = logInfo;
                break;

            case 37: {
                mConnectTime = System.currentTimeMillis();
                break;
            }

            case 38:
                mConnectedTime = System.currentTimeMillis();
                break;

            case 50:
                mTcpClosedTime = System.currentTimeMillis();
                break;

            // These five ids are passed unchanged to the ErrorLog, whose output appears under
            // "err".
            case 28:
            case 32:
            case 33:
            case 34:
            case 35:
                mError.addLog(logId, logInfo);
                break;
        }
    }

    @Override
    public void getLogContent(StringBuilder builder) {
        builder.append("{");
        {
            // The base fields from HandleLog come first, and every field after them starts with a
            // comma to continue the same object.
            getHandleLog(builder);
            // String fields are written between quotes exactly as stored, while timestamps and the
            // packet size are written as bare numbers.
            builder.append(",\"np\":\"");
            builder.append(mNativePoint);
            builder.append("\"");
            builder.append(",\"host\":\"");
            builder.append(mHost);
            builder.append("\"");
            builder.append(",\"dns\":");
            builder.append("{");
            {
                builder.append("\"st\":");
                builder.append(mDNSStartTime);
                builder.append(",\"et\":");
                builder.append(mDNSEndTime);
                builder.append(",\"parser\":\"");
                builder.append(mParser);
                builder.append("\"");
                builder.append(",\"ips\":\"");
                builder.append(mHostIps);
                builder.append("\"");
            }
            builder.append("}");
            builder.append(",\"ip\":\"");
            builder.append(mIp);
            builder.append("\"");
            builder.append(",\"family\":\"");
            builder.append(mFamily);
            builder.append("\"");
            builder.append(",\"port\":\"");
            builder.append(mPort);
            builder.append("\"");
            builder.append(",\"fh\":\"");
            builder.append(mFd);
            builder.append("\"");
            builder.append(",\"conn\":");
            builder.append(mConnectTime);
            builder.append(",\"coed\":");
            builder.append(mConnectedTime);
            builder.append(",\"sfpt\":");
            builder.append(mSendFirstPacketTime);
            builder.append(",\"rfpt\":");
            builder.append(mRecFirstPacketTime);
            builder.append(",\"rfps\":");
            builder.append(mRecvFirstPacktSize);
            builder.append(",\"cp\":");
            builder.append(mTcpClosedTime);
            builder.append(",\"err\":");
            // This reads mError, so getLogContent must run before release, which sets mError to
            // null.
            mError.getLogContent(builder);
        }
        builder.append("}");
    }

    @Override
    public void release() {
        // After this, getLogContent and the error ids of addLog would dereference null.
        mError.release();
        mError = null;
    }
}

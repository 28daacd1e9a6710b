/*
 * Collects the report events of one HTTP handle and renders them as a JSON object. addLog routes
 * each code to one of four places: a bounded connect sub-log, a bounded error sub-log, a plain
 * string field, or a wall-clock timestamp. getLogContent then writes those fields, the two
 * sub-logs and the children held by ContainerLog in a fixed key order. release frees the sub-logs
 * and nulls them, so it has to be the last call on the object.
 */
package com.ixtavan.dov.media.log;

public class HttpLog extends ContainerLog {
    /**
     * Capacity of the error sub-log; MAX_CONNECT_NUM sizes the connect sub-log and MAX_CHILD_NUM
     * the ContainerLog children in the same way.
     */
    private static final int MAX_ERROR_NUM = 4;
    private static final int MAX_CONNECT_NUM = 2;

    private static final int MAX_CHILD_NUM = 8;

    private String mRetryCount = "";
    private String mLocation = "";

    /**
     * Stamped with System.currentTimeMillis when the matching event arrives; 0 means the event
     * never came, and a repeated event overwrites the earlier stamp.
     */
    private long mConnectTime = 0;
    private long mConnectedTime = 0;
    private long mHttpClosedTime = 0;

    private ConnectLog mConnect = new ConnectLog(MAX_CONNECT_NUM);
    private ErrorLog mError = new ErrorLog(MAX_ERROR_NUM);

    protected HttpLog(String type, long handle) {
        super(type, handle, MAX_CHILD_NUM);
    }

    /**
     * Codes not listed in the switch are dropped without effect, FFP_REPORT_CREATE included, which
     * PlayerLog.createLog sends with the optional fourth field.
     */
    public void addLog(int code, String content) {
        switch (code) {
            case PlayerLogFactory.FFP_REPORT_RESPONSE_HEADER:
            case PlayerLogFactory.FFP_REPORT_REQUEST_HEADER:
            case PlayerLogFactory.FFP_REPORT_HTTPCODE:
            case PlayerLogFactory.FFP_REPORT_FILESIZE:
            case PlayerLogFactory.FFP_REPORT_URL:
            case PlayerLogFactory.FFP_REPORT_REFERER:
            case PlayerLogFactory.FFP_REPORT_DENYREASON:
            case PlayerLogFactory.FFP_REPORT_REQUEST_RANGE:
            case PlayerLogFactory.FFP_REPORT_RESPONSE_RANGE:
                mConnect.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_LOCATION:
                mLocation = content;
                break;
            case PlayerLogFactory.FFP_REPORT_ERRORINFO:
            case PlayerLogFactory.FFP_REPORT_ERRORCODE:
            case PlayerLogFactory.FFP_REPORT_FATAL:
            case PlayerLogFactory.FFP_REPORT_TRACE:
            case PlayerLogFactory.FFP_REPORT_TRACEND:
                mError.addLog(code, content);
                break;
            // Kept as the raw string and written out under the rc key.
            case PlayerLogFactory.FFP_REPORT_OPENED_TIME:
                mRetryCount = content;
                break;
            // content is the decimal handle string that PlayerLog.removeLog sends, handed to
            // ContainerLog.remove to drop that child.
            case PlayerLogFactory.FFP_REPORT_REMOVE:
                remove(content);
                break;
            case PlayerLogFactory.FFP_REPORT_CLOSED:
                mHttpClosedTime = System.currentTimeMillis();
                break;
            // The connect event both stamps the start time and is kept in the connect sub-log,
            // unlike the connected event, which only stamps.
            case PlayerLogFactory.FFP_REPORT_HTTP_CONNECT:
                mConnectTime = System.currentTimeMillis();
                mConnect.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_HTTP_CONNECTED:
                mConnectedTime = System.currentTimeMillis();
                break;
        }
    }

    /**
     * The rc string goes in between quotes as it is, while location goes through
     * ConnectLog.appendEscaped. Times are written bare, so an event that never arrived shows as 0.
     */
    public void getLogContent(StringBuilder content) {
        content.append("{");
        getHandleLog(content);
        content.append(",\"rc\":\"" + mRetryCount + "\"");
        content.append(",\"location\":\"");
        ConnectLog.appendEscaped(content, mLocation);
        content.append("\"");
        content.append(",\"conn\":" + mConnectTime);
        content.append(",\"coed\":" + mConnectedTime);
        content.append(",\"cp\":" + mHttpClosedTime);
        content.append(",\"err\":");
        mError.getLogContent(content);
        content.append(",\"conns\":");
        mConnect.getLogContent(content);
        content.append(",\"childs\":");
        super.getLogContent(content);
        content.append("}");
    }

    /**
     * Children are released first through ContainerLog, then both sub-logs are released and
     * nulled. After this, addLog with a connect or error code, or getLogContent, would dereference
     * null.
     */
    @Override
    public void release() {
        super.release();
        mConnect.release();
        mConnect = null;
        mError.release();
        mError = null;
    }

    /**
     * Listed in PlayerLogFactory.LogCreators; the factory compares the report type with type(),
     * which returns the public mType field, "http" by default.
     */
    public static class HttpLogCreator implements LogCreator {
        public String mType = "http";

        public String type() {
            return mType;
        }

        public HandleLog create(String type, long handle) {
            return new HttpLog(type, handle);
        }
    }

}

/*
 * Records error events and a use-cache flag for one muxer handle and renders them, with the
 * ContainerLog children, as a JSON object. addLog either feeds a four-entry ErrorLog or sets the
 * flag. getLogContent writes useCache, err and childs in that order. release frees the error log
 * and nulls it, so it must come last.
 */
package com.ixtavan.dov.media.log;

public class MuxerLog extends ContainerLog {
    private static final int MAX_ERROR_NUM = 4;
    private static final int MAX_CHILD_NUM = 8;

    private ErrorLog mError = new ErrorLog(MAX_ERROR_NUM);
    /**
     * Set by FFP_REPORT_USE_CACHE and never cleared; the content of that report is ignored.
     */
    private boolean mUseCache = false;

    protected MuxerLog(String type, long handle) {
        super(type, handle, MAX_CHILD_NUM);
    }

    /**
     * Every code without a case here, FFP_REPORT_CREATE included, is dropped.
     */
    public void addLog(int code, String content) {
        switch (code) {
            case PlayerLogFactory.FFP_REPORT_ERRORCODE:
            case PlayerLogFactory.FFP_REPORT_ERRORINFO:
            case PlayerLogFactory.FFP_REPORT_FATAL:
            case PlayerLogFactory.FFP_REPORT_TRACE:
            case PlayerLogFactory.FFP_REPORT_TRACEND:
                mError.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_USE_CACHE:
                mUseCache = true;
                break;
        }
    }

    public void getLogContent(StringBuilder content) {
        content.append("{");
        getHandleLog(content);
        // The flag is written as 1 or 0, not as a JSON boolean.
        content.append(",\"useCache\":" + (mUseCache ? 1 : 0));
        content.append(",\"err\":");
        mError.getLogContent(content);
        content.append(",\"childs\":");
        super.getLogContent(content);
        content.append("}");
    }

    @Override
    public void release() {
        super.release();
        mError.release();
        mError = null;
    }

    /**
     * Returned by PlayerLogFactory.create when the report type equals "muxer".
     */
    public static class MuxerLogCreator implements LogCreator {
        public String mType = "muxer";

        public String type() {
            return mType;
        }

        public HandleLog create(String type, long handle) {
            return new MuxerLog(type, handle);
        }
    }

}

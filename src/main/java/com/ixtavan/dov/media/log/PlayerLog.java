/*
 * Acts as the root of the log tree: it stamps Java-side player events itself and routes every
 * other report to a per-handle HandleLog kept in mLogs. FFP_REPORT_CREATE builds logs through
 * PlayerLogFactory and links each to its parent, and FFP_REPORT_REMOVE detaches one. Other codes
 * find their target through the handle prefix of the content. getLogContent writes the Java
 * timestamps, then only the log registered under mPlayHandle, whose own children carry the rest of
 * the tree.
 */
package com.ixtavan.dov.media.log;

import java.math.BigInteger;
import java.util.HashMap;

public class PlayerLog extends HandleLog {
    /**
     * Handle of the last log created with type "play"; 0 until one arrives.
     */
    private long mPlayHandle;

    private long mJCreateTime = 0;
    private long mJPrepareTime = 0;
    private long mJStartTime = 0;
    private long mJStopTime = 0;
    private long mJCompleteTime = 0;
    private long mJErrorTime = 0;
    private long mJReleaseTime = 0;
    private long mJCreateDeviceTime;
    private long mJStreamInfoTime;
    private long mJLoadEndTime;
    private long mJRenderStartTime;

    /**
     * Every log created so far, keyed by parsed handle; parents created on demand are stored here
     * too.
     */
    HashMap<Long, HandleLog> mLogs = new HashMap<Long, HandleLog>(10);

    public PlayerLog(){
        super("player", -1);
    }

    // Parses a handle written as "[123]", "[0x1f]", "0x1f" or "123"; returns 0 if it cannot be parsed.
    private long getHandle(String content) {
        // Tracing "[0x1f]": start is 3 and end is 5, so "1f" is parsed in base 16 to 31. "[]" and
        // "[0x]" fail the end checks, as does a missing ']' because indexOf gives -1. Text ending
        // in ']' without a leading '[' also fails. Anything after ']' is ignored, which lets
        // addLogToChild pass whole report lines.
        if (content == null || content.length() == 0) {
            return 0L;
        }

        String numberString = null;
        int radix = 10;
        boolean ok = true;

        if (content.startsWith("[")) {
            int start = 1;
            int end = content.indexOf(']');
            if (content.startsWith("[0x")) {
                start = 3;
                radix = 16;
                if (end < 4) {
                    ok = false;
                }
            } else if (end < 2) {
                ok = false;
            }

            if (ok) {
                numberString = content.substring(start, end);
            }
        } else {
            if (content.endsWith("]")) {
                ok = false;
                radix = 16;
            } else if (content.startsWith("0x")) {
                radix = 16;
                if (content.length() < 3) {
                    ok = false;
                } else {
                    numberString = content.substring(2);
                }
            } else {
                numberString = content;
            }

        }

        if (!ok) {
            return 0L;
        }

        try {
            // Anything BigInteger rejects, such as "12a" in base 10, yields 0, the same value as
            // an unparseable handle. longValue keeps the low 64 bits, so wider values wrap instead
            // of failing.
            return new BigInteger(numberString, radix).longValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * content is "handle|parent|type", with an optional fourth field passed to the new log as
     * FFP_REPORT_CREATE; fewer than three fields throws ArrayIndexOutOfBoundsException. A handle
     * already in mLogs keeps its existing log, so the type and fourth field are ignored and only
     * the parent link is still applied.
     */
    private void createLog(String content) {
        if (content == null) {
            return;
        }

        String[] fields = content.split("\\|");
        String handle = fields[0];
        String parentHandle = fields[1];
        long handleValue = 0;
        long parentHandleValue = 0;

        if (handle != null) {
            handleValue = getHandle(handle);
        }
        if (parentHandle != null) {
            parentHandleValue = getHandle(parentHandle);
        }

        HandleLog handleLog = mLogs.get(handleValue);
        if (handleLog == null) {
            // An unknown type yields null from the factory, and the report is dropped without any
            // linking.
            handleLog = PlayerLogFactory.create(fields[2], handleValue);
            if (handleLog == null) {
                return;
            } else {
                mLogs.put(handleValue, handleLog);
                // A later "play" creation replaces mPlayHandle, so the output shows the newest
                // play log.
                if (fields[2].equals("play"))
                    mPlayHandle = handleValue;
                if (fields.length > 3) {
                    handleLog.addLog(PlayerLogFactory.FFP_REPORT_CREATE, fields[3]);
                }
            }

        }

        // A parent of 0, whether absent or unparseable, or a log that is its own parent, gets no
        // link. A parent not yet seen is created with the child's type: "[2]|[1]|http" arriving
        // before any create for 1 makes 1 an http log.
        if (parentHandleValue != 0 && parentHandleValue != handleValue) {
            HandleLog parentLog = mLogs.get(parentHandleValue);
            if (parentLog == null) {
                parentLog = PlayerLogFactory.create(fields[2], parentHandleValue);
                if (parentLog == null) {
                    return;
                }
                mLogs.put(parentHandleValue, parentLog);
            }

            parentLog.append(handleLog);
        }
    }

    /**
     * content starts with the target handle: "[0x1f]200" goes to handle 31 with "200". Without a
     * ']', indexOf gives -1, so the full text is passed on. A handle not in mLogs drops the
     * report.
     */
    private void addLogToChild(int code, String content) {
        if (content == null) {
            return;
        }

        Long handle = getHandle(content);
        HandleLog handleLog = mLogs.get(handle);
        if (handleLog != null) {
            handleLog.addLog(code, content.substring(content.indexOf(']') + 1));
        }
    }

    /**
     * content is "owner|removed". The owner log gets FFP_REPORT_REMOVE with the removed handle in
     * decimal, which HttpLog hands to ContainerLog.remove, and the removed handle's entry leaves
     * mLogs. A missing second field throws.
     */
    private void removeLog(String content) {
        if (content == null) {
            return;
        }

        String[] fields = content.split("\\|");
        long handle = getHandle(fields[0]);
        long handleRemove = getHandle(fields[1]);

        HandleLog handleLog = mLogs.get(handle);
        if (handleLog != null) {
            handleLog.addLog(PlayerLogFactory.FFP_REPORT_REMOVE, String.valueOf(handleRemove));
        }

        mLogs.remove(handleRemove);
    }

    /**
     * Shorthand for the Java-side events, which carry no content.
     */
    public void addLog(int type) {
        addLog(type, null);
    }

    /**
     * The JP codes with a case only stamp wall-clock times. Other codes,
     * JP_REPORT_LOADED_STREAM_INFO and the JP codes above 107 included, go to addLogToChild, which
     * drops them when content is null.
     */
    @Override
    public void addLog(int code, String content) {
        switch (code) {
            case PlayerLogFactory.FFP_REPORT_CREATE:
                createLog(content);
                break;
            case PlayerLogFactory.FFP_REPORT_REMOVE:
                removeLog(content);
                break;
            case PlayerLogFactory.JP_REPORT_CREATE:
                mJCreateTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_PREPARE:
                mJPrepareTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_START:
                mJStartTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_STOP:
                mJStopTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_COMPLETE:
                mJCompleteTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_ERROR:
                mJErrorTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.JP_REPORT_RELEASE:
                mJReleaseTime = System.currentTimeMillis();
                break;
            default:
                addLogToChild(code, content);
                break;
        }
    }

    /**
     * The version and vcode values are fixed literals. nativeplayer is the play log's JSON, or an
     * empty string when no play log was created or after release emptied mLogs.
     */
    @Override
    public void getLogContent(StringBuilder content) {
        content.append("{");
        getHandleLog(content);
        content.append(",\"dovplayer\":{");
        content.append("\"version" + "\":\"");
        content.append("1.4.7");
        content.append("\"");
        content.append(",\"vcode\":\"");
        content.append(14007);
        content.append("\"");
        content.append(",\"create"+"\":");
        content.append(mJCreateTime);
        content.append(",\"prep"+"\":");
        content.append(mJPrepareTime);
        content.append(",\"start"+"\":");
        content.append(mJStartTime);
        content.append(",\"finish"+"\":");
        content.append(mJCompleteTime);
        content.append(",\"err"+"\":");
        content.append(mJErrorTime);
        content.append(",\"stop"+"\":");
        content.append(mJStopTime);
        content.append(",\"release"+"\":");
        content.append(mJReleaseTime);
        content.append("}");
        content.append(",\"nativeplayer\":");
        HandleLog log = mLogs.get(mPlayHandle);
        if (log != null) {
            log.getLogContent(content);
        } else {
            content.append("\"\"");
        }
        content.append("}");
    }

    /**
     * Releases each registered log, since parents and children each have their own map entry, then
     * empties the map. mPlayHandle stays set but finds nothing afterwards.
     */
    @Override
    public void release() {
        for (HandleLog log : mLogs.values()) {
            if (log != null) {
                log.release();
            }
        }
        mLogs.clear();
    }
}

/*
 * Maps report type strings to log classes and defines the integer report codes that every log
 * switches on. create walks LogCreators in order and returns a new log from the first creator
 * whose type() equals the requested type. PlayerLog.createLog calls it for per-handle logs, and
 * createPlayerLog builds the root.
 */
package com.ixtavan.dov.media.log;

public class PlayerLogFactory {
    /**
     * Order matters only when two creators report the same type, since the first match wins; each
     * creator's type comes from its public mType field.
     */
    public static LogCreator[] LogCreators = {new PlayLog.PlayLogCreator(),
            new MuxerLog.MuxerLogCreator(),
            new DecoderLog.DecoderLogCreator(),
            new HttpLog.HttpLogCreator(),
            new TcpLog.TcpLogCreator(),
            new FileLog.FileLogCreator(),
            new H264Log.H264LogCreator(),
            new AacLog.AacLogCreator(),
            new H263Log.H263LogCreator()};
    /**
     * Computed once, at class initialization, from the array length; create loops up to this
     * count.
     */
    public static int LogCreatorNum = LogCreators.length;

    /**
     * The FFP codes reach PlayerLog.addLog with handle-prefixed content and, apart from CREATE and
     * REMOVE, are forwarded to the matching per-handle log. Values do not follow declaration
     * order: FILESIZE is 4 and MVID is 3.
     */
    public static final int FFP_REPORT_RESPONSE_HEADER = 0;
    public static final int FFP_REPORT_REQUEST_HEADER = 1;
    public static final int FFP_REPORT_HTTPCODE = 2;
    public static final int FFP_REPORT_FILESIZE = 4;
    public static final int FFP_REPORT_MVID = 3;
    public static final int FFP_REPORT_FAMILY = 5;
    public static final int FFP_REPORT_URL = 6;
    public static final int FFP_REPORT_PORT = 7;
    public static final int FFP_REPORT_FD = 8;
    public static final int FFP_REPORT_DNSFROM = 9;
    public static final int FFP_REPORT_DNSPARSER = 10;
    public static final int FFP_REPORT_IP = 11;
    public static final int FFP_REPORT_HOST = 12;
    public static final int FFP_REPORT_FORMAT = 13;
    public static final int FFP_REPORT_SENDPACKET = 14;
    public static final int FFP_REPORT_RECPACKET = 15;
    public static final int FFP_REPORT_VIDEO_RENDER_START = 16;
    public static final int FFP_REPORT_AUDIO_RENDER_START = 17;
    public static final int FFP_REPORT_START_PLAY = 18;
    public static final int FFP_REPORT_PLAY_END = 19;
    public static final int FFP_REPORT_OPENED_TIME = 20;
    public static final int FFP_REPORT_ACODEC = 21;
    public static final int FFP_REPORT_VCODEC = 22;
    public static final int FFP_REPORT_DNS_START = 23;
    public static final int FFP_REPORT_DNS_END = 24;
    public static final int FFP_REPORT_BUFFERING_END = 25;
    public static final int FFP_REPORT_PREPARE = 26;
    public static final int FFP_REPORT_COMPLETE = 27;
    public static final int FFP_REPORT_ERRORINFO = 28;
    public static final int FFP_REPORT_LOCATION = 29;
    public static final int FFP_REPORT_REFERER = 30;
    public static final int FFP_REPORT_DENYREASON = 31;
    public static final int FFP_REPORT_ERRORCODE = 32;
    public static final int FFP_REPORT_TRACEND = 33;
    public static final int FFP_REPORT_FATAL = 34;
    public static final int FFP_REPORT_TRACE = 35;

    /**
     * PlayerLog forwards these codes to the per-handle log. HttpLog, MuxerLog and PlayLog have no
     * case for AV_LOG_TRACEND, PAUSE or RESUME, for example, so those logs drop them.
     */
    public static final int AV_LOG_TRACEND = 36;
    public static final int FFP_REPORT_TCP_CONNECT = 37;
    public static final int FFP_REPORT_TCP_CONNECTED = 38;
    public static final int FFP_REPORT_HTTP_CONNECT = 39;
    public static final int FFP_REPORT_HTTP_CONNECTED = 40;
    public static final int FFP_REPORT_LOAD_START = 41;

    public static final int FFP_REPORT_OPENED_CONTEXT = 42;
    /**
     * CREATE and REMOVE are handled by PlayerLog itself, with '|'-separated content, and are not
     * forwarded by handle.
     */
    public static final int FFP_REPORT_CREATE = 43;
    public static final int FFP_REPORT_REMOVE = 44;
    public static final int FFP_REPORT_BUFFERING_START = 45;
    public static final int FFP_REPORT_SEEK_COMPLETE = 46;
    public static final int FFP_REPORT_PAUSE = 47;
    public static final int FFP_REPORT_RESUME = 48;
    public static final int FFP_REPORT_SEEK_FAIL = 49;
    public static final int FFP_REPORT_CLOSED = 50;

    public static final int FFP_REPORT_POSITION = 51;
    public static final int FFP_REPORT_FILEHEAD = 52;
    public static final int FFP_REPORT_PLAYBACK_RATE = 53;
    public static final int FFP_REPORT_REQUEST_RANGE = 54;
    public static final int FFP_REPORT_RESPONSE_RANGE = 55;
    public static final int FFP_REPORT_DURATION = 56;
    public static final int FFP_REPORT_CURRENT_POSITION = 57;
    public static final int FFP_REPORT_TRACK = 58;
    public static final int FFP_REPORT_START_POSITION = 59;

    public static final int FFP_REPORT_DATA_COUNT = 60;
    public static final int FFP_REPORT_CODEC_TYPE = 61;
    public static final int FFP_REPORT_READ_SPEED = 62;
    public static final int FFP_REPORT_RECONNECT_COUNT = 63;
    public static final int FFP_REPORT_USE_CACHE = 64;
    public static final int FFP_REPORT_USE_MDS = 65;
    public static final int FFP_REPORT_CACHE_PROGRESS = 66;
    public static final int FFP_REPORT_TCP_DURATION = 67;
    public static final int FFP_REPORT_HTTP_DURATION = 68;
    public static final int FFP_REPORT_MP4_BOX = 69;
    public static final int FFP_REPORT_INIT_DURATION = 70;

    /**
     * The JP codes are handled by PlayerLog itself. 108 to 110 have no case there and, sent
     * without content, are dropped.
     */
    public static final int JP_REPORT_CREATE = 101;
    public static final int JP_REPORT_PREPARE = 102;
    public static final int JP_REPORT_START = 103;
    public static final int JP_REPORT_STOP = 104;
    public static final int JP_REPORT_COMPLETE = 105;
    public static final int JP_REPORT_ERROR = 106;
    public static final int JP_REPORT_RELEASE = 107;
    public static final int JP_REPORT_LOADED_STREAM_INFO = 108;
    public static final int JP_REPORT_LOADED_END = 109;
    public static final int JP_REPORT_CREATE_DEVICED = 110;

    /**
     * A linear scan using an exact, case-sensitive match. An unknown type returns null, which
     * PlayerLog.createLog treats as a drop, and a null type throws NullPointerException on equals.
     */
    public static HandleLog create(String type, long handle) {
        for (int i = 0; i < LogCreatorNum; i++) {
            LogCreator creator = LogCreators[i];
            if (type.equals(creator.type())) {
                return creator.create(type, handle);
            }
        }

        return null;
    }

    /**
     * Each call returns a new root with its own empty handle map.
     */
    public static PlayerLog createPlayerLog(){
        return new PlayerLog();
    }
}

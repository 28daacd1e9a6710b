/*
 * Holds a status name passed to EvaluatorListener.onStatusChanged, plus integer client status
 * codes. EvaluateService.evaluate reports the names from Status in this order: init, permission
 * granted, params validated, socket connect started, recording started. Each check that fails
 * stops the sequence at that point.
 */
package com.ixtavan.lib.speech;

/**
 * 客户端状态码
 */
public class SpeechStatus {

    public static final int INVALID = 0;
    public static final int INVALID_AUDIO_FORMAT = 1;
    public static final int INVALID_AUDIO = 2;
    public static final int INVALID_CONTENT = 3;
    public static final int INVALID_OPTIONS = 4;
    public static final int INVALID_EVOKE_ORDER = 5;
    public static final int EMPTY_AUDIO = 6;
    public static final int READING_COMPLETED = 7;
    public static final int NOISE_TO_THE_END = 8;
    public static final int UNKOWN_ERROR = 9;
    public static final int NORMAL_FINISHED = 10;
    public static final int NORMAL_PARTIAL_FEEDBACK = 11;
    public static final int LONG_PAUSE_DETECTED = 12;

    /**
     * The name is stored as given; callers pass one of the Status constants.
     */
    public SpeechStatus(String status) {
        this.name = status;
    }

    public String name;

    /**
     * Its constants are read statically, as SpeechStatus.Status.STATUS_INIT. Its instance field
     * name starts as STATUS_INIT.
     */
    public class Status {
        /**
         * 初始状态
         */
        public static final String STATUS_INIT = "status_init";
        /**
         * 权限已获得
         */
        public static final String STATUS_PERMISSION_GRANTED = "status_permission_granted";
        /**
         * 参数被验证
         */
        public static final String STATUS_PARAMS_VALIDATED = "status_params_validated";

        /**
         * 初始化连接socket
         */
        public static final String STATUS_INIT_CONNECT_SOCKET = "status_init_connect_socket";
        /**
         * socket 连接开始
         */
        public static final String STATUS_CONNECT_SOCKET_OPEN = "status_connect_socket_open";

        /**
         * socket 连接关闭中
         */
        public static final String STATUS_CONNECT_SOCKET_CLOSING = "status_connect_socket_closing";
        /**
         * socket 连接关闭完成
         */
        public static final String STATUS_CONNECT_SOCKET_CLOSED = "status_connect_socket_closed";

        /**
         * socket 连接失败
         */
        public static final String STATUS_CONNECT_SOCKET_FAILURE = "status_connect_socket_failure";
        /**
         * 开始录音
         */
        public static final String STATUS_START_RECORD = "status_start_record";

        public String name = STATUS_INIT;
    }
}

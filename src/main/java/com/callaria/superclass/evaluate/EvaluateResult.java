package com.callaria.superclass.evaluate;

import java.io.Serializable;

/**
 * 语音测评状态码定义
 */
public class EvaluateResult implements Serializable {
    /**
     * 成功
     */
    public static final int STATUS_OK = 0;
    /**
     * HTTP不返回或者返回错误数据
     */
    public static final int STATUS_HTTP_ERROR = 1;
    /**
     * IO问题
     */
    public static final int STATUS_IO_ERROR = 2;
    /**
     * 解析异常
     */
    public static final int STATUS_PARSE_ERROR = 3;
    /**
     * WEBSOCKET通信失败
     */
    public static final int STATUS_WS_CONNECT_ERROR = 101;
    /**
     * WEBSOCKET通信关闭
     */
    public static final int STATUS_WS_CONNECT_CLOSED = 102;
    /**
     * 录制语音异常
     */
    public static final int STATUS_PERMISSION_DENIED = 103;
}

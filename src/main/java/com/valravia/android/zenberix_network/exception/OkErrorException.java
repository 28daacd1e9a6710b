package com.valravia.android.zenberix_network.exception;

/**
 * 请求错误: 带错误码的异常
 */
public class OkErrorException extends Exception {

    /**
     * 连接失败(没有收到服务端的返回)
     */
    public static final long CODE_CONNECT_ERROR = -1L;

    private final long errorCode;

    public OkErrorException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public static OkErrorException createConnectException() {
        return new OkErrorException(CODE_CONNECT_ERROR, "connect failed");
    }
}

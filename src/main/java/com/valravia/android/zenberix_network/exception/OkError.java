package com.valravia.android.zenberix_network.exception;

import java.io.IOException;

/**
 * 把请求过程中的异常转换成错误码和错误信息
 */
public class OkError {

    /**
     * 其他异常(解析失败等)
     */
    public static final long CODE_UNKNOWN = -2L;

    private OkError() {
    }

    public static long getErrorCode(Throwable e) {
        if (e instanceof OkErrorException) {
            return ((OkErrorException) e).getErrorCode();
        }
        if (e instanceof IOException) {
            return OkErrorException.CODE_CONNECT_ERROR;
        }
        return CODE_UNKNOWN;
    }

    public static String getErrorMsg(Throwable e) {
        if (e == null) return "";
        String msg = e.getMessage();
        return msg == null ? e.getClass().getSimpleName() : msg;
    }

    /**
     * 是否和服务端连通(收到了服务端的返回)
     */
    public static boolean isConnectSuccessful(Throwable e) {
        if (e instanceof OkErrorException) {
            return ((OkErrorException) e).getErrorCode() != OkErrorException.CODE_CONNECT_ERROR;
        }
        return !(e instanceof IOException);
    }
}

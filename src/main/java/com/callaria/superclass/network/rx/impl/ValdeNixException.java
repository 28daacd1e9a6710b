/*
 * Unchecked exception that carries a numeric status and an optional error text. The text is also
 * passed as the exception message, so getMessage and getErrorInfo return the same value, which may
 * be null.
 */
package com.callaria.superclass.network.rx.impl;

import androidx.annotation.Nullable;

/**
 * 请求异常封装，带状态码与错误信息
 */
public final class ValdeNixException extends RuntimeException {
    private static final long serialVersionUID = 2346566199254659082L;

    private int mStatus;
    @Nullable
    private String mErrorInfo;

    public ValdeNixException(int status, @Nullable String errorInfo) {
        super(errorInfo);
        mStatus = status;
        mErrorInfo = errorInfo;
    }

    @Nullable
    public String getErrorInfo() {
        return mErrorInfo;
    }

    public int getStatus() {
        return mStatus;
    }
}

/*
 * Receives whether the server asks for the log to be uploaded automatically.
 */
package com.zenberix.log;

/**
 * 服务端是否要求自动上传日志
 */
interface OnLogCheckCallback {
    void onAutoUploadLogCheck(boolean state);
}

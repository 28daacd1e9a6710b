package com.valravia.xg.push.callback;

/**
 * The result of registering with one push channel: code 0 with the token as msg, or a failure code
 * with its message.
 */
public interface PushRegisterCallback {
    void onRegister(long code, String msg);
}

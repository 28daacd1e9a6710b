/*
 * Turns a "reloadByOnline" message into a reload callback with isNetOnline set to true, after
 * logging the message.
 */
package com.callaria.superclass.webview.bridge;

import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.gtlog.LiveLog;

/**
 * JS上报通知重新加载
 **/
public class BridgeReloadObserver extends BaseTypeBridgeObserver {

    private static final String TYPE = "reloadByOnline";
    private OnReloadListener mListener;

    public BridgeReloadObserver(OnReloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        MyLogger.d("method:" + method + "，data:" + data);
        LiveLog.record("BridgeReloadObserver", "method:" + method + "，data:" + data);
        // The method name is checked again, so a message with a different method is only logged; a
        // null listener also skips the callback.
        if (TextUtils.equals(method, TYPE) && mListener != null) {
            mListener.onReload(true);
        }
    }

    public interface OnReloadListener {
        void onReload(boolean isNetOnline);
    }
}

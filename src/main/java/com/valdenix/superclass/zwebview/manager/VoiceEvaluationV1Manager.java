/*
 * Runs the first voice-evaluation flow by linking a record helper with a ten-second timeout to
 * page script calls. startRecord registers this object as the helper's callback and starts the
 * pre-record step. The helper's permission and check results become calls to two page methods
 * whose names come from string resources, each with one single-quoted argument. Results reach the
 * page only after setProxyManager has supplied a proxy and are dropped before then. recycle
 * detaches the callback and drops the helper.
 */
package com.valdenix.superclass.zwebview.manager;

import android.content.Context;

import com.valdenix.superclass.zwebview.proxy.ProxyManager;
import com.valdenix.superclass.zwebview.util.WebDialogRecordAudioHelper;
import com.valdenix.zwebview.R;

public class VoiceEvaluationV1Manager implements WebDialogRecordAudioHelper.Callback {

    /**
     * 10 * 1000 gives 10000 ms, handed to the helper at construction.
     */
    private static final long TIMEOUT_MS = 10 * 1000;
    private Context context;

    private ProxyManager proxyManager;

    private WebDialogRecordAudioHelper recordHelper;
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    /**
     * Same value as FLAG_OFF, so a failed check sends '0' to the transfer method.
     */
    private static final String FLAG_DEFAULT = "0";

    public VoiceEvaluationV1Manager(Context context) {
        this.context = context;
        recordHelper = new WebDialogRecordAudioHelper(TIMEOUT_MS);
    }

    @Override
    public void onCheckFail() {
        if (proxyManager != null) {
            String methodName = context.getString(R.string.transfer_file_method);
            // Wrapped in single quotes so the value reaches the page as a JavaScript string
            // literal, for example '0'.
            proxyManager.handleCallJs(methodName, "'" + FLAG_DEFAULT + "'");
        }
    }

    @Override
    public void onCheckSuccess(String url) {
        if (proxyManager != null) {
            String methodName = context.getString(R.string.transfer_file_method);
            // A checked url u reaches the same transfer method as 'u', so the page tells failure
            // from success by the '0' value.
            proxyManager.handleCallJs(methodName, "'" + url + "'");
        }
    }

    @Override
    public void onPermissionFail() {
        if (proxyManager != null) {
            String methodName = context.getString(R.string.authenticate_record_permission_method);
            proxyManager.handleCallJs(methodName, "'" + FLAG_OFF + "'");
        }
    }

    @Override
    public void onPermissionSuccess() {
        if (proxyManager != null) {
            String methodName = context.getString(R.string.authenticate_record_permission_method);
            proxyManager.handleCallJs(methodName, "'" + FLAG_ON + "'");
        }
    }

    public void recycle() {
        if (recordHelper != null) {
            recordHelper.setCallBack(null);
            recordHelper = null;
        }
    }

    public void setProxyManager(ProxyManager proxyManager) {
        this.proxyManager = proxyManager;
    }

    public void startRecord() {
        recordHelper.setCallBack(this);
        recordHelper.preRecord(context);
    }

    public void stopRecord() {
        if (recordHelper != null) {
            recordHelper.stopRecord(context);
        }
    }
}

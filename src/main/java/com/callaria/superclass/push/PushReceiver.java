/*
 * Handles push SDK callbacks: each incoming message is classified by the "a" query parameter of
 * the scheme URI in its JSON field "s", and log actions either trigger a log upload or hand the
 * message to GTLog. When the push service starts with a non-empty push ID, the ID is stored
 * locally and, for a signed-in user, uploaded together with the current push platform id.
 */
package com.callaria.superclass.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.valravia.xg.push.callback.BJPushCallback;
import com.valravia.xg.push.model.BJPushMessage;
import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.logger.GTLogManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.account.push.PushIDUploadHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver implements BJPushCallback {

    /**
     * Action values compared with the result of parseActionType.
     */
    public static final String ACTION_TYPE_UPLOAD_LOG = "uploadLog";
    public static final String ACTION_TYPE_LOG = "gtlog";

    @Override
    public void onReceiveMessage(Context context, BJPushMessage bjPushMessage) {
        String actionType = parseActionType(bjPushMessage);

        // "gtlog" starts an upload using parameters from the message, and "uploadLog" hands the
        // whole message to GTLog, tracking a false return with the raw message; any other action
        // and null are ignored.
        if (ACTION_TYPE_LOG.equals(actionType)) {
            uploadGTLog(bjPushMessage);
        } else if (ACTION_TYPE_UPLOAD_LOG.equals(actionType)) {
            if (isGTLogOpenEnable()) {
                boolean handleSuc = GTLog.INSTANCE.handlePushMessage(bjPushMessage);
                if (!handleSuc) {
                    Tracker.d("PUSH", "handle message failed " + bjPushMessage.message).track();
                }
            }
        }
    }

    @Override
    public void onStarted(Context context, BJPlatformType platformType, String pushID) {
        // Logged before the empty check, so starts without an ID are still recorded.
        Tracker.d("PUSH", "onStarted: type=" + platformType.getName() + ",pushId=" + pushID).trackToBizTable();
        if (TextUtils.isEmpty(pushID)) {
            return;
        }
        // Stored whatever the sign-in state; only the upload below requires a signed-in user.
        CommonPrefHelper.getInstance(context).storePushInfoUid(pushID);
        if (SignInUser.getInstance().isSignIn()) {
            PushIDUploadHelper.uploadPushId(context, pushID, BJPushManager.getInstance().getCurrentType(context).getId());
        }
    }

    private String parseActionType(BJPushMessage pushMessage) {
        if (pushMessage == null) {
            Tracker.d("PUSH", "onReceiveMessage: message is null");
            return null;
        }
        Tracker.d("PUSH", "onReceiveMessage:" + pushMessage.message);

        try {
            if (TextUtils.isEmpty(pushMessage.message)) {
                return null;
            }
            // Any exception from here on, including JSON errors, is printed and yields null.
            JSONObject messageJson = new JSONObject(pushMessage.message);
            String schemeUri = messageJson.optString("s");
            if (!TextUtils.isEmpty(schemeUri)) {
                Uri uri = Uri.parse(schemeUri);
                String paramValueA = uri.getQueryParameter("a");
                if (TextUtils.isEmpty(paramValueA) && schemeUri.contains(ACTION_TYPE_LOG)) {
                    return ACTION_TYPE_LOG;
                }
                return paramValueA;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri parseForwardUri(BJPushMessage pushMessage) {
        if (pushMessage == null) {
            Tracker.d("PUSH", "onReceiveMessage: message is null");
            return null;
        }
        Tracker.d("PUSH", "onReceiveMessage:" + pushMessage.message);

        try {
            if (TextUtils.isEmpty(pushMessage.message)) {
                return null;
            }
            JSONObject json = new JSONObject(pushMessage.message);
            String shceme = json.optString("s");
            if (!TextUtils.isEmpty(shceme)) {
                String forward = Uri.parse(shceme).getQueryParameter("forward");
                if (!TextUtils.isEmpty(forward)) {
                    return Uri.parse(forward);
                }
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void uploadGTLog(BJPushMessage pushMessage) {
        // Nothing is uploaded while Env reports no current activity.
        if (Env.getCurrentActivity() == null) {
            return;
        }
        Map<String, String> extendData = new HashMap<>(10);
        try {
            JSONObject json = new JSONObject(pushMessage.message);
            String shceme = json.optString("s");
            if (!TextUtils.isEmpty(shceme)) {
                String forward = Uri.parse(shceme).getQueryParameter("forward");
                Uri uri = Uri.parse(forward);
                if (uri != null) {
                    Set<String> keys = uri.getQueryParameterNames();
                    for (String key : keys) {
                        String value = uri.getQueryParameter(key);
                        if (value == null) {
                            continue;
                        }
                        extendData.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isGTLogOpenEnable()) {
            GTLogManager.upload(GTLogManager.UploadStrategy.NORMAL, extendData);
        }

    }

    /**
     * Returns true unconditionally, so both checks that call it in this class pass.
     */
    public static boolean isGTLogOpenEnable() {
        return true;
    }

}

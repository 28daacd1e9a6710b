/*
 * Handles Tencent push (XG) callbacks and reports deliveries to a remote endpoint. When a
 * notification is shown or a text message arrives, its custom content string is parsed as JSON
 * into CustomContent. The cc value becomes the callback code of a ReportMessage with vendor 9,
 * which is serialized with Gson and posted as JSON through the OkHttpUtils singleton. Text
 * messages are also forwarded to CommonUtil.sendMessage before the report. The registration, tag,
 * attribute, account and click callbacks are empty.
 */
package com.valravia.xg.push.xinge;

import android.content.Context;
import android.text.TextUtils;

import com.valravia.xg.push.api.OkHttpUtils;
import com.valravia.xg.push.model.CustomContent;
import com.valravia.xg.push.model.ReportMessage;
import com.valravia.xg.push.utils.BJLog;
import com.valravia.xg.push.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class BJXGPushReceiver extends XGPushBaseReceiver {
    private final static String TAG = BJXGPushReceiver.class.getSimpleName();

    @Override
    public void onRegisterResult(Context context, int error, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        String messageString = "message==null";
        if (xgPushShowedResult != null) {
            messageString = xgPushShowedResult.toString();
        }
        BJLog.d(TAG, "腾讯移动推送 onNotificationShowedResult: message: " + messageString);
        // The result is logged even when null, and only then dropped, so no report is built from a
        // missing result.
        if (xgPushShowedResult == null) {
            BJLog.e(TAG, "腾讯移动推送 onNotificationShowedResult: message == null");
            return;
        }
        notificationShowedResult(xgPushShowedResult);
    }

    /**
     * Called only with a non-null result. Null or empty custom content gives no callback code, so
     * nothing is posted.
     */
    private void notificationShowedResult(XGPushShowedResult xgPushShowedResult) {
        String customContentStr = xgPushShowedResult.getCustomContent();
        if (TextUtils.isEmpty(customContentStr)) {
            BJLog.e(TAG, "腾讯移动推送 onNotificationShowedResult: customContent is Empty");
            return;
        }
        notificationReport(customContentStr);
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    }

    /**
     * Builds and sends one delivery report. If the custom content is not valid JSON, the callback
     * code is the empty string and the report is still posted.
     */
    private void notificationReport(String customContent) {
        String callbackCode = parseStr(customContent);
        BJLog.d(TAG, "callbackCode " + callbackCode);
        ReportMessage reportMessage = new ReportMessage();
        reportMessage.setCallbackCode(callbackCode);
        reportMessage.setVendor(9);
        String notificationMessageJson = gsonToString(reportMessage);
        // Catches the empty string that gsonToString returns when serialization throws, so no
        // empty body is posted.
        if (TextUtils.isEmpty(notificationMessageJson)) {
            BJLog.e(TAG, "腾讯移动推送 onNotificationShowedResult: notificationMessageJson is Empty");
            return;
        }
        BJLog.d(TAG, "notificationMessageJson " + notificationMessageJson);
        OkHttpUtils.getInstance().postRequestWithJson("https://push.vendor.example/callback/receive", notificationMessageJson, null);
    }

    /**
     * Returns the Gson JSON form of the object, or an empty string if serialization throws; the
     * caller checks for empty before sending.
     */
    private String gsonToString(Object object) {
        String gsonString = null;
        try {
            Gson gson = new Gson();
            gsonString = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            gsonString = "";
        }
        return gsonString;
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        String messageString = "message==null";
        if (xgPushTextMessage != null) {
            messageString = xgPushTextMessage.toString();
        }
        BJLog.d(TAG, "腾讯移动推送 onTextMessage: message: " + messageString);
        if (xgPushTextMessage == null) {
            return;
        }
        // Text messages without custom content are logged but neither forwarded nor reported.
        String customContent = xgPushTextMessage.getCustomContent();
        if (TextUtils.isEmpty(customContent)) {
            return;
        }
        BJLog.d(TAG, "腾讯移动推送 onTextMessage: customContent: " + customContent);
        // The whole custom content string is forwarded first, not just its cc value, and the
        // report follows.
        CommonUtil.sendMessage(customContent);
        notificationReport(customContent);
    }

    /**
     * Parses the text as CustomContent and returns its cc value. Malformed JSON is caught and a
     * null parse result is passed over, and both yield an empty string.
     */
    private String parseStr(String text) {
        BJLog.d(TAG, "parseStr " + text);
        Gson gson = new Gson();
        try {
            CustomContent customContent = gson.fromJson(text, CustomContent.class);
            if (customContent != null) {
                return customContent.getCc();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }
}

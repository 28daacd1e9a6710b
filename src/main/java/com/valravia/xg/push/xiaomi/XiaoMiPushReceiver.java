/*
 * Handles Xiaomi push SDK callbacks. Pass-through messages have their content forwarded to
 * CommonUtil.sendMessage. The result of a register command is turned into a token and handed to an
 * inner callback. On code 0 the token goes to the BJPush singleton for the Xiaomi platform. Any
 * other code falls back to registering Tencent push through BJPushUtils, using the context saved
 * when the result arrived. Click, arrival and general command callbacks do nothing.
 */
package com.valravia.xg.push.xiaomi;

import android.content.Context;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPush;
import com.valravia.xg.push.callback.PushRegisterCallback;
import com.valravia.xg.push.utils.BJLog;
import com.valravia.xg.push.utils.BJPushUtils;
import com.valravia.xg.push.utils.CommonUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = XiaoMiPushReceiver.class.getSimpleName();

    /**
     * Stays null until the first non-null register result is received, and is refreshed on each
     * one after that; the fallback in the callback needs it.
     */
    private Context mContext;

    /**
     * 真正的回调
     */
    private PushRegisterCallback bjXiaoMiPushCallback = new PushRegisterCallback() {
        @Override
        public void onRegister(long code, String msg) {
            if (code == 0) {
                String token = msg;
                BJLog.d(TAG, "使用小米推送SDK获取Token成功，Token:" + token);
                BJPush.getInstance().onStartedOnMainThread(BJPlatformType.Xiaomi, token);
            } else {
                BJLog.d(TAG, "使用小米推送SDK获取Token失败, code = " + code + ", msg = " + msg);
                // Without a context saved by onReceiveRegisterResult the fallback cannot run, so
                // the failure is only logged.
                if (mContext == null) {
                    return;
                }
                BJLog.d(TAG, "使用腾讯移动推送SDK");
                BJPushUtils.registerTPNSPush(mContext.getApplicationContext());
            }
        }
    };

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String messageString = "MiPushMessage==null";
        if (message != null) {
            messageString = message.toString();
        }
        BJLog.d(TAG, "小米设备透传消息 onReceivePassThroughMessage message: " + messageString);
        // The message is logged even when null; only after that is a null message dropped.
        if (message == null) {
            return;
        }
        CommonUtil.sendMessage(message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String messageString = "MiPushCommandMessage为null";
        if (message != null) {
            messageString = message.toString();
        }
        BJLog.d(TAG, "onReceiveRegisterResult message: " + messageString);
        if (message == null) {
            return;
        }
        // Saved before the callback runs so that its failure branch can reach a context.
        mContext = context;
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String token = null;
        // The first command argument is taken as the token; with no arguments the token stays null
        // and is passed on as null.
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }
        // Only the register command reaches the callback; results for other commands are logged
        // and go no further.
        if ("register".equals(command)) {
            if (bjXiaoMiPushCallback != null) {
                bjXiaoMiPushCallback.onRegister(message.getResultCode(), token);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}

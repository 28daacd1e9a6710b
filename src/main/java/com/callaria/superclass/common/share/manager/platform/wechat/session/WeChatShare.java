/*
 * Sends a ShareMessage to a WeChat chat through the WeChat Open SDK. The constructor creates and
 * registers an IWXAPI for the app id. It then adds a receiver that registers that id again
 * whenever WeChat broadcasts its refresh action, and the Moments share reuses this static helper.
 * share builds and sends the request on the IO thread, while the log line is written at once on
 * the caller's thread.
 */
package com.callaria.superclass.common.share.manager.platform.wechat.session;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.extensions.ContextExKt;
import com.callaria.superclass.common.share.manager.platform.Platform;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.MediaMessageFactory;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信会话
 */
public class WeChatShare implements Platform {

    /**
     * Created once per instance and also captured by the refresh receiver, which calls registerApp
     * on this same object.
     */
    private IWXAPI api;

    private Context context;

    public WeChatShare(@NonNull Context context,@NonNull String appId) {
        this.context = ContextExKt.currentActivityContext(context);
        api = WXAPIFactory.createWXAPI(this.context, appId);
        api.registerApp(appId);

        // The receiver is registered on the context passed in, not on the one kept in the field.
        registerRefreshReceiver(context, api, appId);
    }

    /**
     * 微信刷新时重新注册; the Moments share registers the same receiver.
     */
    public static void registerRefreshReceiver(Context context, IWXAPI api, String appId) {
        // Captures api and appId from this call, so each call adds a separate receiver tied to
        // that IWXAPI.
        BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                api.registerApp(appId);
            }
        };
        IntentFilter refreshFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // What ContextCompat.registerReceiver(..., RECEIVER_EXPORTED) does (core 1.9+; the build has 1.6).
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(refreshReceiver, refreshFilter);
        }
    }


    @Override
    public void share(@NonNull ShareMessage shareMessage) {
        // The media object is built and api.sendReq is called off the calling thread, so share
        // returns before the request goes out.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                WXMediaMessage message = new WXMediaMessage();
                message.description = shareMessage.description;
                message.title = shareMessage.title;
                new MediaMessageFactory().create(shareMessage.getShareObject(), message, context);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Tags the request with the share object type followed by the current time in
                // milliseconds, e.g. type 5 at 1234 ms gives "type-51234".
                req.transaction = appendTimestamp("type-" + shareMessage.getShareObject().getType());
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // Mini program shares are always sent as the release build, replacing any type set
                // on the object before this point.
                if (message.mediaObject instanceof WXMiniProgramObject) {
                    WXMiniProgramObject wxMiniProgramObject = (WXMiniProgramObject) message.mediaObject;
                    wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
                }
                api.sendReq(req);
            }
        });

        // Runs right after posting, without waiting for the send, and logs the current activity's
        // simple name, or an empty string when there is none.
        if (shareMessage != null) {
            Activity activity = Env.getCurrentActivity();
            GTLoganUtil.w("log_tag_share", "WeChatShare -> currentPage : " + (activity != null ? activity.getClass().getSimpleName() : "") + ",share : title = " + shareMessage.title + ",description = " + shareMessage.description);
        }
    }

    /**
     * A null type yields only the millisecond timestamp; otherwise the timestamp is appended with
     * no separator.
     */
    private String appendTimestamp(String type) {
        type = (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        return type;
    }


    /**
     * Always throws, so only the constructor taking a context and an app id can make an instance.
     */
    private WeChatShare() {
        throw new RuntimeException(this.getClass().getSimpleName() + "The construct cannot be used for an instance!!");
    }

}

/*
 * Sends a ShareMessage to WeChat Moments in the same way as the chat share, except for the
 * timeline scene and the context it keeps. The constructor registers an IWXAPI and reuses
 * WeChatShare's static helper to register it again on WeChat's refresh broadcast.
 */
package com.callaria.superclass.common.share.manager.platform.wechat.timeline;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.share.manager.platform.Platform;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.MediaMessageFactory;
import com.callaria.superclass.common.share.manager.platform.wechat.session.WeChatShare;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信朋友圈
 */
public class WeChatMomentsShare implements Platform {

    private IWXAPI api;

    private Context context;

    public WeChatMomentsShare(@NonNull Context context,@NonNull String appId) {
        // The field keeps the application context, which is later handed to the media factory,
        // while createWXAPI and the refresh receiver get the context passed in.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        // 微信刷新时重新注册
        WeChatShare.registerRefreshReceiver(context, api, appId);
    }


    @Override
    public void share(@NonNull ShareMessage shareMessage) {
        // Message building and sendReq run on the IO thread, so share returns without waiting for
        // them.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                WXMediaMessage message = new WXMediaMessage();
                message.description = shareMessage.description;
                message.title = shareMessage.title;
                new MediaMessageFactory().create(shareMessage.getShareObject(), message, context);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Same tag format as the chat share: e.g. type 2 at 900 ms gives "type-2900".
                req.transaction = appendTimestamp("type-" + shareMessage.getShareObject().getType());
                req.message = message;
                // Of the request fields set here, only this one differs from the chat request, so
                // WeChat posts to Moments rather than to a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                if (message.mediaObject instanceof WXMiniProgramObject) {
                    WXMiniProgramObject wxMiniProgramObject = (WXMiniProgramObject) message.mediaObject;
                    wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
                }
                api.sendReq(req);
            }
        });
        // Logs the current activity's simple name, or an empty string when there is none.
        if (shareMessage != null) {
            Activity activity = Env.getCurrentActivity();
            GTLoganUtil.w("log_tag_share", "WeChatMomentsShare -> currentPage : " + (activity != null ? activity.getClass().getSimpleName() : "") + ",share : title = " + shareMessage.title + ",description = " + shareMessage.description);
        }
    }

    private String appendTimestamp(String type) {
        type = (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        return type;
    }


    /**
     * Always throws, leaving the constructor with a context and an app id as the way to create an
     * instance.
     */
    private WeChatMomentsShare() {
        throw new RuntimeException(this.getClass().getSimpleName() + "The construct cannot be used for an instance!!");
    }
}

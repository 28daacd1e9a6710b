/*
 * Starts a WeChat login by building a SendAuth request with scope snsapi_userinfo and the caller's
 * state, then sending it through an IWXAPI built for one app id. authByWeChat takes that id from
 * Config, and authByWeChatWithAppId takes it from the caller. authByWeChatDelay posts authByWeChat
 * to the UI thread through ThreadManager, to run after delayMillis.
 */
package com.callaria.superclass.common.account;

import android.content.Context;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.Config;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AuthManager {
    public static void authByWeChat(Context context, String state) {
        String wxAppId = Config.getWxAppId();
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, wxAppId, true);
        // A new IWXAPI is built on every call, so the app id is registered each time before
        // sendReq.
        createWXAPI.registerApp(wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string goes out with the request, so the caller can match it against the
        // response.
        req.state = state;
        createWXAPI.sendReq(req);
    }

    public static void authByWeChatDelay(final Context context, final String state, long delayMillis) {
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, new Runnable() {
            @Override
            public void run() {
                AuthManager.authByWeChat(context, state);
            }
        }, delayMillis);
    }

    public static void authByWeChatWithAppId(Context context, String state, String appId) {
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, appId, true);
        createWXAPI.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        createWXAPI.sendReq(req);
    }
}

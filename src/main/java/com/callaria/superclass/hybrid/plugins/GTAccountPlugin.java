/*
 * Implements the account bridge methods the web page calls under the service name "gtaccount",
 * acting through the INoahContainer it was built with. Reading common info and local data works
 * only while the container's current URL passes the web whitelist; otherwise empty values come
 * back and nothing is written. Login and WeChat phone binding first hand the post-login redirect
 * to the container, then open the native screen through an intent service looked up with ARouter.
 * switchAccounts logs out through the account service and then reuses the login path. userLogout
 * forwards an error code to the container's Handler.
 */
package com.callaria.superclass.hybrid.plugins;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.account.NoahAccountPlugin;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.storage.AppPrefHelper;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.router.common.LoginIntentData;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.util.AddParamToH5Util;
import com.callaria.superclass.whitelist.WebWhitelistHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GTAccountPlugin extends NoahAccountPlugin {

    private static final String TAG = "GTAccountPlugin";
    private INoahContainer noahContainer;

    public GTAccountPlugin(INoahContainer container) {
        this.noahContainer = container;
    }

    @Override
    public String getServiceName() {
        return "gtaccount";
    }

    @Override
    public void getUserCommonInfo(NoahArgs args, CallbackContext context) {
        String commonInfo = "";
        // A page off the whitelist still gets a success callback, but with "".
        if (WebWhitelistHelper.inWhitelist(noahContainer.getUrl())) {
            commonInfo = AddParamToH5Util.getParamsJson(noahContainer.getContext());
        }
        context.success(commonInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void saveDataToLocal(NoahArgs args, CallbackContext context) {
        JSONObject jsonObject = args.optJSONObject(0);
        String key = "";
        String value = "";
        // Does nothing, and sends no callback, when the first argument is not an object or the
        // page is off the whitelist.
        if (jsonObject != null && WebWhitelistHelper.inWhitelist(noahContainer.getUrl())) {
            key = jsonObject.optString("key");
            boolean keepEscaped = jsonObject.optBoolean("keepEscaped", false);
            //true表示jsonObject包含的value不需要处理\的处理
            if (keepEscaped) {
                Object obj = jsonObject.opt("value");
                // With keepEscaped, the value is JSON-quoted and the outer quotes are stripped, so
                // escapes stay in the stored text. For example, a"b is stored as a\"b, and a
                // newline is stored as backslash-n.
                String quotedString = JSONObject.quote((String) obj);
                value = quotedString.substring(1, quotedString.length() - 1);
            } else {
                value = jsonObject.optString("value");
            }
            AppPrefHelper.Companion.getInstance(Env.getApplicationContext()).saveDataToLocal(key, value);
        }
    }

    /**
     * 退出当前账号后重新登录
     *
     * @param args
     * @param context
     */
    @Override
    public void switchAccounts(NoahArgs args, CallbackContext context) {
        IAccountService accountServiceService = (IAccountService) ARouter.getInstance().build("/account/service").navigation(noahContainer.getContext());
        accountServiceService.logOut(noahContainer.getContext());
        // Login runs right after logOut returns, with the same args, so redirect and channel are
        // handled as in userLogin.
        userLogin(args, context);
    }

    @Override
    public void unSaveDataToLocal(NoahArgs args, CallbackContext context) {
        JSONObject jsonObject = args.optJSONObject(0);
        String key = "";
        String value = "";
        boolean remove = false;
        if (jsonObject != null) {
            key = jsonObject.optString("key");
            remove = jsonObject.optBoolean("clear");
            //原样返回
            boolean isOriginal = jsonObject.optBoolean("original", false);
            AppPrefHelper appPrefHelper = AppPrefHelper.Companion.getInstance(Env.getApplicationContext());
            boolean inWhitelist = WebWhitelistHelper.inWhitelist(noahContainer.getUrl());
            if (inWhitelist) {
                // A page off the whitelist reads "" but still receives a callback.
                value = appPrefHelper.getLocalData(key);
            }
            if (!isOriginal) {
                // Unless original is true, the value is wrapped. For example, a stored abc is
                // returned as {"value":"abc"}, and an unread value as {"value":""}.
                value = String.format("{\"value\":\"%s\"}", value);
            }
            // Removal comes after the read, so the caller still gets the old value. Pages off the
            // whitelist never remove anything, even with clear true.
            if (remove && inWhitelist) {
                appPrefHelper.removeLocalData(key);
            }
            // A null or non-object argument gets no callback at all.
            context.success(value);
        }
    }

    @Override
    public void userLogin(NoahArgs args, CallbackContext context) {
        String channel = "";
        String loginScene = "";
        // Built before parsing, so loginScene is always put, as "" when the JSON cannot be parsed.
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(args.optString(0));
            // opt() returns null when redirectUrl is absent; channel and loginScene are still read.
            Object o = jsonObject.opt("redirectUrl");
            channel = jsonObject.optString("channel", "");
            loginScene = jsonObject.optString("loginScene", "");
            // Only the string "1" enables the callback. A missing key gives "", and a boolean true
            // gives "true"; both are false.
            boolean useCallback = TextUtils.equals(jsonObject.optString("useCallback"), "1");
            if (o != null) {
                noahContainer.setAfterLoginUrl(useCallback, o.toString(), false);
            }
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        bundle.putString("loginScene", loginScene);
        LoginIntentData data = new LoginIntentData(channel, "", bundle);
        IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        // The login screen opens even if parsing failed, with empty channel and scene. In that
        // case, and when there is no redirectUrl, the container's after-login URL is left as it
        // was.
        service.navigateToLogin(noahContainer.getContext(), 1, "", true, data);
    }

    @Override
    public void userLoginError(NoahArgs args, CallbackContext context) {

    }

    @Override
    public void userLogout(NoahArgs args, CallbackContext context) {
        String separate = args.optString(0);
        // An empty argument does nothing. Otherwise it must be a JSON object, and its errorCode (0
        // if absent) is sent to the handler.
        if (!TextUtils.isEmpty(separate)) {
            try {
                JSONObject error = new JSONObject(separate);
                int errorCode = error.optInt("errorCode");
                MyLogger.d("WebView", "onError code: " + errorCode);
                Handler handler = this.noahContainer.getHandler();
                if (handler != null) {
                    // Posts MESSAGE_ERROR with the code in arg1; with no handler, the code is only
                    // logged.
                    Message message = handler.obtainMessage();
                    message.what = INoahContainer.MESSAGE_ERROR;
                    message.arg1 = errorCode;
                    handler.sendMessage(message);
                }
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void wechatBindPhone(NoahArgs args, CallbackContext context) {
        String channel = "";
        try {
            JSONObject jsonObject = new JSONObject(args.optString(0));
            // As in userLogin, a missing redirectUrl gives null and channel is still read.
            Object o = jsonObject.opt("redirectUrl");
            channel = jsonObject.optString("channel", "");
            boolean useCallback = TextUtils.equals(jsonObject.optString("useCallback"), "1");
            if (o != null) {
                noahContainer.setAfterLoginUrl(useCallback, o.toString(), true);
            } else {
                // Unlike userLogin, a missing redirect, or bad JSON below, clears any earlier
                // after-login URL by passing null, still flagged as a WeChat bind.
                noahContainer.setAfterLoginUrl(false, null, true);
            }
        } catch (JSONException e) {
            noahContainer.setAfterLoginUrl(false, null, true);
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        // The channel is "" when parsing failed.
        LoginIntentData data = new LoginIntentData(channel);
        IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        service.navigateToWechatBindPhone(noahContainer.getContext(), data);
    }
}

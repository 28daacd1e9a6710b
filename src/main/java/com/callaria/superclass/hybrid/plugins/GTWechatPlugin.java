/*
 * Bridges web-page requests to native WeChat actions: each handler parses its first argument as a
 * JSON string and acts on one field. It copies a WeChat number to the clipboard and opens WeChat,
 * or starts WeChat authorization with an app key after storing a callback name on the container,
 * or looks up a counselor's WeChat details and shows them in a dialog. The container given at
 * construction supplies the context and activity. The dialog is the only state kept between calls,
 * and onDestroy clears it. Parse errors are only logged as warnings.
 */
package com.callaria.superclass.hybrid.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.wechat.NoahWechatPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.account.AuthManager;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微信
 */
public class GTWechatPlugin extends NoahWechatPlugin {
    /**
     * Holds the most recently created teacher dialog so onDestroy can dismiss it; it is null until
     * a lookup succeeds and again after destroy.
     */
    private Dialog followWeChatDialog;

    /**
     * 当前页面的容器
     */
    private INoahContainer container;

    public GTWechatPlugin(INoahContainer container) {
        this.container = container;
    }


    @Override
    public String getServiceName() {
        return "gtwechat";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only a dialog that is still showing. The reference is cleared either way.
        if (this.followWeChatDialog != null && followWeChatDialog.isShowing()) {
            followWeChatDialog.dismiss();
        }
        followWeChatDialog = null;
    }

    private static final String TAG = "GTWechatPlugin";

    @Override
    public void openWechat(final NoahArgs args, final CallbackContext callbackContext) {
        // An empty or missing argument makes the call do nothing. For example, {"wxNumber":"abc"}
        // copies abc to the clipboard and then opens WeChat.
        String wechat = args.optString(0);
        if (!TextUtils.isEmpty(wechat)) {
            try {
                JSONObject json = new JSONObject(wechat);
                String code = json.optString("wxNumber");
                PackageUtils.copyToClipboard(container.getContext(), code);
                PackageUtils.openWeChat(container.getContext());
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void getNativeWeChatCode(final NoahArgs args, final CallbackContext callbackContext) {
        // The application context is enough here because it is only used for the install check,
        // toasts and starting authorization.
        Context context = Env.getApplicationContext();
        // When WeChat is missing, a centered toast is shown and no JSON is parsed.
        if (PackageUtils.isWechatInstalled(context)) {
            try {
                // There is no empty check here, unlike the other handlers. An empty argument fails
                // to parse, and the JSONException is logged.
                JSONObject json = new JSONObject(args.optString(0));
                String wxAppKey = json.optString("wxAppKey");
                String callback = json.optString("callback");
                // The callback name is stored before the key is checked, so it is recorded even
                // when authorization is not started.
                container.setAuthFuncName(callback);
                if (!TextUtils.isEmpty(wxAppKey)) {
                    AuthManager.authByWeChatWithAppId(context, "wechat_state_auth", wxAppKey);
                } else {
                    ToastManager.getInstance().showToast(context, "wxAppKey为空！");
                }
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        } else {
            ToastManager.getInstance().showToastCenter(context, "未安装微信，请先安装微信再进行绑定");
        }
    }

    @Override
    public void showNativeTeacherQRCode(final NoahArgs args, final CallbackContext callbackContext) {
        // An empty argument or a missing counselor_id ends the call silently.
        String args0 = args.optString(0);
        if (!TextUtils.isEmpty(args0)) {
            try {
                JSONObject json = new JSONObject(args0);
                String counselorId = json.optString("counselor_id");
                if (!TextUtils.isEmpty(counselorId)) {
                    showTeacherWeChatDialog(counselorId);
                }
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    private void showTeacherWeChatDialog(String counselorId) {
        // A weak reference keeps the pending request from holding the activity alive after the
        // page closes.
        WeakReference<Activity> activityRef = new WeakReference<>(container.getActivity());
        GetTeacherWeChatUtil.requestTeacherWeChat(activityRef.get(), counselorId, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
            @Override
            public void onGetTeacherWeChatSuccess(FollowWeChatData t) {
                // The dialog is built only if the activity is still alive and not finishing,
                // because showing a dialog on a dead activity would fail.
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    followWeChatDialog = new FollowWeChatDialog(activityRef.get(), t.follow_wx_tip);
                    followWeChatDialog.show();
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String msg) {
                ToastManager.getInstance().showToast(activityRef.get(), msg);
            }
        });
    }
}

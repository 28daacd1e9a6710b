/*
 * Receives WeChat Open SDK callbacks for this app and turns them into in-app actions. onCreate
 * hands the launching intent to the SDK, which calls back onReq or onResp on this activity. onReq
 * treats a message opened from WeChat as a deep link: its messageExt is parsed as a URI and passed
 * to SchemaFilter only when its scheme matches the interceptor scheme. onResp splits
 * login-authorization results from share results; both are published over EventBus as
 * BindWeChatEvent or WeChatSharedEvent, and most paths then close the activity.
 */
package com.ixtavan.syrabex.confucianism.wxapi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callaria.modo.R;
import com.callaria.superclass.common.Config;
import com.callaria.superclass.common.account.BindWeChatEvent;
import com.callaria.superclass.common.account.UserPrefHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.router.event.LoadDataEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.schema.SchemaFilter;
import com.callaria.superclass.ui.toast.ToastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle is local because only the launching intent is dispatched; the false
        // argument turns off the SDK's signature check.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, Config.getWxAppId(), false);
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        // Hides any soft keyboard left open for this window before it is torn down.
        hideMethodPanel();
        super.onDestroy();
    }

    private void performDeepLink4WX(BaseReq req) {
        if (req == null) {
            GTLoganUtil.w("WXEntryActivity","start failed,because req is null");
            return;
        }

        // Only show-message requests coming from WeChat are acted on; any other request type is
        // ignored and onReq still finishes.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            WXMediaMessage mediaMsg = ((ShowMessageFromWX.Req) req).message;
            if (mediaMsg == null) {
                return;
            }
            String ext = mediaMsg.messageExt;
            if (ext == null) {
                GTLoganUtil.w("WXEntryActivity","start failed,because mediaMsg.messageExt is null");
                return;
            }

            Uri uri = Uri.parse(ext);
            if (uri == null) {
                GTLoganUtil.w("WXEntryActivity","start failed,because uri is null");
                return;
            }

            // Any scheme other than the interceptor constant is logged and dropped without
            // navigation.
            if (!SchemaFilter.INTERCEPTOR_SCHEMA_DEEPLINK.equals(uri.getScheme())) {
                GTLoganUtil.w("WXEntryActivity","start failed,because not support this schema yet!!");
                return;
            }
            // SchemaFilter does the routing for the URI, with this activity as the context.
            SchemaFilter.doFilter(this,uri);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        performDeepLink4WX(req);
        // Finishes whether or not a deep link was started.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Authorization results are recognised by their SendAuth.Resp type; any other response is
        // treated as a share result.
        if (resp instanceof SendAuth.Resp) {
            performAuthResp(resp);
        } else {
            performShareResp(resp);
        }
    }

    @SuppressWarnings("checkstyle:MissingSwitchDefault")
    private void performShareResp(BaseResp resp) {
        // Only success, cancel and denied show a toast; any other code shows none but still
        // reaches the event below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 分享成功
                ToastManager.getInstance().showToastCenter(this, R.string.share_success, ToastManager.TOAST_TYPE.DONE);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 分享取消
                ToastManager.getInstance().showToastCenter(this, "已取消", ToastManager.TOAST_TYPE.ERROR);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 没有权限
                ToastManager.getInstance().showToastCenter(this, R.string.share_unauthorized, ToastManager.TOAST_TYPE.ERROR);
                break;
        }

        // Posts the raw errCode so subscribers can react to every outcome, not just the three
        // toasted ones.
        EventBus.getDefault().post(new WeChatSharedEvent(resp.errCode));

        finish();
    }

    @SuppressWarnings("checkstyle:MissingSwitchDefault")
    private void performAuthResp(BaseResp resp) {
        // Error codes other than the three handled here post no BindWeChatEvent and do not call
        // finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new BindWeChatEvent(false));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                final String code = authResp.code;
                final String state = authResp.state;
                // If the activity is already closing, a failure event is posted with an empty code
                // but the original state, so the listener can still match it to its request.
                if (isFinishing()) {
                    EventBus.getDefault().post(new BindWeChatEvent(false, "", state));
                } else {
                    EventBus.getDefault().post(new BindWeChatEvent(true, code, state));
                    finish();
                }
                break;
        }
        // Runs after every errCode, including cancel and denial, whenever the launch-login
        // preference is set.
        if (UserPrefHelper.getInstance(this).getLaunchLogin()) {
            EventBus.getDefault().post(new LoadDataEvent("login_with_wechat"));
        }
    }

    protected void hideMethodPanel() {
        // peekDecorView returns null when no decor view exists yet; no layout is set here, so the
        // null check is needed.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

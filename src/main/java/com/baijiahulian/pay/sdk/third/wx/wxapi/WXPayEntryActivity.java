/*
 * Receives WeChat's reply after a payment and passes it back to WeixinPayActivity. onCreate and
 * onNewIntent feed the incoming intent to the WeChat API, which calls onResp. Pay responses are
 * sent as a local ACTION_WX_RESULT broadcast carrying the code and message, and the activity then
 * closes.
 */
package com.baijiahulian.pay.sdk.third.wx.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.activity.BaseActivity;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.wx.WxPay;
import com.baijiahulian.pay.sdk.utils.CommonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_sdk_pay_wx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String referrer = CommonUtils.reflectGetReferrer(this);
        // Any caller other than the WeChat package or the SDK_UNDER_LOLLIPOP_MR1 value is refused,
        // and the activity closes without handling the intent.
        if (!Constants.WX_PACKAGE_NAME.equals(referrer) && !Constants.SDK_UNDER_LOLLIPOP_MR1.equals(referrer)) {
            finish();
            return;
        }
        // Uses the static APP_ID as last set by WeixinPayActivity, so the reply is read with the
        // same app id the request was sent with.
        api = WXAPIFactory.createWXAPI(this, com.baijiahulian.pay.sdk.third.wx.Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction(WxPay.ACTION_WX_RESULT);
            intent.putExtra("code", resp.errCode);
            intent.putExtra("msg", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}

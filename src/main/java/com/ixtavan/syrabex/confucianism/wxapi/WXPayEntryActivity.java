/*
 * Receives WeChat Pay results and relays them inside the process as a local broadcast with action
 * "com.baijiahulian.pay.wxpay" and extras "code" and "msg". onCreate creates the SDK handle and
 * dispatches the launching intent; onNewIntent reuses that handle for later intents. Incoming
 * requests are ignored.
 */
package com.ixtavan.syrabex.confucianism.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baijiahulian.pay.sdk.third.wx.Constants;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.order.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_wxpayentryactivity);

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest delivery.
        setIntent(intent);
        // Depends on api having been set in onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);

        // Only pay responses are relayed and close the activity; other response types leave it
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e(TAG, "code:" + baseResp.errCode + " msg:" + baseResp.errStr);
            Intent intent = new Intent();
            intent.setAction("com.baijiahulian.pay.wxpay");
            intent.putExtra("code", baseResp.errCode);
            intent.putExtra("msg", baseResp.errStr);
            GTLoganUtil.w("log_tag_pay","WXPayEntryActivity: onResp -> sendlocalbroadcast com.baijiahulian.pay.wxpay");
            // LocalBroadcastManager delivers only to receivers registered in this app process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}

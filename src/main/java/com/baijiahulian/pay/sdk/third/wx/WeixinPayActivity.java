/*
 * Runs one WeChat payment inside its own activity and reports the outcome through the result
 * helpers of ThirdPayActivity. launch puts either purchase data or query parameters in the intent.
 * onCreate checks that WeChat is installed, registers a local receiver for WxPay.ACTION_WX_RESULT,
 * then asks the server for payment parameters through the old or the new API. The success callback
 * copies those parameters into a PayReq and hands it to WeChat. The answer arrives later as a
 * local broadcast from WXPayEntryActivity, which MyBroadcastReceiver turns into a success, cancel
 * or error result; the static Constants.APP_ID is shared with WXPayEntryActivity and rewritten
 * here when the server returns a different app id.
 */
package com.baijiahulian.pay.sdk.third.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.PayApi;
import com.baijiahulian.pay.sdk.api.model.ThirdPayModel;
import com.baijiahulian.pay.sdk.api.model.ThirdPayNewModel;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.api.utils.AbsHttpResponse;
import com.baijiahulian.pay.sdk.api.utils.HttpResponseError;
import com.baijiahulian.pay.sdk.third.ThirdPayActivity;
import com.baijiahulian.pay.sdk.utils.Tracker;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeixinPayActivity extends ThirdPayActivity {
    private static final String TAG = WeixinPayActivity.class.getSimpleName();

    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mResultBroadcastReceiver;

    /**
     * Intent keys read in onCreate; only the new-pay launch sets new_pay and third_query_params.
     */
    private static final String INTENT_IN_LONG_PURCHASE_ID = "purchase_id";
    private static final String INTENT_IN_FLOAT_PRICE = "price";
    private static final String INTENT_IN_BOOLEAN_NEW_PAY = "new_pay";
    private static final String INTENT_IN_OBJECT_THIRD_QUERY_PARAMS = "third_query_params";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI msgApi = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0, 0.0f, false and null. Each launch variant fills only the
        // extras its own path reads, so the unused ones keep these defaults.
        long purchaseId = getIntent().getLongExtra(INTENT_IN_LONG_PURCHASE_ID, 0);
        float price = getIntent().getFloatExtra(INTENT_IN_FLOAT_PRICE, 0.0f);
        boolean isNewPay = getIntent().getBooleanExtra(INTENT_IN_BOOLEAN_NEW_PAY, false);
        ThirdQueryParams thirdQueryParams = (ThirdQueryParams) getIntent().getSerializableExtra(INTENT_IN_OBJECT_THIRD_QUERY_PARAMS);

        // This client has no app id and serves only to check that WeChat is installed. If it is
        // not, the activity ends with an error before anything is registered, which leaves
        // mLocalBroadcastManager null.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        if (!api.isWXAppInstalled()) {
            setErrorResult(1003023015, getString(R.string.pay_sdk_pay_wx_not_installed));
            return;
        }
        // Registered before any request is sent so the result broadcast cannot be missed. Every
        // end path (request failure, empty data, received result) unregisters it, as does onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mResultBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WxPay.ACTION_WX_RESULT);
        mLocalBroadcastManager.registerReceiver(mResultBroadcastReceiver, intentFilter);
        // When an app id is already known from an earlier payment, msgApi is registered now.
        // Otherwise it stays null and the success callbacks create it from the server's app id.
        if (!TextUtils.isEmpty(Constants.APP_ID)) {
            msgApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
            msgApi.registerApp(Constants.APP_ID);
        }
        if (isNewPay) {
            getNewThirdPayToken(thirdQueryParams);
        } else {
            payForThird(purchaseId, price);
        }
    }

    /**
     * New-pay path: the server answers with a Data block whose fields map one to one onto PayReq.
     */
    private void getNewThirdPayToken(ThirdQueryParams theParams) {
        PayApi.getNewThirdPayToken(this, theParams, -1, new AbsHttpResponse<ThirdPayNewModel>() {

            @Override
            public void onFailed(@NonNull HttpResponseError error, int rawCode) {
                mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
                setErrorResult(error.getCode(), error.getReason());

                Tracker tracker = new Tracker();
                HashMap<String, String> params = new HashMap<>();
                params.put("error", error.toString());
                tracker.trackD("WeixinPayActivity请求支付token接口失败", params, "");
            }

            @Override
            public void onSuccess(@NonNull ThirdPayNewModel response, int rawCode) {
                HashMap<String, String> params = new HashMap<>();
                params.put("responseData", response.toString());
                Tracker.trackD("WeixinPayActivity请求支付token接口成功", params, "");

                ThirdPayNewModel.Data data = response.data;
                // A reply without data counts as a server API error, and the receiver is dropped
                // because no WeChat result will follow.
                if (data == null) {
                    mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
                    setErrorResult(1003023008, getString(R.string.pay_sdk_server_api_error));
                    return;
                }
                // The client is rebuilt only when none exists or the server's app id differs. For
                // example, an empty APP_ID at start plus a returned appid gives a new client, and
                // Constants.APP_ID is updated so WXPayEntryActivity opens its client with the same
                // id.
                if (msgApi == null || !TextUtils.equals(data.appid, Constants.APP_ID)) {
                    Constants.APP_ID = data.appid;
                    msgApi = WXAPIFactory.createWXAPI(WeixinPayActivity.this, Constants.APP_ID);
                    msgApi.registerApp(data.appid);
                }
                // Every field, the signature included, is taken as sent by the server; nothing is
                // computed locally.
                PayReq request = new PayReq();
                request.appId = data.appid;
                request.partnerId = data.partnerid;
                request.prepayId = data.prepayid;
                request.packageValue = data.packageValue;
                request.nonceStr = data.noncestr;
                request.timeStamp = data.timestamp;
                request.sign = data.sign;
                // sendReq only starts WeChat; the outcome reaches this activity later through
                // MyBroadcastReceiver.
                msgApi.sendReq(request);
            }
        });
    }

    /**
     * 请求支付参数
     */
    private void payForThird(long purchaseId, float price) {
        // Old path: asks for parameters for the purchase id and price, with the channel name
        // weixinpay.
        PayApi.payForThird(this, purchaseId, price, "weixinpay", null, -1, new AbsHttpResponse<ThirdPayModel>() {

            @Override
            public void onFailed(@NonNull HttpResponseError error, int rawCode) {
                mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
                setErrorResult(error.getCode(), error.getReason());
            }

            @Override
            public void onSuccess(@NonNull ThirdPayModel response, int rawCode) {
                // Missing data and missing query_weixin both end as the same server API error.
                ThirdPayModel.WeixinResult weixinResult = response.data == null ? null : response.data.query_weixin;
                if (weixinResult == null) {
                    mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
                    setErrorResult(1003023008, getString(R.string.pay_sdk_server_api_error));
                    return;
                }
                if (msgApi == null || !TextUtils.equals(weixinResult.appid, Constants.APP_ID)) { // 避免多次调用注册
                    Constants.APP_ID = weixinResult.appid;
                    msgApi = WXAPIFactory.createWXAPI(WeixinPayActivity.this, Constants.APP_ID);
                    msgApi.registerApp(weixinResult.appid);
                }
                PayReq request = new PayReq();
                request.appId = weixinResult.appid;
                request.partnerId = weixinResult.partnerid;
                request.prepayId = weixinResult.prepayid;
                request.packageValue = weixinResult.packageValue;
                request.nonceStr = weixinResult.noncestr;
                request.timeStamp = weixinResult.timestamp;
                request.sign = weixinResult.sign;
                msgApi.sendReq(request);
            }
        });
    }

    /**
     * Receives the code and msg extras broadcast by WXPayEntryActivity.onResp.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code reads as -1, which none of the named cases match, so it ends in the
            // default branch with msg as the reason.
            int code = intent.getIntExtra("code", -1);
            String msg = intent.getStringExtra("msg");
            // Unregistered before handling, so a further broadcast cannot set a second result.
            mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    setSuccessResult();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    setCancelResult();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    setErrorResult(1003023016, getString(R.string.pay_sdk_pay_wx_api_not_support));
                    break;
                default:
                    setErrorResult(-1, msg);
            }
        }
    }

    /**
     * Old-pay entry: new_pay is not set, so onCreate takes the payForThird path; the activity is
     * started for result with the caller's request code.
     */
    public static void launch(Activity from, long purchaseId, float price, int requestCode) {
        Intent in = new Intent(from, WeixinPayActivity.class);
        in.putExtra(INTENT_IN_LONG_PURCHASE_ID, purchaseId);
        in.putExtra(INTENT_IN_FLOAT_PRICE, price);
        from.startActivityForResult(in, requestCode);
    }

    /**
     * New-pay entry: onCreate reads only the query params, and purchase id and price keep their
     * defaults.
     */
    public static void launch(Activity from, int requestCode, ThirdQueryParams theQueryParams) {
        Intent in = new Intent(from, WeixinPayActivity.class);
        in.putExtra(INTENT_IN_BOOLEAN_NEW_PAY, true);
        in.putExtra(INTENT_IN_OBJECT_THIRD_QUERY_PARAMS, theQueryParams);
        from.startActivityForResult(in, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate stopped at the install check, since no receiver was registered then.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mResultBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}

/*
 * Base activity for the payment-channel screens. Each of its three helpers sets the result and
 * finishes: RESULT_OK on success, RESULT_CANCELED on cancel, and RESULT_FIRST_USER with code and
 * msg extras on error.
 */
package com.baijiahulian.pay.sdk.third;

import android.content.Intent;
import android.text.TextUtils;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.activity.BaseActivity;

/**
 * For the third party payment callback communication
 */
public class ThirdPayActivity extends BaseActivity {

    private static final String TAG = "ThirdPayActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_sdk_third_pay;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * 第三方支付宝和微信，在支付结束后传回未知失败
     */
    protected void setErrorResult(int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra(ThirdPay.RESULT_INT_CODE, code);
        // A null or empty message is replaced by the default failure text, so the result intent
        // always carries a msg.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.pay_sdk_pay_result_fail);
        }
        intent.putExtra(ThirdPay.RESULT_STR_MSG, msg);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    /**
     * 第三方支付宝和微信，在支付结束后传回成功
     */
    protected void setSuccessResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 第三方支付宝和微信，在支付结束后传回取消
     */
    protected void setCancelResult() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

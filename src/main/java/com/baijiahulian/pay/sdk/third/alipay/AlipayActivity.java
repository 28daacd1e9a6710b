/*
 * Runs one Alipay payment and returns its outcome as the activity result. onCreate reads the
 * new_pay extra to choose the flow: the new flow fetches a token with ThirdQueryParams, and the
 * legacy flow requests order data by purchase id and price. After a successful response, a worker
 * thread passes the order string to PayTask.pay, which blocks, and then sends the raw result to
 * mHandler. mHandler maps the status to success or error. A missing order string or a failed
 * request ends the activity with an error result.
 */
package com.baijiahulian.pay.sdk.third.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.PayApi;
import com.baijiahulian.pay.sdk.api.model.ThirdPayModel;
import com.baijiahulian.pay.sdk.api.model.ThirdPayNewModel;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.api.utils.AbsHttpResponse;
import com.baijiahulian.pay.sdk.api.utils.HttpResponseError;
import com.baijiahulian.pay.sdk.third.ThirdPayActivity;
import com.baijiahulian.pay.sdk.utils.Tracker;

import java.util.HashMap;

/**
 * Interacting with the PayTask the alipay and interface to get params
 */
public class AlipayActivity extends ThirdPayActivity {
    private static final String TAG = "AlipayActivity";

    /**
     * Set only by the new-flow launch; when it is absent, onCreate runs the legacy flow.
     */
    private static final String INTENT_IN_BOOLEAN_NEW_PAY = "new_pay";
    private static final String INTENT_IN_OBJECT_THIRD_QUERY_PARAMS = "third_query_params";

    private static final String INTENT_IN_FLOAT_PRICE = "price";
    private static final String INTENT_IN_LONG_PURCHASE_ID = "purchase_id";

    /**
     * The message what value that mHandler treats as a payment result; it ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 打开支付宝支付页面
     */
    public static void launch(Activity activity, long purchaseId, float price, int requestCode) {
        Intent intent = new Intent(activity, AlipayActivity.class);
        intent.putExtra(INTENT_IN_LONG_PURCHASE_ID, purchaseId);
        intent.putExtra(INTENT_IN_FLOAT_PRICE, price);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 新版打开支付宝支付页面
     */
    public static void launch(Activity activity, int requestCode, ThirdQueryParams queryParams) {
        Intent intent = new Intent(activity, AlipayActivity.class);
        // This flag makes onCreate take the token flow, and purchase id and price are then not
        // read.
        intent.putExtra(INTENT_IN_BOOLEAN_NEW_PAY, true);
        intent.putExtra(INTENT_IN_OBJECT_THIRD_QUERY_PARAMS, queryParams);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Created without a looper argument while the activity is being constructed, so it runs on the
     * main thread. The worker threads reach the result setters only through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Statuses 9000 and 8000 both lead to setSuccessResult. Any other status, null
                    // included, becomes error code -1 with resultInfo, and setErrorResult swaps in
                    // the default text if that is empty.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setSuccessResult();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        setSuccessResult();
                    } else {
                        setErrorResult(-1, resultInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * Called from the worker thread, so it posts to mHandler to set the error and finish on the
     * main thread.
     */
    private void postMissingParamsError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setErrorResult(1003023008, getString(R.string.pay_sdk_server_api_error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = getIntent().getLongExtra(INTENT_IN_LONG_PURCHASE_ID, 0);
        float price = getIntent().getFloatExtra(INTENT_IN_FLOAT_PRICE, 0);


        boolean isNewPay = getIntent().getBooleanExtra(INTENT_IN_BOOLEAN_NEW_PAY, false);
        // This is null when the extra is missing, and it is passed to getNewThirdPayToken as it
        // is.
        ThirdQueryParams queryParams = (ThirdQueryParams) getIntent().getSerializableExtra(INTENT_IN_OBJECT_THIRD_QUERY_PARAMS);


        if (isNewPay) {
            getNewThirdPayToken(queryParams);
        } else {
            payForThird(id, price);
        }
    }

    private void payForThird(long id, float price) {

        PayApi.payForThird(this, id, price, "alipay", null, -1, new AbsHttpResponse<ThirdPayModel>() {
            @Override
            public void onSuccess(@NonNull final ThirdPayModel model, int requestCode) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(AlipayActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = "";
                        // Without data.query, an error result is set on the main thread.
                        if (model != null && model.data != null && model.data.query != null) {

                            // Blocks this worker thread until the payment interaction returns its
                            // result string.
                            result = alipay.pay(model.data.query, true);

                            Message msg = new Message();
                            // SDK_PAY_FLAG routes the result to the status mapping in mHandler.
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } else {
                            postMissingParamsError();
                        }
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                // The thread is not joined; the activity stays open until mHandler or
                // postMissingParamsError finishes it.
                payThread.start();

            }

            @Override
            public void onFailed(@NonNull HttpResponseError error, int requestCode) {
                // A failed request finishes the activity with the server's code and reason; an
                // empty reason becomes the default failure text.
                setErrorResult(error.getCode(), error.getReason());
            }
        });
    }

    /**
     * 获取支付宝最新支付token
     */
    private void getNewThirdPayToken(ThirdQueryParams queryParams) {

        PayApi.getNewThirdPayToken(this, queryParams, -1, new AbsHttpResponse<ThirdPayNewModel>() {
            @Override
            public void onSuccess(@NonNull final ThirdPayNewModel model, int requestCode) {
                HashMap<String, String> map = new HashMap<>();
                // The response model is logged through its toString before payment starts.
                map.put("responseData", model.toString());
                Tracker.trackD(TAG + "请求支付token接口成功", map, "");

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask aliPay = new PayTask(AlipayActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = "";
                        // The new flow pays with data.url instead of data.query. When that url is
                        // missing, an error result is set on the main thread.
                        if (null != model && null != model.data && null != model.data.url) {

                            // The same blocking call as in the legacy flow, but fed with data.url.
                            result = aliPay.pay(model.data.url, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } else {
                            postMissingParamsError();
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }

            @Override
            public void onFailed(@NonNull HttpResponseError error, int requestCode) {
                // finish does not return early, so the tracking below still runs after the error
                // result is set.
                setErrorResult(error.getCode(), error.getReason());
                HashMap<String, String> map = new HashMap<>();
                map.put("error", error.toString());
                Tracker.trackD(TAG + "请求支付token接口失败", map, "");
            }
        });
    }

}

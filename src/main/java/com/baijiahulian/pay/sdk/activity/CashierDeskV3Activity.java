/*
 * Runs the payment cashier screen for one order, receiving the order number and pay type through
 * the Intent extras that createIntent writes and saving them to private SharedPreferences so they
 * survive a memory restart. The pay button reads authorisation fields from on-screen inputs and
 * starts a third-party payment with a request code. onActivityResult turns the payment result into
 * this activity's own result and finishes it. A background thread ticks once a second into a
 * Handler that counts expireTime down and shows a timeout dialog at zero. release stops that loop
 * and detaches the Handler before every finishing exit.
 */
package com.baijiahulian.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.model.CashierDeskModel;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.api.model.OrderDataModel;
import com.baijiahulian.pay.sdk.fragment.PayOutTimeDialog;
import com.baijiahulian.pay.sdk.hubble.HubbleConstants;
import com.baijiahulian.pay.sdk.listener.PayTimeOutNoticeListener;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.baijiahulian.pay.sdk.utils.ToastUtils;
import com.baijiahulian.pay.sdk.view.AdaptationListView;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;

import java.util.HashMap;

public class CashierDeskV3Activity extends BaseActivity {

    private static final String TAG = CashierDeskV3Activity.class.getSimpleName();
    /**
     * Holds the same simple class name as TAG; getTAG returns this copy.
     */
    private static       String Tag = CashierDeskV3Activity.class.getSimpleName();

    /**
     * Request codes passed with the payment launch; onActivityResult treats all four the same way.
     */
    private static final int CODE_PAY_ALIPAY = 401;
    private static final int CODE_PAY_WEIXIN = 402;
    private static final int CODE_PAY_UNION = 403;
    private static final int CODE_PAY_HUABAI = 404;

    /**
     * Despite the name, the countdown thread keeps looping while this is true, and setting it
     * false ends the loop.
     */
    private boolean isCountDownStop = true;

    private PayOutTimeDialog payOutTimeDialog;
    private TextView         cashierOrderMoney;
    private TextView         cashierOrderNumber;
    private TextView         cashierOrderName;
    private AdaptationListView cashierPaywayListView;
    private TextView         cashierPayOk;
    private TextView         cashierTimeCountDown;
    private SharedPreferences sharedPreferences;

    private String orderNumber;    // 订单号 activity传进来
    private String payType;        // 支付方式 activity传进来
    /**
     * Remaining payment time in seconds, decremented once per handler tick.
     */
    private int expireTime = 0;   // 过期时间
    int minute;    // 倒计时分钟数
    int second;    // 倒计时秒数

    private HashMap<String, String> customParams;
    private OrderDataModel orderDataModel;

    /**
     * The extra keys written here are the ones initData reads back when there is no saved state.
     */
    public static Intent createIntent(Context context, String orderNumber, String payType) {
        Intent intent = new Intent(context, CashierDeskV3Activity.class);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("pay_type", payType);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cashier_desk_v3_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HubbleStatisticsSDK.onEvent(this,
                EventType.PAGE.getType(),
                HubbleConstants.BJP_PAY_SDK_Event_PAY_PAGE_VIEW,
                null, null);
        // Must be opened before initData, which reads the saved order number and pay type from it
        // after a restart.
        sharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);
        setTitle("");
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        initView();
        initData(savedInstanceState);
    }

    @Override
    public String getTAG() {
        return Tag;
    }

    /**
     * 倒计时线程
     */
    private class TimeCountDownThread extends Thread {
        @Override
        public void run() {
            // The flag is checked once per iteration, so after it turns false the thread can still
            // post one more tick after its current sleep.
            while (isCountDownStop) {
                try {
                    // Only the message is sent from this thread; the text is updated in the
                    // Handler on the thread that created it.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private TimeCountDownThread timeCountDownThread;
    /**
     * 处理倒计时信号的消息队列
     */
    private Handler                handler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 倒计时用完了 dialog出现提示重新下单
            if (expireTime == 0) {
                isCountDownStop = false;
                showNotice();
            }
            cashierTimeCountDown.setText(formatTime());
            expireTime--; // 倒计时--
        }
    };

    /**
     * 分钟秒钟格式化
     *
     * @return
     */
    private String formatTime() {
        // For example, 125 seconds gives minute 2 and second 5, shown as "剩余支付时间:2分5秒"; 45 seconds
        // gives minute 0, so only "剩余支付时间:45秒" is shown.
        minute = expireTime / 60;
        second = expireTime % 60;
        if (minute == 0) {
            return "剩余支付时间:" + second + "秒";
        } else {
            return "剩余支付时间:" + minute + "分" + second + "秒";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_PAY_ALIPAY:
            case CODE_PAY_WEIXIN:
            case CODE_PAY_UNION:
            case CODE_PAY_HUABAI:
                // RESULT_OK finishes with success, and RESULT_CANCELED finishes as a plain cancel.
                if (resultCode == RESULT_OK) {
                    returnSuccess();
                } else if (resultCode == RESULT_CANCELED) {
                    returnCancel(null);
                } else if (resultCode == RESULT_FIRST_USER) {
                    returnCancel(data.getStringExtra("msg"));
                } else {
                    // Any other result code is passed on as an error, with -1 when the "code"
                    // extra is missing.
                    returnError(data.getIntExtra("code", -1), data.getStringExtra("msg"));
                }
                break;
            default:
                break;
        }
    }

    private LinearLayout useHuabeiLl;
    private LinearLayout huabeiContentLl;
    private ImageView    closeHuabeiIv;

    private void initView() {
        cashierOrderMoney = (TextView) findViewById(R.id.cashier_desk_pay_order_money_tv);
        cashierOrderNumber = (TextView) findViewById(R.id.cashier_desk_order_number_tv);
        cashierOrderName = (TextView) findViewById(R.id.cashier_desk_order_name_tv);
        cashierPaywayListView = (AdaptationListView) findViewById(R.id.cashier_desk_pay_way_lv);
        cashierTimeCountDown = (TextView) findViewById(R.id.layout_pay_sdk_time_countdown);
        useHuabeiLl = (LinearLayout) findViewById(R.id.cashier_desk_use_huabei_ll);
        huabeiContentLl = (LinearLayout) findViewById(R.id.cashier_desk_use_huabei_content_ll);
        closeHuabeiIv = (ImageView) findViewById(R.id.cashier_desk_use_huabei_content_close_iv);
        // The two listeners toggle between the collapsed entry row and the expanded content panel,
        // so exactly one of them is visible at a time.
        useHuabeiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHuabeiLl.setVisibility(View.GONE);
                huabeiContentLl.setVisibility(View.VISIBLE);
            }
        });
        closeHuabeiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHuabeiLl.setVisibility(View.VISIBLE);
                huabeiContentLl.setVisibility(View.GONE);
            }
        });
        cashierPayOk = (TextView) findViewById(R.id.layout_pay_sdk_pay_ok);

        cashierPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read fresh from the EditText inputs at click time, so edits made
                // after the screen opens are included.
                CashierGetAuthParams cashierGetAuthParams = new CashierGetAuthParams();
                cashierGetAuthParams.merchantId = "valdenix";
                cashierGetAuthParams.payAccountType = ((EditText) findViewById(R.id.et_payAccountType)).getText().toString();
                cashierGetAuthParams.orderNumber = ((EditText) findViewById(R.id.et_orderNumber)).getText().toString();
                cashierGetAuthParams.key = ((EditText) findViewById(R.id.et_key)).getText().toString();
                cashierGetAuthParams.sign = ((EditText) findViewById(R.id.et_sign)).getText().toString();
                cashierGetAuthParams.userNumber = ((EditText) findViewById(R.id.et_userNumber)).getText().toString();
                cashierGetAuthParams.appid = "YOUR_WECHAT_APP_ID";
                cashierGetAuthParams.client = "android";
                ThirdPay.PayType type = ThirdPay.PayType.PAY_WEIXIN;
                // type is fixed to PAY_WEIXIN just above, so the request code sent is always
                // CODE_PAY_WEIXIN (402).
                ThirdPay.newPayWithPaymentActivity(CashierDeskV3Activity.this, cashierGetAuthParams,
                        type == ThirdPay.PayType.PAY_WEIXIN ? CODE_PAY_WEIXIN : CODE_PAY_ALIPAY);
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        customParams = new HashMap<>();
        // A non-null bundle means the activity is being recreated, so the values come from the
        // preferences written in onSaveInstanceState, with "" when a key is absent.
        if (savedInstanceState != null) {
            orderNumber = sharedPreferences.getString("order_number", "");
            payType = sharedPreferences.getString("pay_type", "");
        } else {
            orderNumber = getIntent().getStringExtra("order_number");
            payType = getIntent().getStringExtra("pay_type");
        }
    }

    private void initModel(CashierDeskModel cashierDeskModel) {
        // 默认选择第一个支付方式
        cashierDeskModel.data.pay_list.get(0).selectState = true;
    }


    /**
     * 支付成功，返回
     */
    private void returnSuccess() {
        // Each finishing path sets its own result code for the caller, then calls release before
        // finish so no countdown tick reaches a finishing screen.
        setResult(1003023900);
        release();
        finish();
    }

    /**
     * 支付失败，返回
     */
    private void returnError(int code, String msg) {
        // The error code and message go back to the caller under the BJPay output keys.
        Intent intent = new Intent();
        intent.putExtra(BJPay.INTENT_OUT_INT_CODE, code);
        intent.putExtra(BJPay.INTENT_OUT_STR_MSG, msg);
        setResult(-1003023900, intent);
        release();
        finish();
    }

    /**
     * 支付取消，返回
     */
    private void returnCancel(String msg) {
        // Only a null message ends the screen; a non-null one just shows a toast, leaving the
        // countdown running.
        if (msg == null) {
            setResult(1003023901);
            release();
            finish();
        } else {
            ToastUtils.showShortToast(CashierDeskV3Activity.this, msg);
        }
    }

    /**
     * 订单过期返回主页面 重新下单
     */
    private void returnOverPayOrder() {
        // Used when the user confirms re-ordering from the timeout dialog.
        setResult(-1003023902);
        release();
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    private void onBackClick() {
        returnCancel(null);
    }

    private void payExit() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //内存重启时，保留页面数据信息
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("order_number", orderNumber);
            editor.putString("pay_type", payType);
            editor.apply();
        }
    }

    private void release() {
        // Ends the countdown loop, then drops pending tick messages so none is handled after
        // finish.
        isCountDownStop = false;

        if (handler != null) handler.removeCallbacksAndMessages(null);

        handler = null;
    }

    /**
     * 支付过期弹窗
     */
    private void showNotice() {
        payOutTimeDialog = new PayOutTimeDialog();
        // cancel only dismisses the dialog, leaving the user on the expired screen, while rePay
        // stops the countdown and finishes with the expired-order result.
        payOutTimeDialog.setPayTimeOutNoticeListener(new PayTimeOutNoticeListener() {
            @Override
            public void cancel() {
                payOutTimeDialog.dismiss();
            }

            @Override
            public void rePay() {
                isCountDownStop = false;
                returnOverPayOrder();
            }
        });
        // Allowing state loss lets the dialog be added even when a tick arrives after the activity
        // state has been saved, where a plain commit would throw.
        getSupportFragmentManager()
                .beginTransaction()
                .add(payOutTimeDialog, "payOutTimeDialog")
                .commitNowAllowingStateLoss();
    }

    /**
     * 开始倒计时
     */
    private void startTimeCountDown() {
        // Each call starts a new thread, and all of them share the same flag and Handler.
        timeCountDownThread = new TimeCountDownThread();
        timeCountDownThread.start();
    }
}

/*
 * Shows a checkout screen for one order and relays the payment result back to the screen that
 * opened it. The order request comes from the launching intent and is sent through PayApi; its
 * callback stores cashierAuthResultData and then fills the price, title, order number and pay-type
 * list. It also starts a countdown that closes the screen when the order expires. PaySelectView
 * clicks set currentPayType, which the purchase button passes to ThirdPay together with fields
 * from both data objects, and onActivityResult attaches it to the result. A package broadcast
 * receiver enables or disables the WeChat option while the screen is open.
 */
package com.baijiahulian.pay.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.PayApi;
import com.baijiahulian.pay.sdk.api.model.CashierAuthResultData;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.api.utils.TimeTransferUtils;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.baijiahulian.pay.sdk.utils.PackageUtils;
import com.baijiahulian.pay.sdk.utils.ToastUtils;
import com.baijiahulian.pay.sdk.utils.Tracker;
import com.baijiahulian.pay.sdk.view.PaySelectView;
import com.gyf.immersionbar.ImmersionBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PaymentActivity extends FragmentActivity implements PaySelectView.OnPayTypeListener, View.OnClickListener {
    /** 传递给收银台订单参数 */
    public static final String INTENT_IN_OBJECT_CASHIER_GET_AUTH_PARAMS = "cashier_get_auth_params";
    /** 支付意图 */
    public static final String INTENT_KEY_PAY_ACTION = "action";

    private ImmersionBar immersionBar;
    /**
     * Always gives two decimals, so 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private LinearLayout mLlTimeCountDownContainer;
    private TextView priceView;
    /**
     * Stays empty until onPayTypeClick is called, and that empty value is what gets sent to
     * ThirdPay and returned to the caller.
     */
    private String currentPayType = ""; // 当前支付方式
    private String msg;
    private TextView mTvProductName;
    private TextView mTvOrderNo;
    private PaySelectView paySelectView;
    /**
     * Null until the getPayInfo callback delivers usable data; until then generateThirdQueryParams
     * returns null and the purchase click only logs.
     */
    private CashierAuthResultData cashierAuthResultData;
    private CashierGetAuthParams cashierGetAuthParams;
    private CountDownTimer countDownTimer;

    /**
     * Reacts only when the broadcast's data string is exactly the WeChat package URI; all other
     * package changes are ignored.
     */
    private BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String packageName = "com.tencent.mm";
            if (!("package:" + packageName).equals(intent.getDataString())) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Tracker.trackD("收到应用安装广播 微信安装 ");
                updateWechatPayStatus(true);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                Tracker.trackD("收到应用安装广播 微信卸载 ");
                updateWechatPayStatus(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_layout);

        initViews();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.common_head_divider_color)
            .init();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired to
        // avoid leaking the receiver.
        registerPackageChangedReceiver();
        // 获取 Activity 的启动参数
        cashierGetAuthParams = (CashierGetAuthParams) getIntent().getSerializableExtra(INTENT_IN_OBJECT_CASHIER_GET_AUTH_PARAMS);

        // Sets the WeChat option from the current install state; the receiver keeps it in step
        // with later installs or removals.
        updatePaymentViews();
        // The views stay empty until the callback fills cashierAuthResultData and calls
        // updateView.
        getPayInfo();

        Tracker.trackD("收银台页面 onCreate 执行完成");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling payTimeout and finish on an activity
        // that is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //清除数据
        PackageUtils.clearCache();
        unregisterPackageChangedReceiver();
    }

    /**
     * 请求收银台数据
     */
    private void getPayInfo() {
        PayApi.getCashierData(this, cashierGetAuthParams, new UpdateViewCallBack() {
            @Override
            public void onComplete(CashierAuthResultData resultData) {
                // Both levels are checked, so a response without data leaves the earlier state and
                // the views unchanged.
                if (resultData == null || resultData.data == null) {
                    Tracker.trackE(new Throwable("支付收银台页面-请求收银台数据返回结果 cashierAuthResultData = null"));
                    return;
                }

                cashierAuthResultData = resultData;
                Tracker.trackD("收银台页面数据刷新 data = " + cashierAuthResultData);
                updateView();
            }
        });
    }

    @Override
    public void onPayTypeClick(String payType) {
        currentPayType = payType;
    }

    private void payTimeout() {
        Tracker.trackD("支付超时");
        // Result code 2 tells the caller the order expired; it is distinct from the 0, 1 and -1
        // codes handled in onActivityResult.
        setResult(2);
        finish();
    }


    /**
     * 注册广播
     */
    private void registerPackageChangedReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageChangedReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent is replaced with an empty one so the pay type can still be
        // returned to the caller.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra(INTENT_KEY_PAY_ACTION, currentPayType);
        setResult(resultCode, data);
        // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; only success closes the screen, so
        // after a cancel the user can retry.
        if (resultCode == -1) {
            ToastUtils.showShortToast(PaymentActivity.this, "支付成功");
            finish();
        } else if (resultCode == 0) {
            ToastUtils.showShortToast(PaymentActivity.this, "支付取消");
        } else if (resultCode == 1) {
            // For code 1 a toast is shown only for WeChat app pay; other pay types get no message.
            if (Objects.equals(currentPayType, "weixinapppay")) {
                String weChatResultMsg = TextUtils.isEmpty(msg) ? "支付失败" : msg;
                ToastUtils.showShortToast(PaymentActivity.this, weChatResultMsg);
            }
        } else {
            String defaultMsg = "支付失败";
            ToastUtils.showShortToast(PaymentActivity.this, TextUtils.isEmpty(msg) ? defaultMsg : msg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.orderpay_activity_start_pay) {
            // 点击购买按钮
            HashMap<String, String> dataResultParams = new HashMap<>();
            dataResultParams.put("currentPayType", currentPayType);
            Tracker.trackD("用户点击购买按钮 支付方式：" + currentPayType, dataResultParams, "");

            // A null result means the order data has not loaded yet, so no payment is started.
            ThirdQueryParams thirdQueryParams = generateThirdQueryParams();
            if (thirdQueryParams != null) {
                ThirdPay.newPay(this, 0, currentPayType, thirdQueryParams);
            } else {
                Tracker.trackD("thirdQueryParams == null");
            }
        } else if (id == R.id.headbar_left_btn) {
            // 返回按钮
            Tracker.trackD("用户点击返回按钮");
            finish();
        }
    }

    /**
     * 组装支付请求参数
     */
    private ThirdQueryParams generateThirdQueryParams() {
        // The object is built before the check, but null is returned when no order data has
        // arrived.
        ThirdQueryParams params = new ThirdQueryParams();
        if (cashierAuthResultData == null || cashierAuthResultData.data == null) {
            return null;
        }
        // The pay and order ids come from the server response; merchant, client and appid come
        // from the launch parameters.
        params.payId = cashierAuthResultData.data.cashierAuthResult.payId;
        params.orderNumber = cashierAuthResultData.data.orderInfo.orderNumber;
        params.payType = currentPayType;
        params.merchantId = cashierGetAuthParams.merchantId;
        params.client = cashierGetAuthParams.client;
        params.appid = cashierGetAuthParams.appid;
        return params;
    }

    /**
     * Must run before registerPackageChangedReceiver and updatePaymentViews, because both depend
     * on paySelectView being found.
     */
    private void initViews() {
        paySelectView = findViewById(R.id.payactivity_pay_selectview);
        mLlTimeCountDownContainer = findViewById(R.id.ll_time_count_down_container);

        mTvProductName = findViewById(R.id.tv_product_name);
        mTvOrderNo = findViewById(R.id.tv_order_no);

        paySelectView.setOnPayTypeListener(this);
        findViewById(R.id.headbar_left_btn).setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.orderpay_activity_price);
        findViewById(R.id.orderpay_activity_start_pay).setOnClickListener(this);
    }

    private void unregisterPackageChangedReceiver() {
        unregisterReceiver(packageChangedReceiver);
    }

    private void updatePaymentViews() {
        boolean installWechat = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(installWechat);
    }

    private void updateWechatPayStatus(boolean enable) {
        paySelectView.setWeixinEnable(enable);
    }

    /**
     * getPayInfo implements this to receive the order data from PayApi.getCashierData.
     */
    public interface UpdateViewCallBack {
        void onComplete(CashierAuthResultData resultData);
    }

    /**
     * Checks data, then orderInfo, then a non-empty pay list in that order; only when all three
     * pass are the countdown, texts and list set.
     */
    public void updateView() {
        CashierAuthResultData.Data data = cashierAuthResultData.data;
        if (data == null) {
            Tracker.trackE(new Throwable("支付收银台页面 cashierAuthResultData.data = null"));
            return;
        }

        CashierAuthResultData.OrderInfo orderInfo = data.orderInfo;
        CashierAuthResultData.PayList payList = data.payList;
        if (orderInfo == null) {
            Tracker.trackE(new Throwable("支付收银台页面 cashierAuthResultData.orderInfo = null"));
            return;
        }

        List<CashierAuthResultData.PayList.PayItem> list;
        // The assignment inside the condition stores payList.list in list, so it is read only once
        // the earlier checks pass.
        if (payList == null || (list = payList.list) == null || list.isEmpty()) {
            Exception exception = new UnsupportedOperationException("捕获异常: PaymentActivity: payList = null");
            HashMap<String, String> map = new HashMap<>();
            Tracker.trackE(exception, map, "");
            Tracker.handleCatchException(exception);
            // 通知用户该课程不支持 App 内支付
            ToastUtils.showShortToast(this, "该课程暂不支持 App 内支付");
            finish();
            return;
        }

        // An expired order calls payTimeout here, but the rest of this method still runs on the
        // finishing activity.
        setCountDown(orderInfo);
        String priceString = orderInfo.payMoney;
        // payMoney is treated as an amount in cents, for example "1250" gives 1250 / 100 = 12.5,
        // shown as "12.50"; a non-numeric string throws NumberFormatException.
        float priceFloat = Float.parseFloat(priceString);
        priceFloat = priceFloat != 0 ? priceFloat / 100 : priceFloat;
        String goodsPriceText = String.format(getResources().getString(R.string.goods_pay_price_format),
            decimalFormat.format(priceFloat));
        priceView.setText(goodsPriceText);

        mTvProductName.setText(orderInfo.title);
        mTvOrderNo.setText(orderInfo.orderNumber);

        if (payList == null) {
            Tracker.trackE(new Throwable("支付收银台页面 payList = null"));
            return;
        }

        paySelectView.setData(payList.list);
    }

    /**
     * 设置订单有效时间
     */
    private void setCountDown(CashierAuthResultData.OrderInfo orderInfo) {
        if (orderInfo == null) {
            Tracker.trackE(new Throwable("支付收银台页面 cashierAuthResultData.data.orderInfo = null"));
            return;
        }

        // expireTime is a count of seconds left, since startCountDown multiplies it by 1000; for
        // example "90" gives a 90 000 ms timer, and 0 or less ends the payment at once.
        long time = Long.parseLong(orderInfo.expireTime);
        if (time <= 0) {
            payTimeout();
        } else {
            startCountDown(time);
        }
    }

    /**
     * 倒计时
     */
    private void startCountDown(long time) {
        Tracker.trackD("开始倒计时：time:" + time);
        // Builds one cell per character of the first time text, so later ticks can write each
        // character into its matching cell.
        addTimeTextView(time);
        // Ticks every second; each tick gets the milliseconds left and redraws the cells.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onFinish() {
                Tracker.trackD("倒计时结束");
                payTimeout();
            }

            @Override
            public void onTick(long millisecond) {
                String text = TimeTransferUtils.getTimeInMS(millisecond);
                int childCount = mLlTimeCountDownContainer.getChildCount();

                // 时间位数变少时移除多余的格子
                for (int i = text.length(); i < childCount; i++) {
                    mLlTimeCountDownContainer.removeViewAt(0);
                }
                // Each character, the separator included, goes into the cell at the same index, so
                // every child must be a TextView.
                for (int i = 0; i < text.length(); i++) {
                    ((TextView) mLlTimeCountDownContainer.getChildAt(i)).setText(String.valueOf(text.charAt(i)));
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * 添加时间 TextView
     */
    private void addTimeTextView(long time) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Uses the same formatter as onTick so the first layout has the same number of cells as
        // the first tick text.
        String text = TimeTransferUtils.getTimeInMS(time * 1000);
        String[] s = text.split(":");
        // One digit cell is created for each character before the first colon.
        int hourLength = s[0].length();
        for (int i = 0; i < hourLength; i++) {
            // attachToRoot true adds each cell straight to the container.
            inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer, true);
        }
        // 分隔符，其后为两格 TextView
        TextView separateView = (TextView) inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer, false);
        separateView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) separateView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        separateView.setText(R.string.order_time_split_text);
        separateView.setTextColor(ContextCompat.getColor(this, R.color.common_gray_color));
        // Clearing the background and padding makes the separator look unlike the digit cells
        // around it.
        separateView.setBackgroundResource(0);

        mLlTimeCountDownContainer.addView(separateView);
        // These two cells hold the two characters after the separator.
        inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer);
        inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer);
    }
}

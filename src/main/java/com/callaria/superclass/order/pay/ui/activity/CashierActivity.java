/*
 * Runs a checkout screen for one order identified by tradeNo. It reads launch extras through
 * ARouter injection and gets a pay order number and user token, either from BalanceData in the
 * intent or from a createGsxPruchase request; it also shows the price, the product name and a
 * countdown from the server. The pay button hands the order to ThirdPay as Alipay or Weixin, and
 * the result returns through onActivityResult under request code 401 or 402. After a successful
 * payment, group orders first get a course-state check; then the server says whether to show a
 * complete-info page before the page routes to pay success, a web page or the transfer check. A
 * package receiver and a CountDownTimer live as long as the activity and are released in
 * onDestroy; when the countdown ends, or the server reports no time left, the page times out and
 * closes.
 */
package com.callaria.superclass.order.pay.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.event.PayResultRNEvent;
import com.callaria.superclass.common.question.utils.TimeTransferUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.network.rx.impl.ValdeNixException;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.BalanceData;
import com.callaria.superclass.order.common.util.APIUtil;
import com.callaria.superclass.order.pay.data.OrderPayTimeResp;
import com.callaria.superclass.order.pay.data.PayType;
import com.callaria.superclass.order.pay.network.api.PaySuccessOrderRequest;
import com.callaria.superclass.order.pay.network.bean.GsxPurchaseData;
import com.callaria.superclass.order.pay.ui.view.PaySelectView;
import com.callaria.superclass.order.pay.util.CourseStateCheckManager;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.WebActivityFinishPayEvent;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Predicate;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台
 */

@Route(path = "/order/CashierActivity")
public class CashierActivity extends BaseActivity implements PaySelectView.OnPayTypeListener, View.OnClickListener {

    /**
     * Request codes passed to ThirdPay.pay that come back as requestCode in onActivityResult; only
     * CODE_PAY_WEIXIN shows the failure toast in the RESULT_FIRST_USER branch.
     */
    private static final int CODE_PAY_ALIPAY = 401;
    private static final int CODE_PAY_WEIXIN = 402;
    /**
     * Order price as a decimal string; initViews and startPayByGsx both run Float.parseFloat on
     * it, so it must be present and numeric, e.g. "99.5".
     */
    @Autowired(name = "order_price")
    public String totalFee;
    @Autowired(name = "course_id")
    String courseId;
    public static final String COURSE_ID = "course_id";
    public static final String ORDER_PRICE = "order_price";

    public static final String BALANCE_DATA = "BALANCE_DATA";
    public static final String PAY_SUCCESS_URL = "pay_success_url";
    @Autowired(name = "pay_success_url")
    String paySuccessUrl;
    public static final String IS_ACTIVITY_ORDER = "is_activity_order";
    @Autowired(name = "is_activity_order")
    boolean isActivityOrder;

    public static final String IS_WEB_PAY = "is_web_pay";
    @Autowired(name = "is_web_pay")
    boolean isWebPay;

    public static final String IS_GROUP_ORDER = "IS_GROUP_ORDER";
    @Autowired(name = "IS_GROUP_ORDER")
    boolean isGroupOrder;

    public static final String IS_FOR_TRANSFER = "IS_FOR_TRANSFER";
    @Autowired(name = "IS_FOR_TRANSFER")
    boolean isForTransfer;

    public static final String PRODUCT_NAME = "product_name";
    @Autowired(name = "product_name")
    String productName;

    @Autowired(name = "pay_timeout_url")
    String payTimeoutUrl;

    public static final String PAY_TIMEOUT_URL = "pay_timeout_url";
    private PaySelectView paySelectView;

    /**
     * Sent as the is_success value in the failure analytics events from onActivityResult.
     */
    private final String FAIL = "1";
    /**
     * Last message from a payment result intent; it is only overwritten when the result intent is
     * non-null, so a null intent reuses the previous message.
     */
    private String msg;
    /**
     * Whole minutes of the server countdown, set in startCountDownTime; 125 seconds gives "2"
     * because of integer division.
     */
    private String defaultPaytime;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final String TRADE_NO = "trade_no";
    /**
     * Key for every server call here: countdown query, purchase creation, complete-info check,
     * group check and transfer confirmation.
     */
    @Autowired(name = "trade_no")
    String tradeNo;

    private CountDownTimer countDownTimer;
    private LinearLayout mLlTimeCountDownContainer;

    /**
     * Pay order number and user token for ThirdPay; null until payByBalance runs or
     * createGsxPurchase succeeds, and while null the pay button does nothing.
     */
    private GsxPurchaseData gsxPurchaseData;

    //支付
    private PayType currentPayType = PayType.GsxAliPay;
    /**
     * Set only when the intent carries a BalanceData extra; when it is set, the createGsxPruchase
     * request is skipped.
     */
    private BalanceData balanceData;
    private ImmersionBar immersionBar;

    /**
     * Created only for group orders after a successful payment, and destroyed in onDestroy.
     */
    private CourseStateCheckManager courseStateCheckManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_pay);
        // Injection must come before initViews, which parses totalFee and shows productName and
        // tradeNo from the injected fields.
        ARouter.getInstance().inject(this);

        // 设置状态栏颜色
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.common_head_divider_color)
                .init();

        // Paired with unregisterPackageChangedReceiver in onDestroy, so the Weixin option follows
        // installs and removals while the page is open.
        registerPackageChangedReceiver();

        Serializable serializableExtra = getIntent().getSerializableExtra(BALANCE_DATA);
        if (serializableExtra instanceof BalanceData) {
            balanceData = (BalanceData) serializableExtra;
        }

        // Views are bound here, so updatePaymentViews and the countdown started by getPayTime,
        // which both touch views, must come after this call.
        initViews();

        // BalanceData gives the token at once; otherwise the token arrives later from the server,
        // and until then pressing pay has no effect.
        if (balanceData != null) {
            payByBalance(balanceData.payOrderNumber, balanceData.userToken, balanceData.userTokenKey);
        } else {
            createGsxPurchase();
        }

        UserProfileManager userProfileManager = UserProfileManager.getInstance();
        userProfileManager.fetchExtraProfile(this);

        updatePaymentViews();

        getPayTime();

        GTLoganUtil.w("进入收银台");
    }

    /**
     * Asks the server for the seconds left to pay, sending {command: {payNumber: tradeNo}}. Zero
     * or less times the page out at once, a positive value starts the on-screen countdown, and a
     * null or non-numeric value leaves the page with no countdown.
     */
    private void getPayTime() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("payNumber", tradeNo);
        params.put("command", map1);
        APIFactory.Companion.getApiService(OrderApiService.class)
                .getOrderPayTime(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<OrderPayTimeResp>() {
                    @Override
                    public void onSuccess(OrderPayTimeResp resp) {
                        super.onSuccess(resp);
                        if (null != resp) {
                            String countDownTimeInSecond = resp.countDownTimeInSecond;
                            if (null != countDownTimeInSecond) {
                                try {
                                    long countdownS = Long.parseLong(countDownTimeInSecond);
                                    if (countdownS <= 0) {
                                        payTimeout();
                                        return;
                                    }

                                    startCountDownTime(countdownS);
                                } catch (NumberFormatException e) {
                                    if (Env.isDebug) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable error, String desc, int status) {
                        if (super.onFailure(error, desc, status)) {
                            return true;
                        }

                        return false;
                    }
                });
    }

    /**
     * Builds the digit views once, then ticks every second until it reaches zero and times the
     * page out; e.g. 125 seconds runs a 125000 ms timer.
     */
    private void startCountDownTime(long countDownS) {
        defaultPaytime = String.valueOf((countDownS / 60));
        addTimeTextView(countDownS);
        countDownTimer = new CountDownTimer(countDownS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeInMS = TimeTransferUtils.getTimeInMS(millisUntilFinished);
                int childCount = mLlTimeCountDownContainer.getChildCount();
                int textViewCount = timeInMS.length();
                // When the formatted time has fewer characters than there are child views, the
                // extra views are removed from the front, so the remaining views line up with the
                // string from index 0. The loop below relies on the string never being longer than
                // the child count.
                if (textViewCount < childCount) {
                    for (int i = textViewCount; i < childCount; i++) {
                        mLlTimeCountDownContainer.removeViewAt(0);
                    }
                }

                // Each child shows the one character of the formatted time at its own index, so
                // the separator view also takes the character at its position.
                for (int i = 0; i < timeInMS.length(); i++) {
                    TextView childAt = (TextView) mLlTimeCountDownContainer.getChildAt(i);
                    childAt.setText(String.valueOf(timeInMS.charAt(i)));
                }
            }

            @Override
            public void onFinish() {
                payTimeout();
            }
        }.start();
    }

    /**
     * Inflates one view for each character before the first ':' in the formatted starting time,
     * then one plain separator view, then two more views, so the container holds that count plus
     * three children.
     */
    private void addTimeTextView(long countDownS) {
        LayoutInflater inflater = LayoutInflater.from(this);

        String timeInMS = TimeTransferUtils.getTimeInMS(countDownS * 1000);
        int textViewCount = timeInMS.split(":")[0].length();

        for (int i = 0; i < textViewCount; i++) {
            inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer, true);
        }

        // Inflated without attaching so its padding, margins, text colour and background can be
        // cleared before it is added as the separator.
        TextView textView = (TextView) inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer,
                false);
        textView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        textView.setText(R.string.order_time_split_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.common_gray_color));
        textView.setBackgroundResource(0);
        mLlTimeCountDownContainer.addView(textView);


        inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer);
        inflater.inflate(R.layout.item_time_count_down, mLlTimeCountDownContainer);
    }

    /**
     * Posts the timeout URL, which may be null, to any listening web page, opens it in a web view
     * only when it is non-empty, and always closes this page. It is reached from a non-positive
     * server countdown or from the timer's onFinish.
     */
    private void payTimeout() {
        EventBus.getDefault().post(new WebActivityFinishPayEvent(payTimeoutUrl));
        if (!TextUtils.isEmpty(payTimeoutUrl)) {
            WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
            WebService.ControlParams result = new WebService.ControlParams("订单详情", false);
            result.showNavigationBar = true;
            result.showStatusBar = true;
            service.openWeb(this, payTimeoutUrl, result, null);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            msg = data.getStringExtra("msg");
            data.getIntExtra("code", -100);
        }

        // RESULT_OK starts the post-payment flow at once and posts PayResultRNEvent two seconds
        // later through a main-looper handler. RESULT_CANCELED only shows a toast. Any other code
        // logs a failure event and shows a toast, except for RESULT_FIRST_USER on a request code
        // other than CODE_PAY_WEIXIN, which gets no toast.
        if (resultCode == Activity.RESULT_OK) {
            ToastManager.getInstance().showToast(CashierActivity.this, "支付成功");

            onPayConfirmByThirdPlatformSuccess();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                EventBus.getDefault().post(PayResultRNEvent.build(productName, true));
            }, 2000);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ToastManager.getInstance().showToast(CashierActivity.this, "支付取消");
        } else {
            if (resultCode == Activity.RESULT_FIRST_USER) {

                if (requestCode == CODE_PAY_WEIXIN) {
                    ToastManager.getInstance().showToast(CashierActivity.this,
                        TextUtils.isEmpty(msg) ? "支付失败" : msg);
                }
                // error_info is the page name followed by msg, which may be null or left over from
                // an earlier result.
                UploadHubble.getInstance().put("is_success", FAIL).put("error_info", getPageSimpleName() + msg)
                        .commitClick(this, "7105177587181568");
            } else {
                UploadHubble.getInstance().put("is_success", FAIL).put("error_info", getPageSimpleName() + msg)
                        .commitClick(this, "7105177587181568");
                ToastManager.getInstance().showToast(CashierActivity.this,
                    TextUtils.isEmpty(msg) ? "支付失败" : msg);
            }
        }
    }

    /**
     * The package data scheme is needed because install and remove broadcasts carry a package:
     * URI, and a filter with no scheme would not match them.
     */
    private void registerPackageChangedReceiver() {
        IntentFilter iF = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        iF.addAction(Intent.ACTION_PACKAGE_REMOVED);
        iF.addDataScheme("package");
        registerReceiver(packageChangedReceiver, iF);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the timer cancelled before super.onDestroy, so neither
        // a broadcast nor the timer's onFinish, which would call payTimeout and finish again,
        // reaches a destroyed page.
        unregisterPackageChangedReceiver();
        if (courseStateCheckManager != null) {
            courseStateCheckManager.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void unregisterPackageChangedReceiver() {
        unregisterReceiver(packageChangedReceiver);
    }

    /**
     * Toggles the Weixin option only when the data string is exactly "package:com.tencent.mm" and
     * the action is add or remove; every other broadcast is only logged.
     */
    private BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(context == null || intent == null) return;
            MyLogger.d("PackageChangedMonitor", "packageName=" + intent.getDataString() + "action=" + intent.getAction());

            if ("package:com.tencent.mm".equals(intent.getDataString())) { //微信

                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    //接收安装广播
                    updateWechatPayStatus(true);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    //接收卸载广播
                    updateWechatPayStatus(false);
                }
            }
        }
    };

    /**
     * 根据设备的微信安装情况更新收银台的支付方式
     */
    private void updatePaymentViews() {
        // Sets the first Weixin state from the current install status; later changes come from
        // packageChangedReceiver.
        boolean bWechatInstall = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(bWechatInstall);
    }

    /**
     * 微信实时的监测状态回调
     *
     * @param bInstall 是否安装了微信
     */
    private void updateWechatPayStatus(boolean bInstall) {
        paySelectView.setWeixinEnable(bInstall);
    }

    /**
     * Builds purchase data from BalanceData instead of asking the server, deleting the cached app
     * token before registering the new user token with BJPay, in the same order createGsxPurchase
     * uses.
     */
    private void payByBalance(String payOrderNumber, String userToken, String userTokenKey) {
        Constants.deleteCacheAppToken();
        gsxPurchaseData = new GsxPurchaseData();
        gsxPurchaseData.pay_order_number = payOrderNumber;
        gsxPurchaseData.user_token = userToken;
        gsxPurchaseData.user_token_key = userTokenKey;

        BJPay.registerUserId(userTokenKey, userToken);
    }

    private void createGsxPurchase() {
        // On success with non-null data the cached app token is cleared, the data stored and the
        // user registered with BJPay; null data leaves gsxPurchaseData as it was. Failures the
        // base observer does not handle show the server message, or a default prompt to sign in
        // again.
        APIFactory.Companion.getApiService(OrderApiService.class).createGsxPruchase(tradeNo)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<GsxPurchaseData, JsonObject>() {
                    @Override
                    public void onSuccess(GsxPurchaseData data) {
                        super.onSuccess(data);
                        if (data != null) {
                            Constants.deleteCacheAppToken();
                            gsxPurchaseData = data;
                            BJPay.registerUserId(data.user_token_key, data.user_token);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable error, String desc, int status) {
                        if (super.onFailure(error, desc, status)) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(CashierActivity.this,
                            TextUtils.isEmpty(desc) ? "获取token失败，请重新登录再购买" : desc);
                        return false;
                    }
                });

    }

    private void initViews() {
        paySelectView = findViewById(R.id.payactivity_pay_selectview);
        mLlTimeCountDownContainer = findViewById(R.id.ll_time_count_down_container);

        TextView tvProductName = findViewById(R.id.tv_product_name);
        TextView tvOrderNo = findViewById(R.id.tv_order_no);

        paySelectView.setOnPayTypeListener(this);
        HeadBar header = findViewById(R.id.head);
        TextView orderprice = findViewById(R.id.orderpay_activity_price);
        Button startpay = findViewById(R.id.orderpay_activity_start_pay);
        startpay.setOnClickListener(this);

        header.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // The 0.00 pattern always gives two decimals, so "12.5" is shown as "12.50" inside the
        // price format string.
        orderprice.setText(String.format(getResources().getString(R.string.goods_pay_price_format),
                decimalFormat.format(Float.parseFloat(totalFee))));

        tvProductName.setText(productName);
        tvOrderNo.setText(tradeNo);
    }

    @Override
    public void onPayTypeClick(PayType payType) {
        // Kept until the pay button is pressed; startPayByGsx maps GsxAliPay to Alipay and any
        // other type to Weixin.
        currentPayType = payType;
    }

    @Override
    public void onClick(View v) {
        // Pays with whatever gsxPurchaseData holds at click time, which is null while the purchase
        // request is pending or after it failed.
        if (v.getId() == R.id.orderpay_activity_start_pay) {
            GTLoganUtil.w("确认支付");

            startPayByGsx(gsxPurchaseData);
        }
    }

    /**
     * 调起第三方支付
     */
    private void startPayByGsx(final GsxPurchaseData data) {
        // With no network only a toast appears; with null data nothing is started, so
        // onActivityResult is never reached. pay_order_number must parse as a long and totalFee as
        // a float.
        if (!NetworkUtils.isConnected(this)) {
            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (data != null) {
            ThirdPay.pay(this, Long.parseLong(data.pay_order_number), Float.parseFloat(totalFee),
                    currentPayType.value() == PayType.GsxAliPay.value() ? ThirdPay.PayType.PAY_ALIPAY
                            : ThirdPay.PayType.PAY_WEIXIN,
                    currentPayType.value() == PayType.GsxAliPay.value() ? CODE_PAY_ALIPAY : CODE_PAY_WEIXIN);
        }
    }

    /**
     * Group orders go through CourseStateCheckManager, whose isNotGroupOrder callback resumes the
     * normal path; other orders go straight to the complete-info check.
     */
    private void onPayConfirmByThirdPlatformSuccess() {
        updatedViewsWhenPayFinished();

        if (this.isGroupOrder) {
            checkAfterPaySuccess();
        } else {
            onPaySuccessNavigation();
        }
    }

    private void updatedViewsWhenPayFinished() {//恢复UI到正常可交互状态
        DialogManager.getInstance(CashierActivity.this).dismissDialog();
    }

    private void onPaySuccessNavigation() {

        requestSelectClassShowStatus(tradeNo);

    }

    // 查询该订单是否需要跳转完善信息页
    private void requestSelectClassShowStatus(final String payNumber) {
        // Sends {payNumbers: [payNumber]}; the server answers with the pay numbers that need the
        // complete-info page. If this number is in that list, that page opens; otherwise,
        // including for a null or empty list, the normal success route runs. FinishPayEvent is
        // posted either way, and OperateOrderEvent only here.
        HashMap<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(payNumber);
        params.put("payNumbers", list);
        APIFactory.Companion.getApiService(OrderApiService.class).querySelectClassShowStatus(params)
                .compose(TransformHelper.observableIO2Main(CashierActivity.this))
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> payNumberList) {
                        super.onSuccess(payNumberList);
                        if (payNumberList != null && payNumberList.size() > 0 && payNumberList.contains(payNumber)) {
                            navigateToCompleteInfoPage(payNumber);
                        } else {
                            continueNavigateToPaySuccess();
                        }

                        EventBus.getDefault().post(new FinishPayEvent());
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }

                    @Override
                    public boolean onFailure(Throwable error, String desc, int status) {
                        // A failed check still routes the user to the success path, and the base
                        // observer's own result is returned.
                        continueNavigateToPaySuccess();
                        EventBus.getDefault().post(new FinishPayEvent());
                        return super.onFailure(error, desc, status);
                    }
                });
    }

    private void navigateToCompleteInfoPage(String payNumber) {
        // Builds a web deep link from the app's schema, e.g.
        // "<schema>://jump?category=web&link=<url>", routes to it, then closes this page.
        String accountCompleteUrl =
                APIUtil.getAccountCompleteUrl(payNumber, SignInUser.getInstance().getSessionId(), 1);
        String ds = IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link="
                + accountCompleteUrl;
        if (!TextUtils.isEmpty(ds)) {
            Router.navigation(this, ds, 0);
        } else {
            ToastManager.getInstance().showToast(this, "skipurl为空");
        }
        finish();
    }

    private void continueNavigateToPaySuccess() {
        // Native pay without transfer opens PaySuccessActivity, and web pay opens paySuccessUrl
        // when it is set. Transfer orders hand off to checkPayOrderSuccess and return without
        // finishing, because TransferResultObserver closes the page on success; every other path
        // finishes here.
        if (!isWebPay) {
            if (this.isForTransfer) {
                // 从拉起支付 调整课 进入到这
                checkPayOrderSuccess();
                return;
            } else {
                PaySuccessActivity.navigateToPaySuccess(this, courseId, tradeNo, isActivityOrder, "支付页");
            }
        } else {
            if (!TextUtils.isEmpty(paySuccessUrl)) {
                EventBus.getDefault().post(new WebActivityFinishPayEvent(paySuccessUrl));
                WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
                WebService.ControlParams result = new WebService.ControlParams("支付成功", false);
                result.showNavigationBar = true;
                result.showStatusBar = true;
                service.openWeb(this, paySuccessUrl, result, null);
            }
        }

        finish();
    }

    private void checkAfterPaySuccess() {
        // Kept in a field so onDestroy can destroy it if the page closes while the check is
        // running.
        courseStateCheckManager = new CourseStateCheckManager(this, tradeNo,
            new CourseStateCheckManager.CheckResultListener() {
                @Override
                public void isNotGroupOrder() {
                    onPaySuccessNavigation();
                }
            });
        courseStateCheckManager.judgeCourseState();
    }

    /**
     * Confirms the transfer order with the server. Errors with status 25 or 426 wait five seconds
     * and resubscribe, up to five retries, so six attempts at most; any other error goes to the
     * observer at once. With a null tradeNo nothing is sent and the page stays open.
     */
    private void checkPayOrderSuccess() {

        // 遇到指定状态码时重试，最多 5 次，每次间隔 5s
        if (tradeNo != null) {
            final PaySuccessOrderRequest request = new PaySuccessOrderRequest();
            request.setOrderId(tradeNo);
            executeRequest(request)
                    .retry(5L, new Predicate<Throwable>() {
                        private static final int FIRST_RETRY_STATUS = 25;
                        private static final int SECOND_RETRY_STATUS = 426;

                        @Override
                        public boolean test(Throwable throwable) throws Exception {
                            if (throwable instanceof ValdeNixException) {
                                ValdeNixException exception = (ValdeNixException) throwable;
                                if (exception.getStatus() == FIRST_RETRY_STATUS
                                        || exception.getStatus() == SECOND_RETRY_STATUS) {
                                    // The sleep runs inside the retry predicate, so it blocks the
                                    // thread that delivered the error for five seconds before the
                                    // next attempt.
                                    Thread.sleep(5000);
                                    return true;
                                }
                            }
                            // Any other error, or a non-ValdeNixException, goes straight to the
                            // observer.
                            return false;
                        }
                    })
                    .subscribe(new TransferResultObserver(this, false));
        }
    }

    /**
     * Starts this activity directly with an explicit intent; product name, pay URLs and the
     * web-pay flag are not set, so those fields keep their defaults.
     */
    public static void navigateToWebPay(Context context, String tradeNo, String courseId, String totalFee,
                                        boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra(TRADE_NO, tradeNo);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ORDER_PRICE, totalFee);
        intent.putExtra(IS_ACTIVITY_ORDER, isActivityOrder);
        intent.putExtra(IS_FOR_TRANSFER, isForTransfer);
        intent.putExtra(IS_GROUP_ORDER, isGroupOrder);
        context.startActivity(intent);
    }

    public static void navigateToWebPay(Context context, String tradeNo, String totalFee,
                                        boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder) {
        // Routes through ARouter to /order/PayActivity, not this class's own route, and passes
        // only the order number, price and flags.
        ARouter.getInstance().build("/order/PayActivity")
                .withString(TRADE_NO, tradeNo)
                .withString(ORDER_PRICE, totalFee)
                .withBoolean(IS_ACTIVITY_ORDER, isActivityOrder)
                .withBoolean(IS_FOR_TRANSFER, isForTransfer)
                .withBoolean(IS_GROUP_ORDER, isGroupOrder)
                .navigation(context);
    }

    public static void navigateToWebPay(Context context, String tradeNo, String totalFee,
                                        boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder, BalanceData data) {
        // Same as the overload above, plus BalanceData as a serializable extra, which makes this
        // activity's onCreate skip the server purchase request.
        ARouter.getInstance().build("/order/PayActivity")
                .withString(TRADE_NO, tradeNo)
                .withString(ORDER_PRICE, totalFee)
                .withBoolean(IS_ACTIVITY_ORDER, isActivityOrder)
                .withBoolean(IS_FOR_TRANSFER, isForTransfer)
                .withBoolean(IS_GROUP_ORDER, isGroupOrder)
                .withSerializable(BALANCE_DATA, data)
                .navigation(context);
    }
}

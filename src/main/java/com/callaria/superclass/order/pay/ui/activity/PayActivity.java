/*
 * Cashier screen for an existing order: it obtains payment credentials, hands the payment to a
 * third-party pay SDK and routes the user on after success. Credentials come either from a
 * BalanceData in the intent or from a server call, and both paths end in gsxPurchaseData plus a
 * BJPay user registration. The pay button starts ThirdPay with a request code, and
 * onActivityResult reads the outcome. After success, group orders first pass
 * CourseStateCheckManager; then a select-class query picks either a complete-info page or a flow
 * that opens a web page, confirms a transfer or shows the native success screen.
 */
package com.callaria.superclass.order.pay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.account.UserProfileManager;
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
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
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

@Route(path = "/order/PayActivity")
public class PayActivity extends BaseActivity implements PaySelectView.OnPayTypeListener, View.OnClickListener {

    public static final String TRADE_NO = "trade_no";
    public static final String COURSE_ID = "course_id";
    public static final String ORDER_PRICE = "order_price";
    public static final String IS_ACTIVITY_ORDER = "is_activity_order";
    public static final String IS_WEB_PAY = "is_web_pay";
    public static final String PAY_SUCCESS_URL = "pay_success_url";
    public static final String IS_FOR_TRANSFER = "IS_FOR_TRANSFER";
    public static final String IS_GROUP_ORDER = "IS_GROUP_ORDER";   //true:表示拼团课
    public static final String BALANCE_DATA = "BALANCE_DATA";
    /**
     * Request codes that startPayByGsx gives to ThirdPay.pay and that come back as requestCode in
     * onActivityResult, where only the WeChat code gets a failure toast on RESULT_FIRST_USER.
     */
    private static final int CODE_PAY_ALIPAY = 401;
    private static final int CODE_PAY_WEIXIN = 402;

    /**
     * Filled from the launch intent by inject in onCreate; a field whose extra is absent keeps its
     * Java default of null or false.
     */
    @Autowired(name = TRADE_NO) String tradeNo;
    @Autowired(name = COURSE_ID) String courseId;
    /**
     * Parsed with Float.parseFloat both for the price label and for the amount sent to ThirdPay,
     * so it must hold a decimal number; null or non-numeric text throws.
     */
    @Autowired(name = ORDER_PRICE) public String totalFee;
    @Autowired(name = IS_ACTIVITY_ORDER) boolean isActivityOrder;
    @Autowired(name = IS_WEB_PAY) boolean isWebPay;
    @Autowired(name = PAY_SUCCESS_URL) String paySuccessUrl;
    @Autowired(name = IS_FOR_TRANSFER) boolean isForTransfer;
    @Autowired(name = IS_GROUP_ORDER) boolean isGroupOrder;
    /**
     * Created only for group orders after a successful payment, and kept so that onDestroy can
     * release it.
     */
    private CourseStateCheckManager courseStateCheckManager;
    /**
     * Last "msg" extra returned by the pay screen, used in failure toasts and appended to the
     * reported error_info; a result without an Intent keeps the previous value, and null
     * concatenates as the text null.
     */
    private String msg;
    private PaySelectView paySelectView;
    private ImmersionBar immersionBar;
    private final String FAIL = "1";
    /**
     * Two fixed decimals: a totalFee of "12.5" is shown as 12.50 and "3" as 3.00.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Alipay until onPayTypeClick reports another choice; startPayByGsx treats any type other than
     * GsxAliPay as WeChat.
     */
    private PayType currentPayType = PayType.GsxAliPay;
    /**
     * Stays null until createGsxPurchase succeeds or payByBalance fills it; a pay click while it
     * is null does nothing.
     */
    private GsxPurchaseData gsxPurchaseData;
    private BalanceData balanceData;
    /**
     * Keeps the Weixin option in step with installs and removals after updatePaymentViews sets its
     * first state; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            MyLogger.d("PackageChangedMonitor", "packageName=" + intent.getDataString() + "action=" + intent.getAction());
            // Package broadcasts carry "package:<name>" as their data, and every package except
            // the one compared here is ignored.
            if (!"package:com.tencent.mm".equals(intent.getDataString())) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                dispatchWechatPayStatus(true);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                dispatchWechatPayStatus(false);
            }
        }
    };

    /**
     * Shared by the header back button and onBackPressed, so back navigation from either source
     * asks for confirmation first; only the Ok choice finishes, and any other click leaves the
     * user on the page.
     */
    private void handleHeadBarBack() {
        DialogUtils.dialogMessage(PayActivity.this,
                "",
                "若未在提交订单后的30分钟内完成支付,订单将被取消,确定退出支付?",
                "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * Used only for group orders. The listener overrides isNotGroupOrder alone, so that callback
     * is the only way this check continues to invokePaySuccessNavigation.
     */
    private void checkAfterPaySuccess() {
        courseStateCheckManager = new CourseStateCheckManager(this, tradeNo, new CourseStateCheckManager.CheckResultListener() {
            @Override
            public void isNotGroupOrder() {
                invokePaySuccessNavigation();
            }
        });
        courseStateCheckManager.judgeCourseState();
    }

    /**
     * Transfer orders confirm payment with the server. Only ValdeNix status 25 or 426 is retried, up
     * to 5 more times with a 5 s sleep each, so about 25 s of waiting in the worst case. With a
     * null tradeNo nothing is sent and the page stays open.
     */
    private void checkPayOrderSuccess() {
        if (this.tradeNo != null) {
            PaySuccessOrderRequest request = new PaySuccessOrderRequest();
            request.setOrderId(this.tradeNo);
            executeRequest(request).retry(5, new Predicate<Throwable>() {
                private static final int RETRY_STATUS_A = 25;
                private static final int RETRY_STATUS_B = 426;

                @Override
                public boolean test(Throwable throwable) throws Exception {
                    if (throwable instanceof ValdeNixException) {
                        ValdeNixException valdeNixException = (ValdeNixException) throwable;
                        boolean shouldRetry = valdeNixException.getStatus() == RETRY_STATUS_A || valdeNixException.getStatus() == RETRY_STATUS_B;
                        if (shouldRetry) {
                            Thread.sleep(5 * 1000);
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
            }).subscribe(new PayRequestObserver(this, false));
        }
    }

    /**
     * Has three outcomes: a web-pay order opens paySuccessUrl in the web module, a transfer order
     * confirms with the server, and any other order opens PaySuccessActivity. A web-pay order with
     * an empty paySuccessUrl just finishes. Only the transfer case returns without finishing here,
     * because PayRequestObserver finishes the page once the server confirms.
     */
    private void continueNavigateToPaySuccess() {
        if (!isWebPay) {
            if (isForTransfer) {
                checkPayOrderSuccess();
                return;
            }
            PaySuccessActivity.navigateToPaySuccess(this, courseId, tradeNo, isActivityOrder, "支付页");
        } else {
            if (!TextUtils.isEmpty(paySuccessUrl)) {
                EventBus.getDefault().post(new WebActivityFinishPayEvent(paySuccessUrl));
                WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
                service.openWeb(this, paySuccessUrl, new WebService.ControlParams("支付成功", false), null);
            }
        }
        finish();
    }

    /**
     * Fetches pay credentials for tradeNo on IO and delivers them on the main thread. On success
     * it clears the cached app token and then registers the user token with BJPay, in the same
     * order as payByBalance; null data leaves gsxPurchaseData unset, so the pay button stays
     * inert.
     */
    private void createGsxPurchase() {
        APIFactory.Companion.getApiService(OrderApiService.class).createGsxPruchase(tradeNo).compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<GsxPurchaseData, JsonObject>() {
                    @Override
                    public void onSuccess(@org.jetbrains.annotations.Nullable GsxPurchaseData data) {
                        super.onSuccess(data);
                        if (data != null) {
                            Constants.deleteCacheAppToken();
                            gsxPurchaseData = data;
                            BJPay.registerUserId(data.user_token_key, data.user_token);
                        }
                    }

                    @Override
                    public boolean onFailure(@org.jetbrains.annotations.Nullable Throwable throwable, @org.jetbrains.annotations.Nullable String msg, int errno) {
                        // If the base observer reports that it handled the failure, no toast is
                        // shown here; otherwise the server message appears, or a fallback asking
                        // the user to sign in again when that message is empty.
                        boolean flag = super.onFailure(throwable, msg, errno);
                        if (flag) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(PayActivity.this, TextUtils.isEmpty(msg) ? "获取token失败，请重新登录再购买" : msg);
                        return false;
                    }
                });
    }

    /**
     * Must run after inject in onCreate, because the price label is built from totalFee.
     */
    private void initViews() {
        paySelectView = findViewById(R.id.payactivity_pay_selectview);
        paySelectView.setOnPayTypeListener(this);

        HeadBar head = findViewById(R.id.head);

        TextView mOrderPayActivityPrice = findViewById(R.id.orderpay_activity_price);
        Button mOrderPayActivityStartPay = findViewById(R.id.orderpay_activity_start_pay);

        mOrderPayActivityStartPay.setOnClickListener(this);

        head.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType type) {
                switch (type) {
                    case Back:
                        handleHeadBarBack();
                        break;
                }
            }
        });
        // 显示订单价
        mOrderPayActivityPrice.setText(String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format(Float.parseFloat(totalFee))));
    }

    /**
     * Wraps this order's account-complete URL and the session in the app's deep-link scheme as a
     * web jump, routes to it and finishes the pay page either way.
     */
    private void navigateToCompleteInfoPage(String tradeNo) {
        String url = APIUtil.getAccountCompleteUrl(tradeNo, SignInUser.getInstance().getSessionId(), 1);
        String skipUrl = IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + url;
        if (!TextUtils.isEmpty(skipUrl)) {
            Router.navigation(this, skipUrl, 0);
        } else {
            ToastManager.getInstance().showToast(this, "skipurl为空");
        }
        finish();
    }

    /**
     * Explicit-Intent launch, and the only entry point of the three that passes course_id on to
     * the native success screen. None of them sets is_web_pay or pay_success_url, so isWebPay
     * stays false unless the route carries those extras.
     */
    public static void navigateToWebPay(Context context, String tradeNo, String courseId, String orderPrice, boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(TRADE_NO, tradeNo);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ORDER_PRICE, orderPrice);
        intent.putExtra(IS_ACTIVITY_ORDER, isActivityOrder);
        intent.putExtra(IS_FOR_TRANSFER, isForTransfer);
        intent.putExtra(IS_GROUP_ORDER, isGroupOrder);
        context.startActivity(intent);
    }

    /**
     * ARouter launch without course_id, so courseId stays null and PaySuccessActivity receives
     * null for it.
     */
    public static void navigateToWebPay(Context context, String tradeNo, String orderPrice, boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder) {
        ARouter.getInstance().build("/order/PayActivity")
                .withString(TRADE_NO, tradeNo)
                .withString(ORDER_PRICE, orderPrice)
                .withBoolean(IS_ACTIVITY_ORDER, isActivityOrder)
                .withBoolean(IS_FOR_TRANSFER, isForTransfer)
                .withBoolean(IS_GROUP_ORDER, isGroupOrder)
                .navigation(context);
    }

    /**
     * Same as the previous overload plus a BalanceData, which makes onCreate take the payByBalance
     * path instead of calling createGsxPurchase.
     */
    public static void navigateToWebPay(Context context, String tradeNo, String orderPrice, boolean isActivityOrder, boolean isForTransfer, boolean isGroupOrder, BalanceData balanceData) {
        ARouter.getInstance().build("/order/PayActivity")
                .withString(TRADE_NO, tradeNo)
                .withString(ORDER_PRICE, orderPrice)
                .withBoolean(IS_ACTIVITY_ORDER, isActivityOrder)
                .withBoolean(IS_FOR_TRANSFER, isForTransfer)
                .withBoolean(IS_GROUP_ORDER, isGroupOrder)
                .withSerializable(BALANCE_DATA, balanceData)
                .navigation(context);
    }

    /**
     * 第三方支付成功
     */
    private void onPayConfirmByThirdPlatformSuccess() {
        // Dismisses any dialog that DialogManager is showing for this activity before the success
        // flow starts.
        updatedViewsWhenPayFinished();

        if (isGroupOrder) {
            checkAfterPaySuccess();
        } else {
            invokePaySuccessNavigation();
        }
    }

    /**
     * Every non-group success, and every group order reported as not a group order, passes through
     * here to the select-class status query.
     */
    private void invokePaySuccessNavigation() {
        requestSelectClassShowStatus(tradeNo);
    }


    /**
     * Builds the purchase data locally from the BalanceData fields instead of asking the server,
     * with the same token clearing and BJPay registration as createGsxPurchase's success branch.
     */
    private void payByBalance(String order_pay_number, String user_token, String user_token_key) {
        Constants.deleteCacheAppToken();
        gsxPurchaseData = new GsxPurchaseData();
        gsxPurchaseData.pay_order_number = order_pay_number;
        gsxPurchaseData.user_token = user_token;
        gsxPurchaseData.user_token_key = user_token_key;
        BJPay.registerUserId(user_token_key, user_token);
    }

    /**
     * The package data scheme is required because package broadcasts carry a package: URI; without
     * it the filter would match none of them.
     */
    private void registerPackageChangedReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageChangedReceiver, filter);
    }

    /**
     * Sends a one-element list holding tradeNo under payNumbers. If the reply contains tradeNo,
     * the complete-info page opens; an empty, null or non-matching reply, or a failure, falls
     * through to continueNavigateToPaySuccess. FinishPayEvent is posted in every outcome, but
     * OperateOrderEvent only on success.
     */
    private void requestSelectClassShowStatus(String tradeNo) {
        HashMap<String, Object> params = new HashMap<>();
        List<String> objects = new ArrayList<>();
        objects.add(tradeNo);
        params.put("payNumbers", objects);
        APIFactory.Companion.getApiService(OrderApiService.class).querySelectClassShowStatus(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public boolean onFailure(@org.jetbrains.annotations.Nullable Throwable throwable, @org.jetbrains.annotations.Nullable String msg, int errno) {
                        // A failed status query does not stop the user: the normal success flow
                        // still runs before the base observer handles the error.
                        continueNavigateToPaySuccess();
                        EventBus.getDefault().post(new FinishPayEvent());
                        return super.onFailure(throwable, msg, errno);
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        super.onSuccess(strings);
                        if (strings != null && strings.size() > 0) {
                            if (strings.contains(tradeNo)) {
                                navigateToCompleteInfoPage(tradeNo);
                            } else {
                                continueNavigateToPaySuccess();
                            }
                        } else {
                            continueNavigateToPaySuccess();
                        }
                        EventBus.getDefault().post(new FinishPayEvent());
                        EventBus.getDefault().post(new OperateOrderEvent());
                    }
                });
    }

    /**
     * Precondition: data must carry a numeric pay_order_number, since it is parsed as a long.
     * Example: with currentPayType GsxAliPay the SDK gets PAY_ALIPAY and request code 401, and any
     * other type gets PAY_WEIXIN and 402. Without a network connection, only an error toast is
     * shown.
     */
    private void startPayByGsx(GsxPurchaseData data) {
        if (!NetworkUtils.isConnected(this)) {
            showToastCenter(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (data != null) {
            ThirdPay.pay(this, Long.parseLong(data.pay_order_number), Float.parseFloat(totalFee), currentPayType.value() == PayType.GsxAliPay.value() ? ThirdPay.PayType.PAY_ALIPAY : ThirdPay.PayType.PAY_WEIXIN, currentPayType.value() == PayType.GsxAliPay.value() ? CODE_PAY_ALIPAY : CODE_PAY_WEIXIN);
        }
    }

    private void unregisterPackageChangedReceiver() {
        unregisterReceiver(packageChangedReceiver);
    }

    private void updatePaymentViews() {
        boolean wechatInstalled = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(wechatInstalled);
    }

    private void dispatchWechatPayStatus(boolean isInstalled) {
        paySelectView.setWeixinEnable(isInstalled);
    }

    private void updatedViewsWhenPayFinished() {
        DialogManager.getInstance(this).dismissDialog();
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; only success moves on,
     * and cancel only shows a toast. For RESULT_FIRST_USER a failure toast appears only for the
     * WeChat request code, although both codes are reported; any other code is both reported and
     * shown as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Read before the result code is checked, so the toasts and reports below use this
            // attempt's message.
            msg = data.getStringExtra("msg");
            data.getIntExtra("code", -100);
        }
        if (resultCode == -1) {
            ToastManager.getInstance().showToast(PayActivity.this, "支付成功");
            onPayConfirmByThirdPlatformSuccess();
        } else if (resultCode == 0) {
            ToastManager.getInstance().showToast(PayActivity.this, "支付取消");
        } else {
            if (resultCode == RESULT_FIRST_USER) {
                if (requestCode == CODE_PAY_WEIXIN) {
                    ToastManager.getInstance().showToast(PayActivity.this, TextUtils.isEmpty(msg) ? "支付失败" : msg);
                }
                UploadHubble.getInstance().put("is_success", FAIL).put("error_info", getPageSimpleName() + msg).commitClick(this, "7105177587181568");
            } else {
                UploadHubble.getInstance().put("is_success", FAIL).put("error_info", getPageSimpleName() + msg).commitClick(this, "7105177587181568");
                ToastManager.getInstance().showToast(PayActivity.this, TextUtils.isEmpty(msg) ? "支付失败" : msg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleHeadBarBack();
    }

    /**
     * The pay button is the only view given this listener; a click does nothing until purchase
     * data exists.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderpay_activity_start_pay) {
            GTLoganUtil.w("确认支付");
            startPayByGsx(gsxPurchaseData);
        }
    }

    /**
     * Order matters here: inject must fill totalFee and the flags before initViews parses the
     * price, and the receiver registered here is the match for the unregister call in onDestroy.
     * BalanceData is read straight from the intent, and when present it replaces the
     * createGsxPurchase call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_payactivity);
        ARouter.getInstance().inject(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        registerPackageChangedReceiver();
        Serializable serializableExtra = getIntent().getSerializableExtra(BALANCE_DATA);
        if (serializableExtra instanceof BalanceData) {
            balanceData = (BalanceData) serializableExtra;
        }

        initViews();
        if (balanceData != null) {
            payByBalance(balanceData.payOrderNumber, balanceData.userToken, balanceData.userTokenKey);
        } else {
            createGsxPurchase();
        }
        UserProfileManager.getInstance().fetchExtraProfile(this);
        updatePaymentViews();
        GTLoganUtil.w("进入收银台");
    }

    @Override
    protected void onDestroy() {
        // The receiver pairs with its registration in onCreate; the course checker exists only if
        // a group payment succeeded.
        unregisterPackageChangedReceiver();
        if (courseStateCheckManager != null) {
            courseStateCheckManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only records the choice, which takes effect on the next pay button click.
     */
    @Override
    public void onPayTypeClick(PayType payType) {
        currentPayType = payType;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

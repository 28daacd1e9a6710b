/*
 * Shows one order's details, looked up by its trade number, and offers the actions that order's
 * state allows: pay, pay the balance, buy again, cancel, delete, refund the deposit, switch class,
 * share, and view or change delivery. Each onResume calls requestProductPayDetail, which stores
 * the response in goodsData. For statuses 2 and 3 it first asks for group-order state; updateViews
 * then renders prices, address, courses, gift packs, timers and buttons, and checkInvoiceControl
 * follows. Click handlers and EventBus subscribers read goodsData and mostly end in a fresh
 * request. Two countdowns (timeCount and countDownTimer) write into payStatusView and re-fetch the
 * order when they run out.
 */
package com.callaria.superclass.order.order_detail.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.address.utils.AddressUtilsKt;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.course.api.CommonApiService;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.api.OnShareResponseListener;
import com.callaria.superclass.common.share.api.ShareRequestHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.util.CommonDateUtil;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.activity.ExChangedCourseActivity;
import com.callaria.superclass.order.common.data.InvoiceControlData;
import com.callaria.superclass.order.common.data.event.TransferSuccessEvent;
import com.callaria.superclass.order.common.network.api.API;
import com.callaria.superclass.order.common.network.api.InvoiceApiService;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.BalanceData;
import com.callaria.superclass.order.common.network.bean.GiftGoodData;
import com.callaria.superclass.order.common.network.bean.GroupOrderStateInfo;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.ui.view.DepositView;
import com.callaria.superclass.order.common.ui.view.GiftPackView;
import com.callaria.superclass.order.order_detail.ui.view.CustomCourseItemView;
import com.callaria.superclass.order.pay.ui.activity.PayActivity;
import com.callaria.superclass.order.pay.util.OrderUtil;
import com.callaria.superclass.order.pay.util.ShareManager;
import com.callaria.superclass.order.preview.ui.view.DiscountItemView;
import com.callaria.superclass.order.refund.ui.activity.RefundDetailActivity;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that ARouter opens at this path; navigateToOrderDetail builds the same path string, so
 * both must change together. Its only extra is the trade number under TRADE_NO.
 */
@Route(path = "/order/OrderDetailActivity")
public final class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String TRADE_NO = "trade_no";

    /**
     * Filled by ARouter.inject in onCreate. If it is null or empty the activity finishes before
     * any view is set up. Every order request, the copy button and the express-list URL use it.
     */
    @Autowired(name = TRADE_NO)
    String tradeNo;

    private static final int REQUEST_CODE_EXERCISE_SUBMIT = 120;

    private LinearLayout paymentContainer;
    private Dialog noInterclassDialog;
    private View cancelTimeContainer;
    private TextView cancelTimeView, parentTitleView, nameView, phoneNumView, mTvRegionCode, addressView;
    private TextView mTvQueryExpress;
    private TextView orderNumView, orderTimeView, orderStatusView;
    private View startOrderContainer;
    private Button tranferCrissCommonClassBtn;
    /**
     * Latest order-detail response. It is null until the first request succeeds and is replaced,
     * even by null, on every later success. Render code and click handlers read it as the single
     * source of order state.
     */
    private ProductPayDetailData goodsData;
    private View dividerContainer;
    private ImageView grouponTagView;
    private Button startOrder;
    private TextView payStatusView;
    /**
     * Payment or balance countdown for the bottom status line. setTimeCount cancels the previous
     * one before starting a new one, so at most one of these runs at a time.
     */
    private CountDownDeadlineTimer timeCount;
    private View addressContainer, orderDetailContainer, priceContainer, mTvAddressEdit;
    private LinearLayout courseContainer;
    private View payTypeContainer, payTimeContainer, refundTimeContainer;
    private TextView payTypeView, payTimeView, refundTimeView, teacherFavourableView, orderRealPriceView, coursePriceView, expressPriceView, realPriceTipView, couponPriceView;
    private Button operateOrderView;
    private View grouponSuccessHideView, teacherFavourableContainer, orderRealPriceContainer, expressPriceContainer, couponPriceContainer;
    private LinearLayout discountContainer;
    /**
     * Formats amounts that arrive in hundredths of a unit with exactly two decimals, e.g. 1999 /
     * 100f gives "19.99" and 5 / 100f gives "0.05".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DepositView depositView;
    private TextView depositRefundDetailView;
    private View descContainer;
    private TextView descTextView;
    private ShareManager shareManager;
    private Dialog dialogFollowWeChat;
    public Gson gson = new Gson();
    private TextView mTvFillAddress;
    private LinearLayout totalDiscountContainer;
    private TextView totalDiscountView;
    /**
     * Scratch map for both uploadToHubble overloads. It is created lazily and cleared on each
     * call, so keys from an earlier event never leak into the next one.
     */
    private HashMap<String, String> hashMap;
    private TextView inviteFriend;
    private View bottomDivider;
    /**
     * Set only by showGroupOrderView while the group is in state 1. It is passed to ShareManager
     * when the invite button is tapped and stays null if no waiting group was found.
     */
    private String grouponNumber; // 拼团编号
    /**
     * Group-buy countdown, kept apart from timeCount. showGroupOrderView replaces it, and
     * onDestroy cancels it so its onFinish cannot trigger a refresh after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Formatted hour, minute and second parts, rewritten on each tick of the group countdown and
     * only read while building that tick's text.
     */
    private String countDownHour, countDownMinute, countDownSecond;
    private View activityPriceContainer;
    private TextView activityPriceView;
    private CommonDialog commonDialog;
    private String url;

    public static final boolean PUSH = true;

    /**
     * Callback for onShareCustomInfo. Both outcomes first close the loading dialog that
     * onShareCustomInfo opened, then either launch the share screen or show a network toast.
     */
    public OnShareResponseListener shareResponseListener = new OnShareResponseListener() {
        @Override
        public void onResponse(ShareData response) {
            dismissDialog();
            handleShare(response);
        }

        @Override
        public void onErrorResponse(Throwable throwable) {
            dismissDialog();
            getShareInfoError("请检查网络连接");
        }
    };

    /**
     * NEW_TASK lets this be called with a non-activity context. CLEAR_TOP closes any activities
     * above an existing instance of this screen in the task, so that instance receives the new
     * trade number.
     */
    public static void navigateToOrderDetail(Context context, String tradeNo) {
        ARouter.getInstance().build("/order/OrderDetailActivity")
            .withString(TRADE_NO, tradeNo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(context);
    }

    /**
     * Shared blocking "processing" dialog. Share, balance payment and class-change cancellation
     * pair it with dismissDialog; showLoadingDialog and finishRequest use the same manager with
     * different text.
     */
    private void showDialog() {
        DialogManager.getInstance(this).showDialog(true, "处理中...");
    }

    private void dismissDialog() {
        DialogManager.getInstance(this).dismissDialog();
    }

    /**
     * ARouter.inject must run before the tradeNo check because it is what fills the field. On the
     * early finish initViews never runs, so EventBus registration, which lives there, is skipped
     * as well. The data request itself starts from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_orderdetail);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(tradeNo)) {
            this.finish();
            return;
        }
        initViews();
        HubbleStatisticsUtils.onEvent(this, "5752706211145728");
        GTLoganUtil.w("进入订单详情页");
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled here so their onFinish callbacks cannot re-request data after
        // destruction. Any open dialogs are dismissed to avoid leaking their windows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (shareManager != null) {
            shareManager.dismissShareDialog();
        }
        EventBus.getDefault().unregister(this);
        cancelTimeCount();
        onDestroyDialog(noInterclassDialog);
        onDestroyDialog(dialogFollowWeChat);
        onDestroyDialog(commonDialog);
        super.onDestroy();
    }

    /**
     * Null-tolerant dismiss used for the three dialog fields, which stay null until their dialogs
     * are first shown.
     */
    private void onDestroyDialog(Dialog dialog) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Finds every view, wires the click targets to onClick, and registers for EventBus. It leaves
     * the error view in its loading state until the first order response arrives.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        paymentContainer = findViewById(R.id.orderdetail_payment_section);
        cancelTimeContainer = findViewById(R.id.orderdetail_cancel_time_container);
        cancelTimeView = findViewById(R.id.goodspayactivity_cancel_time);
        mTvQueryExpress = findViewById(R.id.orderdetail_show_express);
        dividerContainer = findViewById(R.id.divider_container);
        parentTitleView = findViewById(R.id.orderdetail_parent_title_view);
        grouponTagView = findViewById(R.id.orderdetail_title_tag_view);
        orderDetailContainer = findViewById(R.id.goodspayactivity_order_detail_container);
        orderNumView = findViewById(R.id.goodspayactivity_order_number);
        mTvAddressEdit = findViewById(R.id.goodspayactivity_address_edit);
        orderTimeView = findViewById(R.id.goodspayactivity_order_time);
        orderStatusView = findViewById(R.id.goodspayactivity_order_status);
        addressContainer = findViewById(R.id.goodspayactivity_address_container);
        RelativeLayout payContentContainer = findViewById(R.id.pay_content_container);
        // Hosts the shared error/loading view inside the pay content area, passing 64dp converted
        // to pixels.
        setupErrorView(payContentContainer, DisplayUtils.dpToPx(this, 64));
        findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        // 地址相关
        nameView = findViewById(R.id.goodspayactivity_address_name);
        phoneNumView = findViewById(R.id.goodspayactivity_address_phoneNum);
        mTvRegionCode = findViewById(R.id.goodspayactivity_address_regionCode);
        addressView = findViewById(R.id.goodspayactivity_address_content);

        coursePriceView = findViewById(R.id.goodspayactivity_course_price);
        expressPriceView = findViewById(R.id.goodspayactivity_express_price);
        expressPriceContainer = findViewById(R.id.goodspayactivity_express_price_container);
        descTextView = findViewById(R.id.goodspayactivity_description);
        startOrder = findViewById(R.id.goodspayactivity_start_order);
        startOrderContainer = findViewById(R.id.goodspayactivity_start_order_container);
        payStatusView = findViewById(R.id.goodspayactivity_pay_status);
        couponPriceContainer = findViewById(R.id.goodspayactivity_coupon_price_container);
        couponPriceView = findViewById(R.id.goodspayactivity_coupon_price);
        activityPriceContainer = findViewById(R.id.goodspayactivity_activity_price_container);
        activityPriceView = findViewById(R.id.goodspayactivity_activity_price);
        orderRealPriceContainer = findViewById(R.id.goodspayactivity_order_real_price_container);
        orderRealPriceView = findViewById(R.id.goodspayactivity_order_real_price);
        realPriceTipView = findViewById(R.id.ordertailactivity_real_price_tip);
        startOrder.setOnClickListener(this);
        // Always shown; order sections below it are toggled by updateViews on each response.
        orderDetailContainer.setVisibility(View.VISIBLE);
        courseContainer = findViewById(R.id.orderdetail_course_container);
        teacherFavourableContainer = findViewById(R.id.orderdetail_teacher_favourable_container);
        teacherFavourableView = findViewById(R.id.orderdetail_teacher_favourable_price);
        payTypeContainer = findViewById(R.id.orderdetail_order_pay_type_container);
        payTypeView = findViewById(R.id.orderdetail_pay_type_view);
        payTimeContainer = findViewById(R.id.orderdetail_pay_time_container);
        payTimeView = findViewById(R.id.orderdetail_pay_time);
        refundTimeContainer = findViewById(R.id.orderdetail_refund_time_container);
        refundTimeView = findViewById(R.id.orderdetail_refund_time);
        operateOrderView = findViewById(R.id.orderdetail_operate_order_view);
        depositRefundDetailView = findViewById(R.id.orderdetail_deposit_refund_detail);
        operateOrderView.setOnClickListener(this);
        grouponSuccessHideView = findViewById(R.id.orderdetail_groupon_success_hide_view);
        depositView = findViewById(R.id.deposit_view);
        findViewById(R.id.header_share_view).setOnClickListener(this);
        priceContainer = findViewById(R.id.price_container);
        findViewById(R.id.header_customservice).setOnClickListener(this);
        findViewById(R.id.goodspayactivity_order_number_copy).setOnClickListener(this);
        tranferCrissCommonClassBtn = findViewById(R.id.orderdetail_tranfer_cirss_common);
        tranferCrissCommonClassBtn.setOnClickListener(this);
        payStatusView.setOnClickListener(this);
        mTvQueryExpress.setOnClickListener(this);
        depositRefundDetailView.setOnClickListener(this);
        mTvFillAddress = findViewById(R.id.tv_fill_address);
        mTvFillAddress.setOnClickListener(this);
        discountContainer = findViewById(R.id.orderdetail_discount_container);
        bottomDivider = findViewById(R.id.bottom_divider);
        inviteFriend = findViewById(R.id.invite_friend);
        totalDiscountContainer = findViewById(R.id.goodspayactivity_total_discount_container);
        totalDiscountView = findViewById(R.id.goodspayactivity_total_discount_view);
        inviteFriend.setOnClickListener(this);
        // Loading state stays until onPayBuySuccess hides it or onPayBuyFail switches it to the
        // network-error state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        mTvAddressEdit.setOnClickListener(this);
    }

    /**
     * Routes every registered click by view id. Most branches read goodsData, so they act on the
     * state rendered by the latest response.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.orderdetail_operate_order_view) {
            if (goodsData != null && goodsData.order != null) {
                // Status 8 is the state where operateRenewalClass labels this button as deposit
                // refund. It opens the refund dialog and records status 2 if the balance window
                // has opened (curTime >= balanceStartTime), otherwise 1.
                if (goodsData.order.status == 8) {
                    showApplyDepositDialog();
                    if (goodsData.orderDetailRenewalVO != null) {
                        uploadToHubble("4749251087198208", goodsData.orderDetailRenewalVO.curTime >= goodsData.orderDetailRenewalVO.balanceStartTime ? 2 : 1);
                    }
                    return;
                }
                if (goodsData.order.status == 1) {
                    // The same cancel_order_status test picks this button's label in
                    // getOrderCancelOperationDesc. A value of 0 cancels the class change, and any
                    // other value cancels the whole order.
                    if (goodsData.order.cancel_order_status == 0) {
                        showCancelExchangedCourseDialog();
                    } else {
                        showCancelOrderDialog();
                        HubbleStatisticsUtils.onEvent(this, "43989892");
                    }
                } else if (goodsData.order.status == 4 || goodsData.order.status == 5) {
                    showDeleteOrderDialog();
                }
            }
        } else if (view.getId() == R.id.headbar_left_btn_container) {
            finish();
        } else if (view.getId() == R.id.goodspayactivity_start_order) {
            startOrder();
            GTLoganUtil.w("确认支付");
        } else if (view.getId() == R.id.goodspayactivity_order_number_copy) {
            // Copies the trade number shown in the order-number row, not the server order_id.
            if (!TextUtils.isEmpty(tradeNo)) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(tradeNo);
                ToastManager.getInstance().showToastCenter(this, "复制成功");
            }

        } else if (view.getId() == R.id.goodspayactivity_pay_status) {
            // Follow-WeChat dialog opens only when the response carried a tip. The dialog is kept
            // in a field so onDestroy can dismiss it.
            if (goodsData != null && goodsData.follow_wx_tip != null) {
                dialogFollowWeChat = new FollowWeChatDialog(this, goodsData.follow_wx_tip);
                dialogFollowWeChat.show();
                HubbleStatisticsUtils.onEvent(this, "30154077");
            }
        } else if (view.getId() == R.id.header_customservice) {
            // Resolves the help-center service through ARouter at click time rather than holding a
            // reference.
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
            intentService.navigateHelpCenter(this);
            HubbleStatisticsUtils.onEvent(this, "30154134");
            GTLoganUtil.w("客服点击");
        } else if (view.getId() == R.id.header_share_view) {
            // Sharing needs course id and type, so the tap does nothing until a response with
            // course data has arrived.
            if (goodsData != null && goodsData.course != null) {
                onShareCustomInfo();
            }
        } else if (view.getId() == R.id.goodspayactivity_address_edit) {
            editAddress();
        } else if (view.getId() == R.id.orderdetail_show_express) {
            checkExpress();
        } else if (view.getId() == R.id.orderdetail_deposit_refund_detail) {
            // This link is made visible only by the status-10 branch of updateViews, which runs
            // after goodsData has been set.
            RefundDetailActivity.navigateToRefundDetail(this, goodsData.order.order_id);
        } else if (view.getId() == R.id.orderdetail_tranfer_cirss_common) {
            // processTranferCrissClass enables the button for transferStatus 1, 2 and 3. Here 1
            // opens the class-switch screen, 3 opens the record web page, and 2 has no action.
            if (goodsData.transferStatus == 1) {
                int transferCourseCount = 0;
                // The remaining switch count comes only from the first course's transfer info and
                // falls back to 0 when any link in that chain is missing.
                if (goodsData.course_list != null && goodsData.course_list.size() > 0 && goodsData.course_list.get(0).order != null && goodsData.course_list.get(0).order.transfer != null) {
                    transferCourseCount = goodsData.course_list.get(0).order.transfer.left_count;
                }
                ExChangedCourseActivity.start(this, "", goodsData.order.order_id,
                    goodsData.transferType, 0, transferCourseCount);
            } else if (goodsData.transferStatus == 3) {
                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
                webService.openWeb(this, API.TRANSFER_DETAIL + goodsData.order.order_id, new WebService.ControlParams(getString(R.string.change_class_record), false), null);
            }
        } else if (view.getId() == R.id.invite_friend) {
            UploadHubble.getInstance().commitClick(this, "6941528646838272");
            if (goodsData != null && goodsData.course != null) {
                // Created on first use and reused after that, so onDestroy can close a share
                // dialog that is still open.
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
                // grouponNumber can still be null here if no waiting group was found for this
                // order.
                shareManager.getShareInfo(this, goodsData.course.course_id, goodsData.course.course_type, grouponNumber, 3);
            }
        } else if (view.getId() == R.id.tv_fill_address) {
            HubbleStatisticsUtils.onEvent(this, "7733881165473792");
            // The new address comes back as a SelectedAddressEvent with isAddForOrderDetail set,
            // handled in onEvent below.
            AddressActivity.navigateToAddAddressForOrderDetail(this, goodsData.order.order_id);
        }
    }

    /**
     * 查看物流
     */
    private void checkExpress() {
        // Uses the detail page only when exactly one package is expected and at least one tracking
        // number exists, with the first number filled into the format. For example,
        // need_delivery_count 2 falls through to the list page, keyed by tradeNo.
        if (TextUtils.isEmpty(tradeNo)) {
            ToastManager.getInstance().showToast(this, "网络异常，请稍后重试！");
            return;
        }
        if (goodsData == null || goodsData.order_delivery_vo == null) {
            return;
        }
        ProductPayDetailData.OrderDeliveryVo orderDeliveryVo = goodsData.order_delivery_vo;
        List<?> invoiceNumberList = orderDeliveryVo.invoiceNumber;
        String url;
        String title;
        if (orderDeliveryVo.need_delivery_count == 1 && invoiceNumberList != null && invoiceNumberList.size() > 0) {
            url = String.format(API.ORDER_EXPRESS_DETAIL_URL_FORMAT, invoiceNumberList.get(0));
            title = "物流详情";
        } else {
            url = String.format(API.ORDER_EXPRESS_URL_FORMAT, tradeNo);
            title = "物流列表";
        }
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
        webService.openWeb(this, url, new WebService.ControlParams(title, false), null);
    }

    /**
     * 编辑地址
     */
    private void editAddress() {
        // Warns first only when some but not all packages have shipped. For example, 1 of 3
        // delivered shows the dialog, while 0 of 3 or 3 of 3 goes straight to the editor. Either
        // way the result returns as a SelectedAddressEvent.
        if (goodsData == null) {
            return;
        }
        final ProductPayDetailData.OrderDeliveryVo orderDeliveryVo = goodsData.order_delivery_vo;
        final MyAddressInfo selectedAddress = goodsData.address;
        if (orderDeliveryVo != null && selectedAddress != null) {
            int needDeliveryCount = orderDeliveryVo.need_delivery_count;
            int deliveryCount = orderDeliveryVo.deliveried_count;
            if (deliveryCount >= 1 && needDeliveryCount > deliveryCount) {
                DialogUtils.dialogMessage(this, "提示", "修改后的地址仅针对待发货的包裹，其余仍按原地址进行配送~", "继续修改", "取消修改", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            AddressActivity.navigateToUpdateOrderAddress(OrderDetailActivity.this, selectedAddress.address_id, goodsData.order.order_id, true);
                        }
                    }
                });
            } else {
                AddressActivity.navigateToUpdateOrderAddress(this, selectedAddress.address_id, goodsData.order.order_id, true);
            }
        }
    }

    /**
     * 底部按钮：支付尾款、继续支付或重新购买
     */
    private void startOrder() {
        // Checks three paths in priority order: balance payment for a status-8 order with showType
        // 2, continue payment for status 1 (which covers "pay deposit"), and otherwise buy again.
        // The later paths are reached only if the earlier checks fail.
        if (goodsData == null) {
            return;
        }
        boolean isBalanceOrder = goodsData.orderDetailRenewalVO != null && goodsData.orderDetailRenewalVO.showType == 2 && goodsData.order != null && goodsData.order.status == 8;
        if (isBalanceOrder) {
            startPayBalance();
            return;
        }
        // chargeCanPay asks the server whether payment is still allowed before PayActivity opens,
        // via startPay.
        if (!TextUtils.isEmpty(tradeNo) && goodsData.order != null && goodsData.order.status == 1) {
            chargeCanPay(tradeNo);
            if (goodsData.order.status == 1 && goodsData.orderDetailRenewalVO != null && goodsData.orderDetailRenewalVO.depositStatus == 1) {
                uploadToHubble("4749282742331392");
            }
            return;
        }
        HubbleStatisticsUtils.onEvent(this, "30153992");
        // Buy again needs a connection and at least one product in payInfo.orderInfo. Otherwise
        // the no-internet toast at the end is shown.
        if (NetworkUtils.isConnected(this) && goodsData.payInfo != null && goodsData.payInfo.orderInfo != null && goodsData.payInfo.orderInfo.size() > 0) {
            List<ProductData> productDatas = new ArrayList<>();
            for (ProductData productData : goodsData.payInfo.orderInfo) {
                //非赠品
                if (productData.isPresent == 0) {
                    // Only products with isPresent 0 go forward, so gift items are left for the
                    // server to add back through fullGiveValidate.
                    productDatas.add(productData);
                }
            }
            fullGiveValidate(this, productDatas);
            UploadHubbleStatistical.getInstance().put("last_page", "订单详情页").commit(this, "5752714635077632");
            return;
        }
        ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ATTENTION);
    }

    /**
     * The only button re-requests order details, so the page reflects whatever changed on the
     * server. Back and outside taps are disabled so the user has to press it. An empty server
     * message falls back to a string resource.
     */
    private void showNoInterclassLearningDialog(String message) {
        noInterclassDialog = DialogUtils.dialogSigleButtonMessage(this, "提示", TextUtils.isEmpty(message) ? getResources().getString(R.string.str_no_interclass_learning) : message, "知道了", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                requestProductPayDetail();
            }
        });
        if (noInterclassDialog != null) {
            noInterclassDialog.setCancelable(false);
            noInterclassDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showLoadingDialog() {
        DialogManager.getInstance(this).showDialog(true,
            this.getResources().getString(R.string.dialog_loading_info));
    }

    private void finishRequest() {
        DialogManager.getInstance(this).dismissDialog();
    }

    /**
     * payCashier is called with the trade number, the platform string "Android", the app version
     * and 1. The loading dialog is closed before either outcome is handled. A non-null success
     * goes on to startPay.
     */
    private void chargeCanPay(final String payNumber) {
        showLoadingDialog();
        APIFactory.Companion.getApiService(OrderApiService.class).payCashier(payNumber, "Android", Env.getVersion(), 1).compose(TransformHelper.observableIO2Main(this))
            .subscribe(new FlatResultObserver<ContractBase, JsonObject>() {
                @Override
                public void onSuccess(ContractBase jsonObjectContractBase) {
                    super.onSuccess(jsonObjectContractBase);
                    finishRequest();
                    if (jsonObjectContractBase != null) {
                        startPay();
                    }
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    finishRequest();
                    // A true result from the base observer means it already handled the error, so
                    // nothing else is shown.
                    if (super.onFailure(e, message, code)) {
                        return true;
                    }
                    if (code == 60002) {
                        showNoInterclassLearningDialog(message);
                    } else {
                        ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                    }
                    return false;
                }
            });
    }


    /**
     * Re-checks status 1 because the order may have changed between tap and server reply. The
     * price is sent as String.valueOf of a float, so 9900 becomes "99.0", not "99.00".
     */
    private void startPay() {
        if (goodsData == null || goodsData.order == null || TextUtils.isEmpty(tradeNo) || goodsData.order.status != 1) {
            return;
        }
        HubbleStatisticsUtils.onEvent(this, "30153965");
        // True only when activity_status is 2 and user_activity_status is 1.
        boolean hasGotActivity = goodsData.activity != null && goodsData.activity.activity_status == 2 && goodsData.activity.user_activity_status == 1; // 是否处于参团状态
        // Passed to PayActivity as the refundable flag and derived from the same
        // cancel_order_status value that picks the cancel button label.
        boolean isWxPayRefundable = goodsData.order.cancel_order_status == 0;
        PayActivity.navigateToWebPay(OrderDetailActivity.this, tradeNo, goodsData.course.course_id, String.valueOf(goodsData.order.price / 100.0f), hasGotActivity, isWxPayRefundable, isGroupOrder());
    }

    /**
     * 点击 支付尾款
     */
    private void startPayBalance() {
        // At or after balanceStartTime the balance is paid and status 2 is recorded. Before it, a
        // toast shows the start time and status 1 is recorded.
        if (goodsData == null || goodsData.orderDetailRenewalVO == null) {
            return;
        }
        // 可以支付尾款
        if (goodsData.orderDetailRenewalVO.curTime >= goodsData.orderDetailRenewalVO.balanceStartTime) {
            // Requires curTime >= balanceStartTime; reached from startOrder only for status-8
            // orders.
            payBalance();
            uploadToHubble("4749285574076416", 2);
        } else {
            ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, String.format(getResources().getString(R.string.continue_course_balance_time), DateTimeUtils.getTime(goodsData.orderDetailRenewalVO.balanceStartTime)));
            uploadToHubble("4749285574076416", 1);
        }
    }

    /**
     * 支付尾款
     */
    private void payBalance() {
        // The server computes the balance. PayActivity gets the order_id rather than tradeNo, plus
        // the returned BalanceData and its price converted from hundredths, e.g. 30000 becomes
        // "300.0".
        if (goodsData == null || goodsData.order == null || goodsData.course == null) {
            return;
        }
        showDialog();
        APIFactory.Companion.getApiService(OrderApiService.class)
            .payBalance(goodsData.order.order_id, goodsData.course.product_id, false, false)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(new DefaultObserver<BalanceData>(this) {
                @Override
                public void onSuccess(BalanceData balanceData) {
                    super.onSuccess(balanceData);
                    PayActivity.navigateToWebPay(OrderDetailActivity.this, goodsData.order.order_id, String.valueOf(balanceData.price / 100.0f), false, false, isGroupOrder(), balanceData);
                    dismissDialog();
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    if (super.onFailure(e, message, code)) {
                        return true;
                    }
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, message, ToastManager.TOAST_TYPE.DONE);
                    dismissDialog();
                    return false;
                }
            });
    }

    /**
     * Cancels and drops the payment/balance countdown; called before every new one and on any
     * state that must not show it.
     */
    private void cancelTimeCount() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Leaves goodsData unchanged and only swaps the page to the network-error view.
     */
    private void onPayBuyFail() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    /**
     * updateViews must run before checkInvoiceControl, because the invoice step walks the course
     * rows that updateViews adds.
     */
    private void onPayBuySuccess() {
        hideErrorView();
        updateViews();
        checkInvoiceControl();
    }

    /**
     * Requests group state for this one order id and renders the page whether or not the call
     * succeeds. On success showGroupOrderView runs after updateViews, so its status text and
     * timers replace those set during rendering.
     */
    private void getOrderState() {
        List<String> orderNumbers = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        orderNumbers.add(goodsData.order.order_id);
        map.put("orderPayNumberList", orderNumbers);
        APIFactory.Companion.getApiService(OrderApiService.class)
            .getGroupOrderStateInfo(map).compose(TransformHelper.observableIO2Main(this))
            .subscribe(new BaseObserver<GroupOrderStateInfo>() {
                @Override
                public void onSuccess(GroupOrderStateInfo groupOrderStateInfo) {
                    super.onSuccess(groupOrderStateInfo);
                    onPayBuySuccess();
                    showGroupOrderView(groupOrderStateInfo);
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    onPayBuySuccess();
                    return false;
                }
            });
    }

    /**
     * 转校区按钮的显示与状态
     */
    private void processTranferCrissClass(ProductPayDetailData data) {
        // Shown only when transferType is 1. Statuses 1, 2 and 3 give an enabled white button,
        // labelled "change class" for 1 and "record" otherwise. Any other status gives a disabled
        // grey button with its text left as it was.
        if (data != null && data.transferType == 1) {
            tranferCrissCommonClassBtn.setVisibility(View.VISIBLE);
            int transferStatus = data.transferStatus;
            if (transferStatus != 1 && transferStatus != 3 && transferStatus != 2) {
                tranferCrissCommonClassBtn.setEnabled(false);
                tranferCrissCommonClassBtn.setTextColor(getResources().getColor(R.color.common_light_gray_text_color));
                tranferCrissCommonClassBtn.setBackgroundResource(R.drawable.btn_cannot_refund);
            } else {
                tranferCrissCommonClassBtn.setEnabled(true);
                tranferCrissCommonClassBtn.setTextColor(getResources().getColor(R.color.common_black_color));
                tranferCrissCommonClassBtn.setBackgroundResource(R.drawable.btn_white);
                tranferCrissCommonClassBtn.setText(data.transferStatus == 1 ? getString(R.string.change_class) : getString(R.string.change_class_record));
            }
        } else {
            tranferCrissCommonClassBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole page from goodsData on each response. Later steps override earlier ones:
     * the status switch can replace status_desc, and operateRenewalClass at the end can replace
     * the bottom button and operate button.
     */
    private void updateViews() {
        if (goodsData == null || goodsData.order == null) {
            return;
        }
        processTranferCrissClass(goodsData);
        refreshAddressVisibilityState();
        // The divider shows when either the order or the group activity carries a name.
        int dividerContainerVisibility = !TextUtils.isEmpty(goodsData.order.activity_name)
            || (goodsData.activity != null && !TextUtils.isEmpty(goodsData.activity.activity_name)) ? View.VISIBLE : View.GONE;
        dividerContainer.setVisibility(dividerContainerVisibility);
        // A group activity name wins. Otherwise the order's own activity name gets a 13-size "联报"
        // tag and the group badge is hidden.
        if (goodsData.activity != null && !TextUtils.isEmpty(goodsData.activity.activity_name)) {
            parentTitleView.setText(goodsData.activity.activity_name);
            grouponTagView.setVisibility(View.VISIBLE);
        } else if (goodsData.order != null && !TextUtils.isEmpty(goodsData.order.activity_name)) {
            parentTitleView.setTextColor(getResources().getColor(R.color.common_black_color));
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(this, parentTitleView, goodsData.order.activity_name, "联报", 13);
            grouponTagView.setVisibility(View.GONE);
        }
        payTypeContainer.setVisibility(TextUtils.isEmpty(goodsData.order.pay_channel) ? View.GONE : View.VISIBLE);
        ProductPayDetailData.PayInfo payinfo = goodsData.payInfo;
        if (payinfo != null) {
            payTypeView.setText(payinfo.payChannel);
            // For example, a totalPrice of 12345 becomes "123.45" inside the price format.
            String totalPrice = String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format((float) (goodsData.payInfo.totalPrice / 100.0f)));
            orderRealPriceView.setText(totalPrice);
            // 是否显示支付方式
            paymentContainer.setVisibility(goodsData.payInfo.shouldHideOrderPayment() ? View.GONE : View.VISIBLE);
        }
        // Statuses 2 and 6 label the total "合计"; all others use "应付款".
        realPriceTipView.setText(goodsData.order.status == 2 || goodsData.order.status == 6 ? "合计" : "应付款");
        // Visible for status 1 with cancel_order_status 0 or 1, or for status 4 or 5 when
        // support_delete is set. For status 8, operateRenewalClass shows it later as the deposit
        // refund button.
        operateOrderView.setVisibility(((goodsData.order.status == 1 && (goodsData.order.cancel_order_status == 0 || goodsData.order.cancel_order_status == 1))
            || (goodsData.order.support_delete && (goodsData.order.status == 4 || goodsData.order.status == 5))) ?
            View.VISIBLE : View.GONE);
        operateOrderView.setText(getOrderCancelOperationDesc(goodsData.order));
        // The teacher discount is always written but only shown by the non-transfer branch below
        // when manual_price > 0.
        String manualPrice = String.format(getResources().getString(R.string.deduction_price_param_string), decimalFormat.format((float) (goodsData.order.manual_price / 100.0f)));
        teacherFavourableView.setText(manualPrice);
        orderRealPriceContainer.setVisibility(View.VISIBLE);
        // Needs both need_delivery and a positive delivery cost on goodsData.course.
        expressPriceContainer.setVisibility(goodsData.course.need_delivery && goodsData.course.delivery_cost > 0 ? View.VISIBLE : View.GONE);

        // 转单相关
        if (goodsData.payInfo != null && goodsData.payInfo.isTransfer) {
            // 转单时隐藏各项优惠
            couponPriceContainer.setVisibility(View.GONE);
            // In a transferred order the single total below replaces the separate coupon,
            // activity, teacher and discount rows.
            activityPriceContainer.setVisibility(View.GONE);
            teacherFavourableContainer.setVisibility(View.GONE);
            discountContainer.setVisibility(View.GONE);
            // Shows the combined transfer discount only when it is above zero, e.g. 1500 becomes
            // "15.00" in the deduction format.
            if (goodsData.payInfo.transferTotalDisCountPrice > 0.0f) {
                totalDiscountContainer.setVisibility(View.VISIBLE);
                totalDiscountView.setText(String.format(getResources().getString(R.string.deduction_price_param_string), decimalFormat.format((float) (goodsData.payInfo.transferTotalDisCountPrice / 100.0f))));
            } else {
                totalDiscountContainer.setVisibility(View.GONE);
            }
        } else {
            totalDiscountContainer.setVisibility(View.GONE);
            // Each deduction row appears only for a positive amount, so a zero discount leaves no
            // "0.00" line.
            if (goodsData.order.voucher_price > 0) {
                couponPriceContainer.setVisibility(View.VISIBLE);
                couponPriceView.setText(String.format(getResources().getString(R.string.deduction_price_param_string), decimalFormat.format((float) (goodsData.order.voucher_price / 100.0f))));
            } else {
                couponPriceContainer.setVisibility(View.GONE);
            }
            // Promotion discount sits under payInfo, so this row stays hidden when payInfo is
            // missing.
            if (goodsData.payInfo != null && goodsData.payInfo.promotionNewDiscount > 0) {
                activityPriceContainer.setVisibility(View.VISIBLE);
                activityPriceView.setText(String.format(getResources().getString(R.string.deduction_price_param_string), decimalFormat.format((float) (goodsData.payInfo.promotionNewDiscount / 100.0f))));
            } else {
                activityPriceContainer.setVisibility(View.GONE);
            }

            teacherFavourableContainer.setVisibility(goodsData.order.manual_price > 0 ? View.VISIBLE : View.GONE);
            // The discount rows are removed and rebuilt on each render, so repeated refreshes do
            // not stack duplicates.
            if (goodsData.order.discount_list != null && goodsData.order.discount_list.size() > 0) {
                discountContainer.setVisibility(View.VISIBLE);
                discountContainer.removeAllViews();
                for (int j = 0; j < goodsData.order.discount_list.size(); j++) {
                    DiscountItemView discountItemView = new DiscountItemView(this);
                    discountItemView.setData(goodsData.order.discount_list.get(j));
                    discountContainer.addView(discountItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                discountContainer.setVisibility(View.GONE);
            }
        }

        // With no address the block is hidden and the fill-address prompt is shown if the order
        // needs one. fillAddress hides that prompt again once an address is known.
        MyAddressInfo myAddressInfo = goodsData.address;
        if (myAddressInfo == null) {
            addressContainer.setVisibility(View.GONE);
            if (goodsData.needAddress) {
                mTvFillAddress.setVisibility(View.VISIBLE);
                HubbleStatisticsUtils.onEvent(this, "7733880047167488");
            }
        } else {
            fillAddress(myAddressInfo);
        }
        // Paid time appears only for statuses 2 and 6 with a positive timestamp.
        if (goodsData.order.status == 2 || goodsData.order.status == 6) {
            if (goodsData.order.paid_time > 0) {
                payTimeContainer.setVisibility(View.VISIBLE);
                payTimeView.setText(DateTimeUtils.formatOrderDateTime(goodsData.order.paid_time));
            } else {
                payTimeContainer.setVisibility(View.GONE);
            }
        } else {
            payTimeContainer.setVisibility(View.GONE);
        }
        // Refund time appears only for status 6 with a positive timestamp.
        if (goodsData.order.status == 6) {
            if (goodsData.order.refund_time > 0) {
                refundTimeContainer.setVisibility(View.VISIBLE);
                refundTimeView.setText(DateTimeUtils.formatOrderDateTime(goodsData.order.refund_time));
            } else {
                refundTimeContainer.setVisibility(View.GONE);
            }
        } else {
            refundTimeContainer.setVisibility(View.GONE);
        }
        updateCourseViews(goodsData.course_list);
        // The course price line shows the original price before deductions. Delivery cost is
        // prefixed with "+ " on the next row.
        String coursePrice = String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format((float) (goodsData.order.orig_price / 100.0f)));
        coursePriceView.setText(coursePrice);
        String expressPrice = String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format((float) (goodsData.order.delivery_cost / 100.0f)));
        expressPriceView.setText("+ " + expressPrice);
        if (!TextUtils.isEmpty(tradeNo)) {
            orderNumView.setText(tradeNo);
        }
        if (goodsData.order.create_time > 0) {
            orderTimeView.setText(DateTimeUtils.formatOrderDateTime(goodsData.order.create_time));
        }
        // Cancel time shows only for the closed statuses 4 and 5, and only when a positive
        // timestamp is present.
        if ((goodsData.order.status == 4 || goodsData.order.status == 5)
            && goodsData.order.cancel_time > 0) {
            cancelTimeContainer.setVisibility(View.VISIBLE);
            cancelTimeView.setText(DateTimeUtils.formatOrderDateTime(goodsData.order.cancel_time));
        } else {
            cancelTimeContainer.setVisibility(View.GONE);
        }

        // The server's status text is the default. The branches below may replace it.
        if (!TextUtils.isEmpty(goodsData.order.status_desc)) {
            orderStatusView.setText(goodsData.order.status_desc);
        }
        // Both optional lines are reset before the switch, so a line shown for an earlier state
        // does not stay visible after the state changes.
        payStatusView.setVisibility(View.GONE);
        mTvQueryExpress.setVisibility(View.GONE);
        // Pay status code 11 takes precedence over the order status switch and shows the transfer
        // text and status with no bottom button.
        if (goodsData.payInfo != null && goodsData.payInfo.payStatus != null && goodsData.payInfo.payStatus.payStatusCode == 11) {
            // 转单
            payStatusView.setVisibility(View.VISIBLE);
            payStatusView.setText(goodsData.payInfo.transferDesc);
            startOrderContainer.setVisibility(View.GONE);
            orderStatusView.setText(goodsData.payInfo.payStatus.payStatusDesc);
        } else {
            // Sets the bottom button and status line per order status. Statuses 7, 8 and any other
            // value just hide the bottom button here.
            switch (goodsData.order.status) {
                case 0:
                case 1:
                    startOrderContainer.setVisibility(View.VISIBLE);
                    startOrder.setText("继续支付");
                    startOrder.setEnabled(true);
                    // Countdown arrives in seconds, e.g. 900 becomes 900000 ms with a tick every
                    // second. Zero or less stops any running timer.
                    long countDown = goodsData.order.countdown;
                    if (countDown > 0) {
                        payStatusView.setVisibility(View.VISIBLE);
                        setTimeCount(countDown * 1000L, false, 0);
                    } else {
                        cancelTimeCount();
                        payStatusView.setVisibility(View.GONE);
                    }
                    break;
                // In a group order the express link follows user_activity_status. Without a group,
                // refreshExpressState decides.
                case 2:
                    cancelTimeCount();
                    startOrderContainer.setVisibility(View.GONE);
                    if (goodsData.activity != null) {
                        if (goodsData.activity.user_activity_status == 3) {
                            // 拼团成功
                            orderStatusView.setText("拼团成功");
                            // With no delivery info, or nothing to deliver, the method returns
                            // here, before the course views and the renewal section are rendered.
                            if (goodsData.order_delivery_vo == null || goodsData.order_delivery_vo.need_delivery_count == 0) {
                                return;
                            } else {
                                if (goodsData.order_delivery_vo.deliveried_count < goodsData.order_delivery_vo.need_delivery_count) {
                                    mTvQueryExpress.setVisibility(View.VISIBLE);
                                }
                                if (goodsData.order_delivery_vo.deliveried_count == goodsData.order_delivery_vo.need_delivery_count) {
                                    mTvQueryExpress.setVisibility(View.VISIBLE);
                                }
                                if (goodsData.order_delivery_vo.done_delivery_count == goodsData.order_delivery_vo.need_delivery_count) {
                                    mTvQueryExpress.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (goodsData.activity.user_activity_status == 2 && goodsData.activity.activity_status == 2) {
                            orderStatusView.setText("正在拼团");
                        }
                    } else {
                        refreshExpressState();
                    }
                    break;
                // The fallback text is used only when the server sent no status description.
                case 3:
                    if (TextUtils.isEmpty(goodsData.order.status_desc)) {
                        orderStatusView.setText("已支付待确认");
                    }
                    startOrderContainer.setVisibility(View.GONE);
                    break;
                // Refund status forces "已退款" over any server description and shows refund_desc in
                // the status line.
                case 6:
                    payStatusView.setVisibility(View.VISIBLE);
                    payStatusView.setText(goodsData.order.refund_desc);
                    startOrderContainer.setVisibility(View.GONE);
                    orderStatusView.setText("已退款");
                    break;
                // The button reads "buy again" but stays hidden unless retry_buy_status is 2. The
                // closing reason text is set while the line is hidden.
                case 4:
                case 5:
                    startOrderContainer.setVisibility(View.VISIBLE);
                    startOrder.setText("重新购买");
                    startOrder.setEnabled(true);
                    if (goodsData.order.retry_buy_status == 2) {
                        startOrder.setVisibility(View.VISIBLE);
                    } else {
                        startOrder.setVisibility(View.GONE);
                    }
                    payStatusView.setVisibility(View.GONE);
                    payStatusView.setText((goodsData.order.status == 5) ? "超时未付款，交易关闭" : "手动取消，交易关闭");
                    break;
                case 7:
                    startOrderContainer.setVisibility(View.GONE);
                    break;
                // Shows the deposit-returned line and the link that opens RefundDetailActivity.
                case 10:
                    startOrderContainer.setVisibility(View.GONE);
                    depositRefundDetailView.setVisibility(View.VISIBLE);
                    payStatusView.setVisibility(View.VISIBLE);
                    payStatusView.setText("已付定金已退回原支付账号");
                    break;
                case 8:
                    startOrderContainer.setVisibility(View.GONE);
                    break;
                default:
                    startOrderContainer.setVisibility(View.GONE);
                    depositRefundDetailView.setVisibility(View.GONE);
                    payStatusView.setVisibility(View.GONE);
                    break;
            }
        }
        // Runs last so that the deposit/balance flow can override the bottom button, the operate
        // button and the status line set above.
        operateRenewalClass(goodsData.orderDetailRenewalVO);
    }

    private void operateRenewalClass(ProductPayDetailData.RenewalDisCountData renewalDisCountData) {
        // Only showType 2 shows the deposit view; any other value, or null, hides it.
        if (renewalDisCountData != null && renewalDisCountData.showType == 2) { //包尾款
            depositView.setVisibility(View.VISIBLE);
            depositView.setOrderStatus(goodsData.order.status);
            depositView.setData(2, renewalDisCountData);
            // 待支付->包尾款
            if (goodsData.order.status == 1 && renewalDisCountData.depositStatus == 1) {
                // A status-1 order whose deposit is still unpaid shows the button as "pay
                // deposit"; tapping it goes through chargeCanPay.
                startOrderContainer.setVisibility(View.VISIBLE);
                startOrder.setEnabled(true);
                startOrder.setText("支付定金");

            }
            if (goodsData.order.status == 8) {
                startOrderContainer.setVisibility(View.VISIBLE);
                startOrder.setText("支付尾款");
                startOrder.setEnabled(true);
                // The background switches to the clickable style only once curTime is strictly
                // past balanceStartTime.
                startOrder.setBackgroundResource(renewalDisCountData.curTime > renewalDisCountData.balanceStartTime ? R.drawable.red_btn_bg_corner : R.drawable.red_btn_bg_not_click_corner);
                operateOrderView.setVisibility(View.VISIBLE);
                operateOrderView.setEnabled(true);
                operateOrderView.setText("退定金");
                payStatusView.setVisibility(View.VISIBLE);
                if (renewalDisCountData.curTime > renewalDisCountData.balanceStartTime) {
                    // countDown is in seconds. The timer's show flag selects the balance text with
                    // balancePrice, e.g. 20000 reads "¥ 200.00".
                    setTimeCount(renewalDisCountData.countDown * 1000L, true, renewalDisCountData.balancePrice);
                } else {
                    cancelTimeCount();
                    // Before the window opens there is no timer, only the balance and its start
                    // time.
                    payStatusView.setText("应付尾款：¥ " + decimalFormat.format(renewalDisCountData.balancePrice / 100.0f) + "      " + String.format(getResources().getString(R.string.continue_course_balance_time_start), DateTimeUtils.getTime(renewalDisCountData.balanceStartTime)));
                }
            }
        } else {
            depositView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and rebuilds the course rows on each render, then adds a divider and the gift-pack
     * rows. An empty or null list hides the whole container and skips the gift packs.
     */
    private void updateCourseViews(final List<ProductPayDetailData> productList) {
        if (productList == null || productList.size() <= 0) {
            courseContainer.setVisibility(View.GONE);
            return;
        }
        courseContainer.removeAllViews();
        int userActivityStatus = 0;
        for (int i = 0; i < productList.size(); i++) {
            CustomCourseItemView courseItemView = new CustomCourseItemView(this);
            if (goodsData.activity != null) {
                userActivityStatus = goodsData.activity.user_activity_status;
            }
            boolean isThirdParty = false;
            if (goodsData.payInfo != null) {
                isThirdParty = goodsData.payInfo.isThirdParty;
            }
            // Each row gets the group user status (0 without a group), the order's transferType
            // and the third-party flag from payInfo.
            courseItemView.setData(productList.get(i), userActivityStatus, goodsData.transferType, isThirdParty);
            if (productList.get(i).course != null) {
                final ProductPayDetailData.CourseData course = productList.get(i).course;
                // Course rows only record a click event; they do not navigate.
                courseItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HubbleStatisticsUtils.onEvent(OrderDetailActivity.this, "30154061");
                    }
                });
            }

            courseContainer.addView(courseItemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //满赠分割线
        if (listIsNotEmpty(goodsData.commodityInfos) || listIsNotEmpty(goodsData.freezeCommodityInfos) || listIsNotEmpty(goodsData.reclaimCommodityInfos)) {
            // Full-width 1px divider (-1 is MATCH_PARENT), added only when at least one of the
            // three gift lists has items.
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
            view.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
            courseContainer.addView(view);
        }
        //满赠包
        addGiftPackViews(goodsData);
    }

    /**
     * Treats null and empty the same so that callers need only one check.
     */
    private boolean listIsNotEmpty(List<GiftGoodData> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Adds normal, frozen and reclaimed gifts in that fixed order, each with its own status key
     * for GiftPackView.
     */
    private void addGiftPackViews(ProductPayDetailData goodsData) {
        addGiftPackView(goodsData.commodityInfos, "norma_status_gift");
        addGiftPackView(goodsData.freezeCommodityInfos, "freeze_status_gift");
        addGiftPackView(goodsData.reclaimCommodityInfos, "reclaim_status_gift");
    }

    /**
     * The count label is set only for a positive amount, e.g. 3 gives "共3件". Rows are appended to
     * courseContainer after the courses.
     */
    private void addGiftPackView(List<GiftGoodData> list, String status) {
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                final GiftPackView giftPackView = new GiftPackView(this);
                giftPackView.setGiftName(list.get(index).name);
                giftPackView.showTopDivideLine(false);
                if (list.get(index).amount > 0) {
                    giftPackView.setGiftNum("共" + list.get(index).amount + "件");
                }
                giftPackView.setGiftStatus(status);
                courseContainer.addView(giftPackView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Re-requesting on every resume picks up changes made on the payment, address or refund
     * screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        requestProductPayDetail();
    }

    /**
     * 获取订单详情
     */
    private void requestProductPayDetail() {
        // Hides the invite row before each request. showGroupOrderView shows it again only for a
        // waiting group.
        bottomDivider.setVisibility(View.GONE);
        inviteFriend.setVisibility(View.GONE);
        APIFactory.Companion.getApiService(OrderApiService.class)
            .orderDetail(tradeNo, SignInUser.getInstance().getSessionId(), true)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(new BaseObserver<ProductPayDetailData>() {
                @Override
                public void onSuccess(ProductPayDetailData productPayDetailData) {
                    super.onSuccess(productPayDetailData);
                    // Stored before rendering so that every view method and later click reads this
                    // response.
                    goodsData = productPayDetailData;
                    if (productPayDetailData != null && productPayDetailData.order != null) {
                        // Statuses 2 and 3 wait for group-order state before rendering. All other
                        // cases render at once.
                        if (productPayDetailData.order.status == 2 || productPayDetailData.order.status == 3) {
                            getOrderState();
                        } else {
                            onPayBuySuccess();
                        }
                    } else {
                        onPayBuySuccess();
                    }
                    // For statuses 2 and 3 this runs before the group request returns, so the page
                    // may not have rendered yet.
                    OrderUtil.executeShowOrderDialog(OrderDetailActivity.this, productPayDetailData);
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    if (super.onFailure(e, message, code)) {
                        return true;
                    }
                    onPayBuyFail();
                    return false;
                }
            });
    }

    /**
     * Replaces any running timeCount. isShow picks the balance text over the payment-deadline
     * text, and balancePrice is used only in the balance text.
     */
    public void setTimeCount(long countDownTime, boolean isShow, int balancePrice) {
        cancelTimeCount();
        timeCount = new CountDownDeadlineTimer(countDownTime, 1000, isShow, balancePrice);
        timeCount.start();
    }

    /**
     * Calls back each second into one of two formatters chosen by show, and re-fetches the order
     * when time runs out so the page moves to the next state.
     */
    private class CountDownDeadlineTimer extends CountDownTimer {
        boolean show;
        int price;

        public CountDownDeadlineTimer(long millisInFuture, long countDownInterval, boolean show, int price) {
            super(millisInFuture, countDownInterval);
            this.show = show;
            this.price = price;
        }

        @Override
        public void onFinish() {
            onRefreshData();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (show) {
                operateDeadline(millisUntilFinished, price);
            } else {
                operateDeadlineTime(millisUntilFinished);
            }
        }
    }

    /**
     * For example, price 5000 and 3661000 ms remaining gives "¥ 50.00" followed by the text
     * getTimeString makes from 3661 seconds.
     */
    private void operateDeadline(long millisUntilFinished, int price) {
        payStatusView.setText("应付尾款：¥ " + decimalFormat.format(price / 100.0f) + "    剩余" + DateTimeUtils.getTimeString(millisUntilFinished / 1000));
    }

    /**
     * Formats the remaining seconds, places them in the deadline tip, and colours the first
     * occurrence of that text red. An empty formatted value leaves the status line unchanged.
     */
    private void operateDeadlineTime(long millisUntilFinished) {
        String payDeadLine = StringUtils.getDeadlineTime(millisUntilFinished / 1000);
        String payDeadLineTip = null;
        if (!TextUtils.isEmpty(payDeadLine)) {
            payDeadLineTip = String.format(getResources().getString(R.string.order_pay_deadline_time_tip), payDeadLine);
        }
        if (!TextUtils.isEmpty(payDeadLineTip)) {
            int start = payDeadLineTip.indexOf(payDeadLine);
            SpannableString spannableString = new SpannableString(payDeadLineTip);
            if (start != -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F63232")), start, start + payDeadLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (null != payStatusView) {
                payStatusView.setText(spannableString);
            }
        }
    }

    /**
     * Requires goodsData.course. The dialog opened here is closed by shareResponseListener.
     */
    private void onShareCustomInfo() {
        showDialog();
        ShareRequestHelper.getCustomShareData(this, goodsData.course.course_id,
            goodsData.course.course_type, 0, shareResponseListener);
    }

    public void getShareInfoError(String errorMessage) {
        ToastManager.getInstance().showToast(this, TextUtils.isEmpty(errorMessage) ? "获取分享信息失败" : errorMessage);
    }

    /**
     * Builds a ShareInfoModel and passes it as JSON to getShareIntent, which parses it as
     * KeChengKaShareModel. The two classes' field names must line up for share_course to survive
     * the round trip.
     */
    private void handleShare(final ShareData shareData) {
        if (shareData != null) {
            ShareInfoModel shareInfoModel = new ShareInfoModel(shareData.url);
            shareInfoModel.img = shareData.image;
            shareInfoModel.content = shareData.content;
            shareInfoModel.title = shareData.link_content;

            ShareInfoModel.ShareCourse shareCourse = new ShareInfoModel.ShareCourse();
            shareInfoModel.share_course = shareCourse;
            shareCourse.course_number = goodsData.course.course_id;
            shareCourse.course_type = goodsData.course.course_type;

            startActivity(getShareIntent(OrderDetailActivity.this, new Gson().toJson(shareInfoModel), shareData.link_content));
        } else {
            getShareInfoError("");
        }
    }

    /**
     * An implicit action limited to this app's own package. The bundle names AnotherShareFragment
     * as the fragment to show and repeats the course number and type beside the parsed model.
     */
    public Intent getShareIntent(Context context, String shareData, String copyShareUrl) {
        KeChengKaShareModel shareModel = new Gson().fromJson(shareData, KeChengKaShareModel.class);
        Intent intent = new Intent("com.valravia.plugins.share.noanim");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", shareModel);
        bundle.putString("course_number", shareModel.share_course.course_number);
        bundle.putInt("course_type", shareModel.share_course.course_type);
        bundle.putString("copy_share_url", copyShareUrl);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Re-requests the order after payment finishes, unless the screen is already closing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {
        if (event == null) {
            return;
        }
        ToastManager.getInstance().showToastCenter(this, "分享成功");
    }

    /**
     * A successful class transfer closes this screen without a refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TransferSuccessEvent event) {
        finish();
    }

    /**
     * An edit result (isForOrderDetail and not an add) updates the address and returns early. A
     * fill result applies only while the fill prompt is visible. Only events that get past the
     * first branch with an address go on to update the user address config.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedAddressEvent event) {
        if (event.isForOrderDetail && !event.isAddForOrderDetail && event.addressInfo != null) {
            fillAddress(event.addressInfo);
            ToastManager.getInstance().showToast(this, "修改成功");
            return;
        } else if (mTvFillAddress.getVisibility() == View.VISIBLE && event.isAddForOrderDetail && event.addressInfo != null) {
            // 填写地址
            fillAddress(event.addressInfo);
            ToastManager.getInstance().showToast(this, "填写地址成功");
        }
        if (event.addressInfo != null) {
            AddressUtilsKt.changeAddressForUserConfig(this, "", event.addressInfo.addressId);
        }
    }

    /**
     * Sends the non-gift products for promotion validation and opens the cart with the returned
     * promotion and gift lists. A null result opens nothing.
     */
    public void fullGiveValidate(final Context context, final List<ProductData> productList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productList", productList);
        APIFactory.Companion.getApiService(CommonApiService.class)
            .fullGiveValidate(params)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(new LoadingObserver<FullGiveValidateData>(context) {
                @Override
                public void onSuccess(FullGiveValidateData result) {
                    super.onSuccess(result);
                    if (result != null) {
                        GTLoganUtil.w("重新购买");
                        skipToCartGoodsPayActivity(productList, result.promotionList, result.giftPromotionList);
                    }
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    // Even when the base observer handles the error, the no-internet toast is
                    // still shown. Server overload is left to ServerResponseHelper.
                    if (super.onFailure(e, message, code)) {
                        ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                        return true;
                    }
                    if (ServerResponseHelper.isServerOverLoad(code, context)) {
                        return true;
                    }
                    ToastManager.getInstance().showToastCenter(context, message);
                    return false;
                }
            });
    }

    /**
     * productList is built as an ArrayList in startOrder, so the raw ArrayList cast holds for it.
     * Create source 0 and last_page go to the cart screen with the lists.
     */
    private void skipToCartGoodsPayActivity(List<ProductData> productList,
                                            List<PromotionData> promotionDataList,
                                            List<FullGiveValidateData.GiftPromotionData> giftPromotionDataList) {
        ARouter.getInstance().build("/order/CartGoodsPayActivity")
            .withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) productList)
            .withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) promotionDataList)
            .withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) giftPromotionDataList)
            .withInt("KEY_CREATE_SOURCE", 0)
            .withString("last_page", "重新购买").navigation(this);
    }

    /**
     * 获取订单取消操作描述
     *
     * @param order 订单
     * @return 操作按钮文案
     */
    private String getOrderCancelOperationDesc(ProductPayDetailData.OrderData order) {
        // Status 1 with cancel_order_status 0 gives "取消调课", status 1 otherwise gives "取消订单", and
        // any other status gives "删除订单". A null order gives an empty string.
        if (order == null) {
            return "";
        }
        String operationDesc = "";
        int orderStatus = order.status;

        if (orderStatus == 1) {
            operationDesc = (order.cancel_order_status == 0) ? "取消调课" : "取消订单";
        } else {
            operationDesc = "删除订单";
        }
        return operationDesc;
    }

    /**
     * 刷新物流状态
     */
    private void refreshExpressState() {
        // The express link shows only when something needs delivery and at least one package has
        // shipped.
        if (goodsData.order_delivery_vo == null) {
            return;
        }
        ProductPayDetailData.OrderDeliveryVo orderDeliveryVo = goodsData.order_delivery_vo;
        if (orderDeliveryVo.need_delivery_count > 0 && orderDeliveryVo.deliveried_count > 0) {
            mTvQueryExpress.setVisibility(View.VISIBLE);
        } else {
            mTvQueryExpress.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新地址显示状态
     */
    private void refreshAddressVisibilityState() {
        // Shows the address block whenever packages are expected. It can be edited for status 1
        // always, and for status 2 only while some packages are still unshipped, e.g. 1 of 2
        // delivered. With no delivery info, nothing changes here.
        final ProductPayDetailData.OrderDeliveryVo orderDeliveryVo = goodsData.order_delivery_vo;
        if (orderDeliveryVo == null) {
            return;
        }
        if (orderDeliveryVo.need_delivery_count > 0) {
            addressContainer.setVisibility(View.VISIBLE);
            if (goodsData.order.status == 1) {
                mTvAddressEdit.setVisibility(View.VISIBLE);
            } else if (goodsData.order.status == 2) {
                ProductPayDetailData.OrderDeliveryVo goodsOrderDeliveryVo = goodsData.order_delivery_vo;
                if (goodsOrderDeliveryVo.need_delivery_count > goodsOrderDeliveryVo.deliveried_count) {
                    mTvAddressEdit.setVisibility(View.VISIBLE);
                } else {
                    mTvAddressEdit.setVisibility(View.GONE);
                }
            } else {
                mTvAddressEdit.setVisibility(View.GONE);
            }
        } else {
            addressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the fill prompt, and shows the block only if the course needs delivery. Region code
     * appears only next to a non-empty mobile. The address parts are joined with no separator. The
     * bottom button is then re-enabled with the red background.
     */
    private void fillAddress(@NonNull MyAddressInfo addressInfo) {
        mTvFillAddress.setVisibility(View.GONE);
        addressContainer.setVisibility(goodsData.course.need_delivery ? View.VISIBLE : View.GONE);
        nameView.setText(addressInfo.name);
        String mobile = addressInfo.nationalMobile;
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            // Only 11-character numbers are masked, e.g. "12345678901" becomes "123****8901".
            // Other lengths are shown as they are.
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(addressInfo.regionCode)) {
            mTvRegionCode.setText(addressInfo.regionCode);
        } else {
            mTvRegionCode.setText("");
        }
        phoneNumView.setText(mobile);
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(addressInfo.province)) {
            addressBuilder.append(addressInfo.province);
        }
        if (!TextUtils.isEmpty(addressInfo.city)) {
            addressBuilder.append(addressInfo.city);
        }
        if (!TextUtils.isEmpty(addressInfo.area)) {
            addressBuilder.append(addressInfo.area);
        }
        if (!TextUtils.isEmpty(addressInfo.address)) {
            addressBuilder.append(addressInfo.address);
        }
        addressView.setText(addressBuilder.toString());
        startOrder.setEnabled(true);
        startOrder.setBackgroundResource(R.drawable.red_btn_bg_corner);
    }

    /**
     * 取消调课
     */
    private void cancelExChangeCourse() {
        // The "processing" dialog is opened by the confirm handler before this call and closed on
        // both outcomes. Success re-requests the order and posts OperateOrderEvent for other
        // screens.
        if (goodsData == null
            || goodsData.order == null
            || goodsData.course == null) {
            return;
        }
        APIFactory.Companion.getApiService(OrderApiService.class)
            .applyCancelExchangedCourse(goodsData.order.order_id, goodsData.course.course_id)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(new DefaultObserver<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    onRefreshData();
                    EventBus.getDefault().post(new OperateOrderEvent());
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, "调课取消成功", ToastManager.TOAST_TYPE.DONE);
                    dismissDialog();
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    super.onFailure(e, message, code);
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, "调课取消失败", ToastManager.TOAST_TYPE.DONE);
                    dismissDialog();
                    return false;
                }
            });
    }

    /**
     * 处理取消订单
     */
    private void handlerCancelOrder() {
        // On success the payment countdown is stopped before the re-request, so the old deadline
        // stops ticking. OperateOrderEvent is posted for other screens.
        APIFactory.Companion.getApiService(OrderApiService.class)
            .orderCancel(SignInUser.getInstance().getSessionId(), goodsData.order.order_id)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(new LoadingObserver<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    cancelTimeCount();
                    onRefreshData();
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, "取消订单成功", ToastManager.TOAST_TYPE.DONE);
                    EventBus.getDefault().post(new OperateOrderEvent());
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    if (super.onFailure(e, message, code)) {
                        return true;
                    }
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, TextUtils.isEmpty(message) ? "网络不给力" : message, ToastManager.TOAST_TYPE.ERROR);
                    return false;
                }
            });
    }

    /**
     * 处理删除订单
     */
    private void handlerDeleteOrder() {
        // On success the screen finishes after posting OperateOrderEvent, since the order no
        // longer exists to show.
        HubbleStatisticsUtils.onEvent(this, "30153978");
        APIFactory.Companion.getApiService(OrderApiService.class)
            .orderDelete(SignInUser.getInstance().getSessionId(), goodsData.order.order_id)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(new LoadingObserver<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, "删除订单成功", ToastManager.TOAST_TYPE.DONE);
                    EventBus.getDefault().post(new OperateOrderEvent());
                    onRefreshData();
                    finish();
                }

                @Override
                public boolean onFailure(Throwable e, String message, int code) {
                    if (super.onFailure(e, message, code)) {
                        return true;
                    }
                    ToastManager.getInstance().showToastCenter(OrderDetailActivity.this, TextUtils.isEmpty(message) ? "网络不给力" : message, ToastManager.TOAST_TYPE.ERROR);
                    return false;
                }
            });
    }

    /**
     * 显示取消调课对话框
     */
    private void showCancelExchangedCourseDialog() {
        // Only the OK choice acts; other choices just close the dialog.
        DialogUtils.dialogMessage(this, "是否取消调课?", "", "是", "否", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        showDialog();
                        cancelExChangeCourse();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 显示取消订单对话框
     */
    private void showCancelOrderDialog() {
        DialogUtils.dialogMessage(this, "是否取消当前订单?", "", "是", "否", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        handlerCancelOrder();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 显示删除订单对话框
     */
    private void showDeleteOrderDialog() {
        DialogUtils.dialogMessage(this, "是否删除当前订单?", "", "是", "否", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        handlerDeleteOrder();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 显示申请退定金对话框
     */
    private void showApplyDepositDialog() {
        // Kept in a field so onDestroy can dismiss it. OK opens the refund web page for this order
        // and records the balance-window status as 2 or 1.
        commonDialog = DialogUtils.dialogMessage(this, getString(R.string.apply_deposit_tip),
            "", getString(R.string.apply_deposit), getString(R.string.apply_i_think), new CommonDialog.OnCommonDialogClickListener() {
                @Override
                public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                    switch (type) {
                        case Ok:
                            if (goodsData != null && goodsData.order != null) {
                                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(OrderDetailActivity.this);
                                webService.openWeb(OrderDetailActivity.this, API.APPLY_REFUND + goodsData.order.order_id, new WebService.ControlParams("申请退款", false), null);
                                if (goodsData.orderDetailRenewalVO != null) {
                                    uploadToHubble("4749253583202304", goodsData.orderDetailRenewalVO.curTime >= goodsData.orderDetailRenewalVO.balanceStartTime ? 2 : 1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
    }

    /**
     * 判断该订单是否为拼团订单
     */
    private boolean isGroupOrder() {
        // An order counts as a group order only when its source business code equals "PIN_TUAN".
        return (goodsData != null && goodsData.orderInfoSource != null && TextUtils.equals(goodsData.orderInfoSource.busiCode, "PIN_TUAN")) ? true : false;
    }

    /**
     * Handles only the first entry whose orderPayNumber equals this order's id and stops the
     * payment countdown for it. State 1 shows waiting text, the invite row and a group countdown.
     * State 2 stops the group countdown and shows success.
     */
    public void showGroupOrderView(GroupOrderStateInfo groupOrderStateInfo) {
        if (null == groupOrderStateInfo) {
            return;
        }
        List<GroupOrderStateInfo.GrouponInfo> grouponInfoList = groupOrderStateInfo.grouponInfoDtoList;
        if (grouponInfoList == null || grouponInfoList.size() <= 0) {
            return;
        }

        for (GroupOrderStateInfo.GrouponInfo grouponInfo : groupOrderStateInfo.grouponInfoDtoList) {
            if (goodsData == null || goodsData.order == null
                || grouponInfo == null || !TextUtils.equals(grouponInfo.orderPayNumber, goodsData.order.order_id)) {
                continue;
            }
            cancelTimeCount();
            if (grouponInfo.state == 1) {
                orderStatusView.setText(getResources().getString(R.string.group_order_wait_state));
                grouponNumber = grouponInfo.grouponNumber;
            } else if (grouponInfo.state == 2) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                orderStatusView.setText(getResources().getString(R.string.group_order_success_state));
            }

            if (grouponInfo.state == 1) {
                bottomDivider.setVisibility(View.VISIBLE);
                inviteFriend.setVisibility(View.VISIBLE);
                // 倒计时 只要state==1就有倒计时 countDownTime是当前倒计时，如果小于等于0就没有了
                if (countDownTimer != null) {
                    // The old group timer is cancelled before a new one replaces it, so two timers
                    // never write the status line at once.
                    countDownTimer.cancel();
                }
                // countDownTime arrives as a string already in milliseconds, unlike the order
                // countdown in seconds. Non-numeric text throws NumberFormatException.
                long countDownTime = Long.parseLong(grouponInfo.countDownTime);
                if (countDownTime > 0) {
                    payStatusView.setVisibility(View.VISIBLE);
                    countDownTimer = new CountDownTimer(countDownTime, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDownHour = CommonDateUtil.formatHour(millisUntilFinished);
                            countDownMinute = CommonDateUtil.formatMinute(millisUntilFinished);
                            countDownSecond = CommonDateUtil.formatSecond(millisUntilFinished);
                            payStatusView.setText(String.format(getResources().getString(R.string.group_order_detail_deadline_time_tip),
                                countDownHour, countDownMinute, countDownSecond));
                        }

                        @Override
                        public void onFinish() {
                            onRefreshData();
                        }
                    }.start();
                } else {
                    // Leaves the method when no time remains, which ends the loop just as the
                    // break below does.
                    return;
                }
            }
            break;
        }
    }

    /**
     * Each call sends only index "2"; the same map is passed for both map arguments.
     */
    private void uploadToHubble(String hubbleId) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        } else {
            hashMap.clear();
        }
        hashMap.put("index", "2");
        HubbleStatisticsUtils.onEvent(this, hubbleId, hashMap, hashMap);
    }

    /**
     * Adds the caller's status, 1 or 2 at the current call sites, next to index "2".
     */
    private void uploadToHubble(String hubbleId, int status) {
        if (hashMap == null) {
            hashMap = new HashMap<>(16);
        } else {
            hashMap.clear();
        }
        // The status is stored as text, so 2 is sent as "2".
        hashMap.put("status", String.valueOf(status));
        hashMap.put("index", "2");
        HubbleStatisticsUtils.onEvent(this, hubbleId, hashMap, hashMap);
    }

    /**
     * Passes invoice settings to each course row after rendering. Divider and gift-pack children
     * are not CustomCourseItemView, so their cast throws and is caught and logged while the loop
     * goes on.
     */
    private void checkInvoiceControl() {
        APIFactory.Companion.getApiService(InvoiceApiService.class).getInvoiceControl()
            .compose(TransformHelper.observableIO2Main(this)).subscribe(new DefaultObserver<InvoiceControlData>(this) {
            @Override
            public void onSuccess(InvoiceControlData invoiceControlData) {
                if (courseContainer.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < courseContainer.getChildCount(); i++) {
                        try {
                            CustomCourseItemView customCourseItemView = (CustomCourseItemView) courseContainer.getChildAt(i);
                            customCourseItemView.setInvoiceControlData(invoiceControlData);
                        } catch (Exception e) {
                            MyLogger.e(e.getMessage());
                        }
                    }
                }

            }
        });
    }
}

/*
 * Screen for confirming a class transfer: it loads a transfer preview from
 * OrderApiService.transferPrepare, shows the target course, delivery address and price outcome,
 * and lets the user confirm. The server's action type picks one of three layouts: plain confirm,
 * refund of a difference, or top-up payment through PaySelectView. Confirming builds a
 * TransferCreateRequest, and when a pay type has been chosen it chains a GsxCreatePurchaseRequest
 * whose result starts a ThirdPay Alipay or WeChat payment; onActivityResult then either polls the
 * payment status or shows a failure dialog. The fields mTransferPrepare, mTransferCreate,
 * mGsxPurchaseData, mCurrentPayType and mAddressId carry state between these steps, and EventBus
 * address events either update the address card in place or reload the page.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.third.ThirdPay;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.event.AddOrUpgradAddressEvent;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.rx.impl.ValdeNixException;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.common.network.bean.PurchaseTip;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.pay.data.PayType;
import com.callaria.superclass.order.pay.data.event.FinishExchangeCourseActivityEvent;
import com.callaria.superclass.order.pay.network.api.GsxCreatePurchaseRequest;
import com.callaria.superclass.order.pay.network.api.PaySuccessOrderRequest;
import com.callaria.superclass.order.pay.network.api.TransferCreateRequest;
import com.callaria.superclass.order.pay.network.bean.Address;
import com.callaria.superclass.order.pay.network.bean.GsxPurchaseData;
import com.callaria.superclass.order.pay.network.bean.TransferCreate;
import com.callaria.superclass.order.pay.network.bean.TransferPrepare;
import com.callaria.superclass.order.pay.ui.view.PaySelectView;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请调课填写信息页
 */
public final class TransferPrepareActivity extends BaseActivity implements View.OnClickListener, PaySelectView.OnPayTypeListener {

    /**
     * Request codes handed to ThirdPay.pay and matched in onActivityResult, which ignores every
     * other request code; 402 covers every pay type that is not GsxAliPay.
     */
    private static final int REQUEST_CODE_ALI_PAY = 401;
    private static final int REQUEST_CODE_WE_CHAT_PAY = 402;

    /**
     * Intent extra keys written by start and read back in onCreate; both sides use these same
     * constants, and a missing key reads back as null, false or 0.
     */
    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    private static final String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";
    private static final String EXTRA_TRANSFER_REASON = "EXTRA_TRANSFER_REASON";
    private static final String EXTRA_IS_TRANSFER_CLASS = "EXTRA_IS_TRANSFER_CLASS";
    private static final String EXTRA_NEED_TO_PAY = "EXTRA_NEED_TO_PAY";
    private static final String EXTRA_PAY_NUMBER = "EXTRA_PAY_NUMBER";

    /**
     * Used together with EXTRA_PAY_NUMBER when the transfer type is 1, in which case
     * createTransfer identifies the transfer by pay and activity number instead of order and class
     * number.
     */
    private static final String EXTRA_ACTIVITY_NUMBER = "EXTRA_ACTIVITY_NUMBER";
    private static final String EXTRA_TRANSFER_TYPE = "EXTRA_TRANSFER_TYPE";

    /**
     * View references bound in onCreate; they are nullable because findViewById can return null,
     * and updateViews returns without drawing anything if any view it needs is missing.
     */
    @Nullable
    private HeadBar mHeadBar;
    @Nullable
    private LinearLayout mLinearLayoutAddress;
    @Nullable
    private LinearLayout mLinearLayoutAddAddress;
    @Nullable
    private RelativeLayout mRelativeLayoutAddress;
    @Nullable
    private TextView mTextViewName;
    @Nullable
    private TextView mTextViewPhoneNumber;
    @Nullable
    private TextView mTextViewAddress;
    /**
     * Badge shown on the address card only when the displayed address is marked as the default
     * one.
     */
    private View mAddressDefView;
    /**
     * Row and text for the server's purchase tip; hidden whenever the tip is missing or its text
     * is empty.
     */
    private View mRefundLimitLayout;
    private TextView mRefundLimitHint;

    /**
     * Course card texts, filled from the preview's course in updateViews.
     */
    @Nullable
    private TextView mTextViewCourseName;
    @Nullable
    private TextView mTextViewCoursePrice;
    @Nullable
    private TextView mTextViewTeacherName;
    @Nullable
    private TextView mTextViewCourseTime;
    /**
     * Tip panel opened by the info icon and closed by its own close icon; its text is the
     * validity-period tip set in updateViews.
     */
    @Nullable
    private LinearLayout mLinearLayoutCourseInfoTip;
    @Nullable
    private TextView mTextViewCourseInfoTip;
    @Nullable
    private ImageView mImageViewCourseInfoTip;
    @Nullable
    private ImageView mImageViewCourseInfoTipClose;

    /**
     * Top-up section with the deducted original price and the final price, shown only for action
     * type 3 together with the pay channel list and the bottom pay bar.
     */
    @Nullable
    private RelativeLayout mRelativeLayoutPay;
    @Nullable
    private TextView mTextViewDeductPrice;
    @Nullable
    private TextView mTextViewFinalPrice;
    @Nullable
    private LinearLayout mLinearLayoutPayChannel;
    /**
     * Reports the chosen channel through onPayTypeClick; its WeChat option is enabled or disabled
     * by updatePaymentViews.
     */
    private PaySelectView paySelectView;
    /**
     * Refund section, shown only for action type 2.
     */
    @Nullable
    private RelativeLayout mRelativeLayoutRefund;
    @Nullable
    private TextView mTextViewOriginalCourseDeductPrice;
    @Nullable
    private TextView mTextViewNewCourseFeePrice;
    @Nullable
    private TextView mTextViewRefundPrice;
    /**
     * Bottom bar with the amount due and the confirm-pay button; for action types 1 and 2 the
     * confirm-transfer button is shown instead.
     */
    @Nullable
    private LinearLayout mLinearLayoutPay;
    @Nullable
    private TextView mTextViewPayPrice;
    @Nullable
    private TextView mTextViewConfirmPay;
    @Nullable
    private TextView mTextViewConfirmTransfer;
    /**
     * The failure dialog from operatePayFail and the address dialog from the add-address click are
     * kept here so onDestroy can dismiss them together with the Activity.
     */
    @Nullable
    private Dialog mPayDialog;
    @Nullable
    private AddAddressDialog mAddAddressDialog;

    /**
     * Transfer identifiers read from the launching Intent; createTransfer sends order and class
     * number unless mTransferType is 1.
     */
    @Nullable
    private String mOrderNumber;
    @Nullable
    private String mClassNumber;
    @Nullable
    private String mTransferReason;
    /**
     * Sent to the server as the apply type of the create request.
     */
    private boolean mIsForTransferClass;
    /**
     * Only chooses the header title; the layout itself follows the server's action type, not this
     * flag.
     */
    private boolean mIsNeedToPay;
    private String mPayNumber;
    private String mActivityNumber;
    private int mTransferType;


    /**
     * 用来判断当前的调课信息是否需要支付
     */
    @Nullable
    private PayType mCurrentPayType = null;
    /**
     * Prices arrive as integers that the code divides by 100 before formatting with exactly two
     * decimals, so 12345 shows as 123.45 and 5 as 0.05.
     */
    @NonNull
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    /**
     * Address id sent by createTransfer; set from the loaded address in loadData and from
     * SelectedAddressEvent, and it keeps its previous value (0 at first) when a response carries
     * no address id.
     */
    private int mAddressId;
    /**
     * Latest preview from transferPrepare; the drawing code, the confirm check and createTransfer
     * all read it.
     */
    @Nullable
    private TransferPrepare mTransferPrepare;
    /**
     * Create result, stored inside the request chain before any purchase request runs;
     * startPayByGsx, checkPayOrderSuccess, operatePayFail and the success page all need its order
     * number or price.
     */
    @Nullable
    private TransferCreate mTransferCreate;
    /**
     * Purchase data emitted by the chained request; holds the pay order number and the user token
     * passed to the payment SDK.
     */
    @Nullable
    private GsxPurchaseData mGsxPurchaseData;


    /**
     * Registers on EventBus before any request starts, binds every view, then reads the Intent
     * extras before onRefreshData because the first request sends those values. Listeners are
     * attached only when every clickable view and the pay select view were found, so a layout
     * missing any one of them leaves the page with no click handling at all.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_transfer_prepare);

        ViewGroup container = findViewById(R.id.relative_layout_container);
        // Passes the content container and 56 dp converted to pixels to the base class's error
        // view setup.
        setupErrorView(container, DisplayUtils.dpToPx(this, 56));

        mHeadBar = findViewById(R.id.header_bar);
        mLinearLayoutAddress = findViewById(R.id.linear_layout_address);
        mLinearLayoutAddAddress = findViewById(R.id.linear_layout_add_address);
        mRelativeLayoutAddress = findViewById(R.id.relative_layout_address);
        mTextViewName = findViewById(R.id.text_view_name);
        mTextViewPhoneNumber = findViewById(R.id.text_view_phone_number);
        mTextViewAddress = findViewById(R.id.text_view_address);

        mTextViewCourseName = findViewById(R.id.text_view_course_name);
        mTextViewCoursePrice = findViewById(R.id.text_view_course_price);
        mTextViewTeacherName = findViewById(R.id.text_view_teacher_name);
        mTextViewCourseTime = findViewById(R.id.text_view_course_time);
        mLinearLayoutCourseInfoTip = findViewById(R.id.linear_layout_course_info_tip);
        mTextViewCourseInfoTip = findViewById(R.id.text_view_course_info_tip);
        mImageViewCourseInfoTip = findViewById(R.id.image_view_course_info);
        mImageViewCourseInfoTipClose = findViewById(R.id.image_view_course_info_tip_close);

        mRelativeLayoutPay = findViewById(R.id.relative_layout_pay);
        mTextViewDeductPrice = findViewById(R.id.text_view_deduct_price);
        mTextViewFinalPrice = findViewById(R.id.text_view_final_price);
        mLinearLayoutPayChannel = findViewById(R.id.linear_layout_pay_channel);
        paySelectView = findViewById(R.id.transfer_pay_select_view);

        mRelativeLayoutRefund = findViewById(R.id.relative_layout_refund);
        mTextViewOriginalCourseDeductPrice = findViewById(R.id.text_view_original_course_deduct_price);
        mTextViewNewCourseFeePrice = findViewById(R.id.text_view_new_course_fee_price);
        mTextViewRefundPrice = findViewById(R.id.text_view_refund_price);

        mLinearLayoutPay = findViewById(R.id.linear_layout_pay);
        mTextViewPayPrice = findViewById(R.id.text_view_pay_price);

        mTextViewConfirmPay = findViewById(R.id.text_view_confirm_pay);
        mTextViewConfirmTransfer = findViewById(R.id.text_view_confirm_transfer);

        mAddressDefView = findViewById(R.id.address_def);
        mRefundLimitLayout = findViewById(R.id.refund_limit_hint_layout);
        mRefundLimitHint = findViewById(R.id.refund_limit_hint);

        if (mLinearLayoutAddAddress != null
                && mRelativeLayoutAddress != null
                && mImageViewCourseInfoTip != null
                && mImageViewCourseInfoTipClose != null
                && mTextViewConfirmPay != null
                && mTextViewConfirmTransfer != null
                && paySelectView != null) {
            mLinearLayoutAddAddress.setOnClickListener(this);
            mRelativeLayoutAddress.setOnClickListener(this);
            mImageViewCourseInfoTip.setOnClickListener(this);
            mImageViewCourseInfoTipClose.setOnClickListener(this);
            mTextViewConfirmPay.setOnClickListener(this);
            mTextViewConfirmTransfer.setOnClickListener(this);

            paySelectView.setOnPayTypeListener(this);
        }

        // 取出Activity传过来的值
        mOrderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        mClassNumber = getIntent().getStringExtra(EXTRA_CLASS_NUMBER);
        mTransferReason = getIntent().getStringExtra(EXTRA_TRANSFER_REASON);
        mIsForTransferClass = getIntent().getBooleanExtra(EXTRA_IS_TRANSFER_CLASS, false);
        mIsNeedToPay = getIntent().getBooleanExtra(EXTRA_NEED_TO_PAY, false);
        mPayNumber = getIntent().getStringExtra(EXTRA_PAY_NUMBER);
        mActivityNumber = getIntent().getStringExtra(EXTRA_ACTIVITY_NUMBER);
        mTransferType = getIntent().getIntExtra(EXTRA_TRANSFER_TYPE, 0);

        // The title depends only on the need-to-pay flag: 支付 when true, otherwise 确认调课.
        if (mHeadBar != null) {
            mHeadBar.setTitle(mIsNeedToPay ? "支付" : "确认调课");
        }

        // First load, shown with a loading indicator through loadData(true).
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so address events no longer reach this page, then dismisses
        // both kept dialogs.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        onDestroyDialog(mPayDialog);
        onDestroyDialog(mAddAddressDialog);
    }

    /**
     * Fetches the preview with the five Intent values, runs the call on IO and delivers on the
     * main thread through TransformHelper, then stores the result and redraws. willShowLoading is
     * true on the first load and false for reloads triggered by address events.
     */
    private void loadData(boolean willShowLoading) {
        APIFactory.Companion.getApiService(OrderApiService.class)
                .transferPrepare(mOrderNumber, mClassNumber, mPayNumber, mActivityNumber, mTransferType)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<TransferPrepare>(this, willShowLoading) {
                    @Override
                    public void onSuccess(@NonNull TransferPrepare data) {
                        super.onSuccess(data);
                        mTransferPrepare = data;
                        Address address = mTransferPrepare.getAddress();
                        // The id is copied only when present, so a response without one leaves
                        // mAddressId unchanged.
                        if (address != null && address.getAddressId() != null) {
                            mAddressId = address.getAddressId();
                        }
                        updateViews();
                    }
                });
    }

    /**
     * 页面刷新
     */
    @SuppressLint("SetTextI18n")
    private void updateViews() {
        // The selected pay type is kept across refreshes while a top-up is still required, and
        // cleared otherwise. createTransfer then treats the transfer as non-paying until
        // onPayTypeClick sets it again.
        if (mTransferPrepare == null || mTransferPrepare.getPriceInfo() == null
                || mTransferPrepare.getPriceInfo().getActionType() != 3) {
            mCurrentPayType = null;
        }

        // Returns silently when the preview or any needed view is missing; the pay type reset
        // above has already run by then.
        if (mTransferPrepare == null
                || mLinearLayoutAddress == null
                || mLinearLayoutAddAddress == null
                || mRelativeLayoutAddress == null
                || mTextViewName == null
                || mTextViewPhoneNumber == null
                || mTextViewAddress == null
                || mTextViewCourseName == null
                || mTextViewCoursePrice == null
                || mTextViewTeacherName == null
                || mTextViewCourseTime == null
                || mTextViewCourseInfoTip == null
                || mRelativeLayoutPay == null
                || mTextViewDeductPrice == null
                || mTextViewFinalPrice == null
                || mLinearLayoutPayChannel == null
                || paySelectView == null
                || mRelativeLayoutRefund == null
                || mTextViewOriginalCourseDeductPrice == null
                || mTextViewNewCourseFeePrice == null
                || mTextViewRefundPrice == null
                || mLinearLayoutPay == null
                || mTextViewPayPrice == null
                || mTextViewConfirmPay == null
                || mTextViewConfirmTransfer == null) {
            return;
        }

        Address address = mTransferPrepare.getAddress();
        Course course = mTransferPrepare.getCourse();
        TransferPrepare.PriceInfo priceInfo = mTransferPrepare.getPriceInfo();
        // Stays false when priceInfo is null or the action type is not 1, 2 or 3; either case
        // shows an unknown-error toast and closes the page further down.
        boolean shouldContinueUpdate = false;

        if (priceInfo != null) {
            shouldContinueUpdate = true;

            // 1：直接确认，2：退差价，3：补差价
            switch (priceInfo.getActionType()) {
                // Direct confirm: no money section at all, only the confirm-transfer button.
                case 1:
                    mRelativeLayoutRefund.setVisibility(View.GONE);
                    mRelativeLayoutPay.setVisibility(View.GONE);
                    mLinearLayoutPayChannel.setVisibility(View.GONE);
                    mLinearLayoutPay.setVisibility(View.GONE);
                    mTextViewConfirmTransfer.setVisibility(View.VISIBLE);
                    break;
                // Refund: shows the original order price, the new course fee as a minus amount and
                // the refund; if the server sent 30000, 20000 and 10000 they appear as 300.00,
                // 200.00 and 100.00 inside the resource formats.
                case 2:
                    mRelativeLayoutRefund.setVisibility(View.VISIBLE);
                    mRelativeLayoutPay.setVisibility(View.GONE);
                    mLinearLayoutPayChannel.setVisibility(View.GONE);
                    mLinearLayoutPay.setVisibility(View.GONE);
                    mTextViewConfirmTransfer.setVisibility(View.VISIBLE);

                    // These amounts need the course price, so they are filled only when a course
                    // came back; otherwise the texts keep what they had.
                    if (course != null) {
                        mTextViewOriginalCourseDeductPrice.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                                mDecimalFormat.format(priceInfo.getOriginalOrderPrice() / 100f)));
                        mTextViewNewCourseFeePrice.setText(String.format(getResources().getString(R.string.goods_minus_price_format),
                                mDecimalFormat.format(course.getPrice() / 100f)));
                        mTextViewRefundPrice.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                                mDecimalFormat.format(priceInfo.getPrice() / 100f)));
                    }
                    break;
                // updatePaymentViews runs first so the WeChat option is set before the pay channel
                // becomes visible. Deducted and final prices use the same division, so 8000 and
                // 4500 show as 80.00 and 45.00, and the bottom bar repeats the final price.
                case 3:
                    updatePaymentViews();
                    mRelativeLayoutRefund.setVisibility(View.GONE);
                    mRelativeLayoutPay.setVisibility(View.VISIBLE);
                    mLinearLayoutPayChannel.setVisibility(View.VISIBLE);
                    mLinearLayoutPay.setVisibility(View.VISIBLE);
                    mTextViewConfirmTransfer.setVisibility(View.GONE);
                    mTextViewDeductPrice.setText(String.format(getResources().getString(R.string.goods_minus_price_format),
                            mDecimalFormat.format(priceInfo.getOriginalOrderPrice() / 100f)));
                    mTextViewFinalPrice.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                            mDecimalFormat.format(priceInfo.getPrice() / 100f)));
                    mTextViewPayPrice.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                            mDecimalFormat.format(priceInfo.getPrice() / 100f)));
                    break;
                default:
                    shouldContinueUpdate = false;
                    break;
            }
        }

        if (shouldContinueUpdate) {
            // The address block appears only for courses that need delivery; a loaded address
            // fills the card, otherwise the add-address entry is shown.
            boolean isAddressNeeded = course != null && course.needDelivery();
            mLinearLayoutAddress.setVisibility(isAddressNeeded ? View.VISIBLE : View.GONE);
            if (isAddressNeeded) {
                if (address != null) {
                    mAddressDefView.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
                    mLinearLayoutAddAddress.setVisibility(View.GONE);
                    mRelativeLayoutAddress.setVisibility(View.VISIBLE);
                    mTextViewName.setText(address.getName());
                    mTextViewPhoneNumber.setText(address.getMobile());
                    mTextViewAddress.setText(address.getAddress());
                } else {
                    mLinearLayoutAddAddress.setVisibility(View.VISIBLE);
                    mRelativeLayoutAddress.setVisibility(View.GONE);
                }
            }

            if (course != null) {
                mTextViewCourseName.setText(course.getTitle());
                // Joins the role text from StringUtils and the teacher name with a full-width
                // colon; a null name becomes an empty string rather than the text null.
                mTextViewTeacherName.setText(String.format("%s：%s", StringUtils.getTeacherRoleString(course.getTeacherRole(), 1),
                        course.getTeacherName() == null ? "" : course.getTeacherName()));
                mTextViewCourseTime.setText(course.getIntroduction());
                mTextViewCoursePrice.setText(String.format(getResources().getString(R.string.goods_pay_real_price_format),
                        mDecimalFormat.format(course.getPrice() / 100f)));
                // 课程信息提示部分
                mTextViewCourseInfoTip.setText(String.format(getString(R.string.pay_order_tip),
                        course.getValidityPeriod()));
            }
        } else {
            // Reached when priceInfo is null or has an unknown action type. finish() does not end
            // this method, so the purchase tip below is still set.
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
        }

        // The tip is read from the preview on every redraw, whatever the action type.
        PurchaseTip tip = mTransferPrepare.getPurchaseTip();
        if(tip!=null && !TextUtils.isEmpty(tip.tip)) {
            mRefundLimitLayout.setVisibility(View.VISIBLE);
            mRefundLimitHint.setText(tip.tip);
        } else {
            mRefundLimitLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Disables the WeChat choice when PackageUtils reports WeChat as not installed; called just
     * before the top-up layout is shown.
     */
    private void updatePaymentViews() {
        final boolean weChatInstalled = PackageUtils.isWechatInstalled(this);
        paySelectView.setWeixinEnable(weChatInstalled);
    }

    /**
     * 调起第三方支付
     */
    private void startPayByGsx() {
        // Does nothing unless the create result, the purchase data and a pay type are all present;
        // TransferCreateObserver calls it right after storing the purchase data.
        if (mTransferCreate != null && mGsxPurchaseData != null && mCurrentPayType != null) {
            long payNumber = Long.parseLong(mGsxPurchaseData.pay_order_number);
            // The amount charged comes from the create result, not from the preview: a price of
            // 4500 becomes 45.0f.
            float price = (float) (mTransferCreate.getPrice() / (float) 100);
            //以下封装对支付宝与微信的区分
            int requestCode = (mCurrentPayType.value() == PayType.GsxAliPay.value()) ? REQUEST_CODE_ALI_PAY : REQUEST_CODE_WE_CHAT_PAY;
            // GsxAliPay maps to PAY_ALIPAY with request code 401; every other pay type maps to
            // PAY_WEIXIN with 402, which onActivityResult uses to tell the two channels apart.
            ThirdPay.pay(this, payNumber, price,
                    (mCurrentPayType.value() == PayType.GsxAliPay.value()) ? ThirdPay.PayType.PAY_ALIPAY : ThirdPay.PayType.PAY_WEIXIN,
                    requestCode);
        }
    }

    /**
     * Maps the payment result to one of four outcomes. RESULT_OK toasts success and starts polling
     * the order; RESULT_CANCELED shows a 支付取消 dialog; code 1 shows 支付取消 for Alipay, but for WeChat
     * toasts the SDK's msg extra (or 支付失败) and shows a 支付失败 dialog; any other code toasts msg or
     * 支付失败 and shows a 支付失败 dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_ALI_PAY && requestCode != REQUEST_CODE_WE_CHAT_PAY) {
            return;
        }

        // The message extra is optional; a null Intent or a missing extra falls back to the fixed
        // texts below.
        final String msg = (data != null) ? data.getStringExtra("msg") : null;

        if (resultCode == Activity.RESULT_OK) {
            ToastManager.getInstance().showToast(this, "支付成功");
            checkPayOrderSuccess();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            String errMsg = "支付取消";
            operatePayFail(errMsg);
        } else if (resultCode == 1) {
            String errMsg = "支付取消";
            if (requestCode == REQUEST_CODE_WE_CHAT_PAY) {
                errMsg = TextUtils.isEmpty(msg) ? "支付失败" : msg;
                ToastManager.getInstance().showToast(this, errMsg);
                errMsg = "支付失败";
            }
            operatePayFail(errMsg);
        } else {
            final String failMsg = TextUtils.isEmpty(msg) ? "支付失败" : msg;
            ToastManager.getInstance().showToast(this, failMsg);
            operatePayFail("支付失败");
        }
    }

    /**
     * Receives either the TransferCreate from the create request or, when a pay type was chosen,
     * whatever the chained purchase request emits. It shows a blocking 处理中... dialog when
     * subscribed and dismisses it on success or error.
     */
    private class TransferCreateObserver extends ValdeNixResponseObserver<Object> {
        TransferCreateObserver(boolean isSilent, View... retryViews) {
            super(isSilent, retryViews);
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            DialogManager.getInstance(TransferPrepareActivity.this).dismissDialog();
        }

        @Override
        protected void onRequestStart(@NonNull Disposable disposable) {
            super.onRequestStart(disposable);
            DialogManager.getInstance(TransferPrepareActivity.this).showDialog(true, "处理中...");
        }

        @Override
        protected void onRequestSuccess(@NonNull Object object) {
            super.onRequestSuccess(object);
            DialogManager.getInstance(TransferPrepareActivity.this).dismissDialog();
            // A TransferCreate here means no payment step was chained, so the transfer is done; a
            // statistics event is reported and the success page opens.
            if (object instanceof TransferCreate) {
                HubbleStatisticsUtils.onEvent(TransferPrepareActivity.this, "5388554450724864");
                startTransferSuccessActivity();
            } else if (object instanceof GsxPurchaseData) {
                // The user token is registered with BJPay before startPayByGsx launches ThirdPay,
                // so the order of these two calls matters.
                mGsxPurchaseData = (GsxPurchaseData) object;
                BJPay.registerUserId(mGsxPurchaseData.user_token_key, mGsxPurchaseData.user_token);
                startPayByGsx();
            }
        }
    }

    /**
     * Accepts null so callers need not check whether a dialog was ever created.
     */
    private void onDestroyDialog(final Dialog dialog) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        final int viewId = view.getId();
        // The tip panel opens only when there is tip text and the panel is hidden, so repeated
        // taps change nothing.
        if (viewId == R.id.image_view_course_info) {
            // 课程信息提示部分
            if (mLinearLayoutCourseInfoTip != null && mTextViewCourseInfoTip != null) {
                if (!TextUtils.isEmpty(mTextViewCourseInfoTip.getText())
                        && mLinearLayoutCourseInfoTip.getVisibility() == View.GONE) {
                    mLinearLayoutCourseInfoTip.setVisibility(View.VISIBLE);
                }
            }

        } else if (viewId == R.id.image_view_course_info_tip_close) {
            // 课程信息提示部分
            if (mLinearLayoutCourseInfoTip != null && mLinearLayoutCourseInfoTip.getVisibility() == View.VISIBLE) {
                mLinearLayoutCourseInfoTip.setVisibility(View.GONE);
            }

        } else if (viewId == R.id.linear_layout_add_address) {
            // Keeps the returned dialog so onDestroy can dismiss it, and asks it to fill the
            // address from the device location.
            mAddAddressDialog = AddressActivity.navigateToOrderAddressDetailToSelect(this);
            mAddAddressDialog.setNeedAutoLocation(true);

        } else if (viewId == R.id.relative_layout_address) {
            // Opens the address picker with the id of the loaded address; without a loaded address
            // the tap does nothing. A SelectedAddressEvent later updates the card and mAddressId.
            MyAddressInfo info = getMyAddressInfo();
            if (info != null) {
                AddressActivity.navigateToSelectedOrderAddress(this, info.address_id);
            }

        } else if (viewId == R.id.text_view_confirm_pay
                || viewId == R.id.text_view_confirm_transfer) {
            // Both confirm buttons share this path; a course that needs delivery with no loaded
            // address is blocked with a toast before any request is sent.
            if (mTransferPrepare != null) {
                if (mTransferPrepare.getCourse() != null
                        && mTransferPrepare.getCourse().needDelivery()
                        && mTransferPrepare.getAddress() == null) {
                    ToastManager.getInstance().showToastCenter(this, "请先添加收货地址", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                createTransfer();
            }

        }
    }

    /**
     * Builds the create request from Intent values and the preview, then chains requests with
     * RxJava: the map stores the TransferCreate and posts OperateOrderEvent, and only when a pay
     * type is set a flatMap sends a GsxCreatePurchaseRequest for the new order number. Subscribing
     * with TransferCreateObserver starts the chain, with both confirm views passed to it as its
     * retry views.
     */
    private void createTransfer() {
        TransferCreateRequest request = new TransferCreateRequest();
        // Type 1 identifies the transfer by pay and activity number; any other type uses order and
        // class number.
        if (mTransferType == 1) {

            request.setPayNumber(mPayNumber);
            request.setActivityNumber(mActivityNumber);

        } else {

            request.setOrderNumber(mOrderNumber);
            request.setClassNumber(mClassNumber);

        }
        request.setReason(mTransferReason);
        request.setApplyType(mIsForTransferClass);
        request.setTransferType(mTransferType);
        // The condition reads the address of the last loaded preview, so mAddressId is sent only
        // when that preview had an address with an id; a later SelectedAddressEvent changes which
        // id is sent but not whether one is sent.
        if (mTransferPrepare != null && mTransferPrepare.getCourse() != null && mTransferPrepare.getCourse().needDelivery()
                && mTransferPrepare.getAddress() != null && mTransferPrepare.getAddress().getAddressId() != null) {
            request.setAddressId(mAddressId);
        }
        // Price stays 0 unless a pay type is set, so a transfer with no chosen channel is created
        // as non-paying; with one, a preview price of 4500 is sent as 4500.
        int price = 0;
        if (mCurrentPayType != null && mTransferPrepare != null && mTransferPrepare.getPriceInfo() != null) {
            price = mTransferPrepare.getPriceInfo().getPrice().intValue();
        }
        request.setPrice(price);
        Observable observable = executeRequest(request)
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object object) {
                        // The cast expects the create request to emit a TransferCreate; storing it
                        // here, before any purchase request, lets later steps read the order
                        // number even when payment fails.
                        mTransferCreate = (TransferCreate) object;
                        // Announces the order change as soon as the transfer exists, whether or
                        // not payment follows.
                        EventBus.getDefault().post(new OperateOrderEvent());
                        return object;
                    }
                });
        if (mCurrentPayType != null) {
            observable = observable.flatMap(new Function<Object, ObservableSource<Object>>() {
                @Override
                public ObservableSource<Object> apply(Object object) {
                    TransferCreate transferCreate = (TransferCreate) object;
                    if (transferCreate.getOrderNumber() != null) {
                        GsxCreatePurchaseRequest gsxRequest = new GsxCreatePurchaseRequest();
                        // The purchase request is keyed by the order number of the transfer just
                        // created.
                        gsxRequest.setOrderId(transferCreate.getOrderNumber());

                        return executeRequest(gsxRequest);
                    }
                    return null;
                }
            });
        }
        observable.subscribe(new TransferCreateObserver(false, mTextViewConfirmTransfer, mTextViewConfirmPay));
    }

    /**
     * Called only after RESULT_OK; it needs the order number stored by createTransfer and does
     * nothing without it.
     */
    private void checkPayOrderSuccess() {
        if (mTransferCreate == null || mTransferCreate.getOrderNumber() == null) {
            return;
        }

        PaySuccessOrderRequest request = new PaySuccessOrderRequest();
        request.setOrderId(mTransferCreate.getOrderNumber());

        // Retries the payment check at most 5 times, and only when the server status is 25 or 426.
        // Each retry first blocks the thread delivering the error for 5 seconds, so the worst case
        // waits about 25 seconds before the last error reaches the observer. Any other error, or a
        // non-ValdeNixException, fails at once.
        executeRequest(request).retry(5, new Predicate<Throwable>() {
            private static final int RETRY_STATUS_1 = 25;
            private static final int RETRY_STATUS_2 = 426;

            @Override
            public boolean test(@NonNull Throwable throwable) throws Exception {
                boolean needRetry = false;
                if (throwable instanceof ValdeNixException) {
                    ValdeNixException valdeNixException = (ValdeNixException) throwable;
                    needRetry = valdeNixException.getStatus() == RETRY_STATUS_1
                            || valdeNixException.getStatus() == RETRY_STATUS_2;
                }

                if (needRetry) {
                    Thread.sleep(5000);
                    return true;
                }

                return false;
            }
        }).subscribe(new CheckPayOrderObserver(false, mTextViewConfirmPay));
    }

    /**
     * On success it opens the transfer success page. On error the loading dialog is dismissed
     * after the base observer's handling.
     */
    private class CheckPayOrderObserver extends ValdeNixResponseObserver<Object> {
        CheckPayOrderObserver(boolean isSilent, View... retryViews) {
            super(isSilent, retryViews);
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            DialogManager.getInstance(TransferPrepareActivity.this).dismissDialog();
        }

        @Override
        protected void onRequestStart(@NonNull Disposable disposable) {
            super.onRequestStart(disposable);
            // The blocking 处理中... dialog stays up for the whole polling time, including the pauses
            // between retries.
            DialogManager.getInstance(TransferPrepareActivity.this).showDialog(true, "处理中...");
        }

        @Override
        protected void onRequestSuccess(@NonNull Object object) {
            super.onRequestSuccess(object);
            DialogManager.getInstance(TransferPrepareActivity.this).dismissDialog();
            startTransferSuccessActivity();
        }
    }

    /**
     * Shows a single-button dialog that neither back nor an outside touch can dismiss, so its
     * button is the only way out. The click always closes this page; when a transfer order exists
     * it first posts FinishExchangeCourseActivityEvent and opens that order's detail page.
     */
    private void operatePayFail(String failMessage) {
        mPayDialog = DialogUtils.dialogSigleButtonMessage(this, failMessage, "", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(@NonNull CommonDialog.CommonDialogClickType type) {
                if (mTransferCreate != null) {
                    EventBus.getDefault().post(new FinishExchangeCourseActivityEvent());
                    OrderDetailActivity.navigateToOrderDetail(TransferPrepareActivity.this, mTransferCreate.getOrderNumber());
                }
                finish();
            }
        });
        if (null != mPayDialog) {
            mPayDialog.setCanceledOnTouchOutside(false);
            mPayDialog.setCancelable(false);
        }
    }

    /**
     * 跳转到调课成功界面
     */
    private void startTransferSuccessActivity() {
        // Without a create result or its order number nothing happens and the page stays open.
        // Otherwise FinishExchangeCourseActivityEvent is posted, the success page gets the order
        // number plus the Intent's pay number, activity number and transfer type, and this page
        // finishes.
        if (mTransferCreate != null && mTransferCreate.getOrderNumber() != null) {
            EventBus.getDefault().post(new FinishExchangeCourseActivityEvent());
            TransferSuccessActivity.start(this, mTransferCreate.getOrderNumber(), mPayNumber, mActivityNumber, mTransferType);
            finish();
        }
    }

    /**
     * Copies the loaded Address into the MyAddressInfo form the address picker takes; a null id
     * becomes 0. Returns null when no address was loaded.
     */
    @Nullable
    private MyAddressInfo getMyAddressInfo() {
        if (mTransferPrepare != null && mTransferPrepare.getAddress() != null) {
            MyAddressInfo address = new MyAddressInfo();
            Address info = mTransferPrepare.getAddress();
            address.address_id = info.getAddressId() == null ? 0 : info.getAddressId();
            address.address = info.getAddress();
            address.area = info.getArea();
            address.city = info.getCity();
            address.name = info.getName();
            address.mobile = info.getMobile();
            address.province = info.getProvince();
            return address;
        }
        return null;
    }

    /**
     * A new or edited address reloads the whole page without a loading indicator. That reload keeps
     * the chosen pay type only while a top-up is still required.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull AddOrUpgradAddressEvent event) {
        loadData(false);
    }

    /**
     * Updates only the address card and mAddressId without a reload, so mTransferPrepare keeps its
     * old address; the event is ignored until a preview with a course has loaded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedAddressEvent event) {
        MyAddressInfo addressInfo = event.addressInfo;
        if (addressInfo != null && mTransferPrepare != null && mTransferPrepare.getCourse() != null) {
            mAddressId = addressInfo.addressId;
            updateAddress(addressInfo, mTransferPrepare.getCourse());
        }
    }

    /**
     * Mirrors the address part of updateViews but reads MyAddressInfo fields; a course without
     * delivery only hides the whole block.
     */
    private void updateAddress(MyAddressInfo address, Course course) {
        if (mLinearLayoutAddAddress == null
                || mLinearLayoutAddress == null
                || mRelativeLayoutAddress == null
                || mTextViewName == null
                || mTextViewPhoneNumber == null
                || mTextViewAddress == null) {
            return;
        }
        boolean isAddressNeeded = course != null && course.needDelivery();
        mLinearLayoutAddress.setVisibility(isAddressNeeded ? View.VISIBLE : View.GONE);
        if (isAddressNeeded) {
            if (address != null) {
                mAddressDefView.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
                mLinearLayoutAddAddress.setVisibility(View.GONE);
                mRelativeLayoutAddress.setVisibility(View.VISIBLE);
                mTextViewName.setText(address.name);
                mTextViewPhoneNumber.setText(address.mobile);
                mTextViewAddress.setText(address.address);
            } else {
                mLinearLayoutAddAddress.setVisibility(View.VISIBLE);
                mRelativeLayoutAddress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Launch helper; a null context makes it a no-op. Every argument goes into an extra that
     * onCreate reads back.
     */
    public static void start(@Nullable Context context, @NonNull String orderNumber,
                             @NonNull String classNumber, @NonNull String transferReason,
                             boolean isForTransferClass, boolean needToPay, String payNumber, String activityNumber, int transferType) {
        if (null != context) {
            Intent intent = new Intent(context, TransferPrepareActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            intent.putExtra(EXTRA_TRANSFER_REASON, transferReason);
            intent.putExtra(EXTRA_IS_TRANSFER_CLASS, isForTransferClass);
            intent.putExtra(EXTRA_NEED_TO_PAY, needToPay);
            intent.putExtra(EXTRA_PAY_NUMBER, payNumber);
            intent.putExtra(EXTRA_ACTIVITY_NUMBER, activityNumber);
            intent.putExtra(EXTRA_TRANSFER_TYPE, transferType);
            context.startActivity(intent);
        }
    }

    /**
     * Stores the channel chosen in PaySelectView; createTransfer reads it to decide both the price
     * sent and whether a purchase request follows, and startPayByGsx reads it to choose Alipay or
     * WeChat.
     */
    @Override
    public void onPayTypeClick(@NonNull PayType payType) {
        mCurrentPayType = payType;
    }
}

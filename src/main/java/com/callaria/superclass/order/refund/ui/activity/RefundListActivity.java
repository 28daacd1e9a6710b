/*
 * Shows the refund records of one order. The order id comes from the launching intent and is
 * cached in mOrderId. loadData fetches the refund list from OrderApiService, keeps it in
 * mRefundList, and updateViews copies it into the header views, the apply button and
 * RefundListAdapter. The apply button first asks the server for refund order info, and then either
 * opens a confirmation dialog or goes straight to the refund web page. Reloads happen on retry
 * from the base activity and when a refund detail screen returns RESULT_OK with
 * REQUEST_CODE_REFUND_DETAIL. onCreate must run initWidget before setListener and loadData,
 * because both need the looked-up views and the adapter.
 */
package com.callaria.superclass.order.refund.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.API;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.RefundList;
import com.callaria.superclass.order.common.network.bean.RefundOrderInfo;
import com.callaria.superclass.order.refund.ui.adapter.RefundListAdapter;
import com.callaria.superclass.router.event.FinishRefundListActivityEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Path under which ARouter resolves this activity, in addition to the explicit-intent start()
 * below.
 */
@Route(path = "/order/RefundListActivity")
public final class RefundListActivity extends BaseActivity  implements View.OnClickListener {
    @Nullable private ImageView mImageViewBack;
    @Nullable private ImageView mImageViewCustomerService;
    @Nullable private TextView mTextViewCourseTitle;
    @Nullable private TextView mTextViewAmountPaid;
    @Nullable private TextView mTextViewTuitionPaid;
    @Nullable private TextView mTextViewRefundedAmount;
    @Nullable private Button mButtonApplyRefund;
    @Nullable private ListView mListView;

    /**
     * Read from the intent on the first load only; later reloads and the apply button reuse this
     * cached value.
     */
    @Nullable private String mOrderId;
    /**
     * Latest server response; updateViews renders from it, so it must be assigned before
     * updateViews is called.
     */
    @Nullable private RefundList mRefundList;
    @Nullable private RefundListAdapter mAdapter;

    /**
     * Extra key shared by start() when writing the order id and loadData when reading it.
     */
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    /**
     * Public because RefundListAdapter passes it to RefundDetailActivity.start; onActivityResult
     * reloads only for this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_REFUND_DETAIL = 1;

    /**
     * Looks up every view once; the adapter is created only when the list view exists, and
     * updateViews does nothing while the adapter is null.
     */
    private void initWidget() {
        setupErrorView((LinearLayout) findViewById(R.id.linear_layout_container), 0);

        mImageViewBack = findViewById(R.id.image_view_back);
        mImageViewCustomerService = findViewById(R.id.image_view_customer_service);
        mTextViewCourseTitle = findViewById(R.id.text_view_course_title);
        mTextViewAmountPaid = findViewById(R.id.text_view_amount_paid);
        mTextViewTuitionPaid = findViewById(R.id.text_view_tuition_paid);
        mTextViewRefundedAmount = findViewById(R.id.text_view_refunded_amount);
        mButtonApplyRefund = findViewById(R.id.button_apply_refund);
        mListView = findViewById(R.id.list_view);

        if (mListView != null) {
            mAdapter = new RefundListAdapter();
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Without an order id, the screen shows a generic error toast and closes instead of requesting
     * anything; on success the response replaces mRefundList and the views are redrawn.
     */
    private void loadData() {
        if (mOrderId == null) {
            mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        }

        if (mOrderId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        APIFactory.Companion.getApiService(OrderApiService.class).getRefundList(mOrderId)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<RefundList>(this) {
                    @Override
                    public void onSuccess(@NonNull RefundList refundList) {
                        super.onSuccess(refundList);

                        mRefundList = refundList;
                        updateViews();
                    }
                });
    }

    /**
     * Gets the web provider through ARouter and opens the apply-refund URL, built as
     * API.APPLY_REFUND followed directly by the order id, under a fixed title.
     */
    private void navigateToRefundH5(final String orderId) {
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
        webService.openWeb(this, API.APPLY_REFUND+orderId, new WebService.ControlParams("申请退款", false), null);
    }

    /**
     * Fetches the refund order info with the current session id before any refund page is opened;
     * a LoadingObserver wraps the request.
     */
    private void navigateToRefundWithCheckPresent(final String orderId) {
        APIFactory.Companion.getApiService(OrderApiService.class).
                getRefundOrderInfo(orderId, SignInUser.getInstance().getSessionId())
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<RefundOrderInfo>(this){
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        // When the base observer reports the failure as handled, nothing more
                        // happens; otherwise the server message is toasted in the screen centre.
                        if(super.onFailure(e,message,code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(RefundListActivity.this,message);
                        return false;
                    }

                    @Override
                    public void onSuccess(@Nullable RefundOrderInfo refundOrderInfo) {
                        super.onSuccess(refundOrderInfo);
                        // A null response is treated like a non-final order and opens the refund
                        // page directly; only finalOrder true goes through the confirmation dialog
                        // first.
                        if(refundOrderInfo != null && refundOrderInfo.finalOrder) {
                            showRefundRetrievePresentDialog(orderId);
                        }
                        else {
                            navigateToRefundH5(orderId);
                        }
                    }
                });
    }

    /**
     * All three views are required; if any one is missing, none of them gets a listener.
     */
    private void setListener() {
        if (mImageViewBack == null
                || mImageViewCustomerService == null || mButtonApplyRefund == null) {
            return;
        }

        mImageViewBack.setOnClickListener(this);
        mImageViewCustomerService.setOnClickListener(this);
        mButtonApplyRefund.setOnClickListener(this);
    }

    private void showRefundRetrievePresentDialog(final String orderId) {
        DialogUtils.dialogMessage(RefundListActivity.this, getString(R.string.present_change_alert),
                getString(R.string.refund_retrieve_present_tip), getString(R.string.refund_confirm), getString(R.string.apply_i_think),
                                    new CommonDialog.OnCommonDialogClickListener() {
                                        @Override
                                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                                                // Only the Ok choice continues to the refund page;
                                                // any other click type does nothing here.
                                                if(clickType == CommonDialog.CommonDialogClickType.Ok){
                                                    navigateToRefundH5(orderId);
                                                }
                                        }
                                    });
    }

    /**
     * A null context is ignored silently, with no activity started.
     */
    public static void start(@Nullable final Context context, @NonNull final String orderId) {
        if (context == null) {
            return;
        }

        final Intent intent = new Intent(context, RefundListActivity.class);
        intent.putExtra(RefundListActivity.EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Any missing view, adapter, response or title wrapper leaves the screen unchanged.
     */
    private void updateViews() {
        if (mRefundList == null || mTextViewCourseTitle == null || mTextViewAmountPaid == null
                || mTextViewTuitionPaid == null || mTextViewRefundedAmount == null
                || mButtonApplyRefund == null || mAdapter == null) {
            return;
        }

        final RefundList.TitleWrapper titleWrapper = mRefundList.getTitleWrapper();
        if (titleWrapper == null) {
            return;
        }

        mTextViewCourseTitle.setText(titleWrapper.getCourseName() == null ? "" : titleWrapper.getCourseName());
        mTextViewAmountPaid.setText(titleWrapper.getPriceInYuan());
        mTextViewTuitionPaid.setText(titleWrapper.getConstPriceInYuan());
        mTextViewRefundedAmount.setText(titleWrapper.getRefundedPriceInYuan());

        // The same flag drives both the enabled state and the styling, so a disabled button also
        // looks greyed out.
        mButtonApplyRefund.setEnabled(titleWrapper.isCanApplyRefund());
        if(titleWrapper.isCanApplyRefund()) {
            mButtonApplyRefund.setTextColor(getResources().getColor(R.color.common_black_color));
            mButtonApplyRefund.setBackgroundResource(R.drawable.round_3_9b9b9b_grey_hollow_background);
        }else {
            mButtonApplyRefund.setTextColor(getResources().getColor(R.color.common_light_gray_text_color));
            mButtonApplyRefund.setBackgroundResource(R.drawable.btn_cannot_refund);
        }

        // When the response has no order list, the adapter keeps whatever rows it showed before.
        if (mRefundList.getRefundOrderList() != null) {
            mAdapter.setOrderList(mRefundList.getRefundOrderList());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match; results from other screens do not
        // trigger a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_REFUND_DETAIL) {
            loadData();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        final int id = v.getId();
        if(id == R.id.image_view_back) {
            finish();
        } else if(id == R.id.image_view_customer_service) {
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this)).navigateHelpCenter(this);
        } else if(id == R.id.button_apply_refund) {
            // Taps before an order id is known are ignored.
            if (mOrderId != null) {
                navigateToRefundWithCheckPresent(mOrderId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the window background is removed before the base
        // activity sets up the window.
        removeWindowBackground();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_refund_list);
        initWidget();
        setListener();
        loadData();
        // Reports a fixed statistics event id each time the screen is created.
        HubbleStatisticsUtils.onEvent(this, "37843773");
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // 解绑eventbus
        EventBus.getDefault().unregister(this);
        // Unregistering before super.onDestroy pairs with the register call at the end of
        // onCreate.
        super.onDestroy();
    }

    /**
     * 接收eventbus 关闭当前activity
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishRefundListActivityEvent event){
        // With ThreadMode.POSTING, this runs on whichever thread posted the event.
        finish();
    }

    @Override
    protected void onRefreshData() {
        // Retry entry point from the base error view; reloads using the cached order id.
        super.onRefreshData();
        loadData();
    }
}

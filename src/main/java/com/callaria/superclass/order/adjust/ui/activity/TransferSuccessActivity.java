/*
 * Shows the result of a course transfer. start() puts the order number, pay number, activity
 * number and transfer type in the intent, and onCreate reads them back and posts a
 * TransferSuccessEvent. Each onResume with an order number re-requests a TransferSuccessOrder from
 * OrderApiService, and a successful reply is stored in mSuccessOrder and drawn into the two course
 * item views. Back and close lead to order detail once that order has an id. The course area opens
 * either the course section or the main screen, depending on whether the transfer type is 1.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.view.CrissCourseItemView;
import com.callaria.superclass.order.common.data.event.TransferSuccessEvent;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.pay.network.bean.TransferSuccessOrder;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/order/TransferSuccessActivity")
public final class TransferSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys shared by start(), the ARouter injector and the direct intent reads in onCreate, so all
     * three must stay identical.
     */
    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    private static final String EXTRA_PAY_NUMBER = "EXTRA_PAY_NUMBER";
    private static final String EXTRA_ACTIVITY_NUMBER = "EXTRA_ACTIVITY_NUMBER";
    private static final String EXTRA_TRANSFER_TYPE = "EXTRA_TRANSFER_TYPE";

    /**
     * A null order number stops both the refresh and, for transfer type 0, the screen itself.
     */
    @Autowired(name = EXTRA_ORDER_NUMBER)
    @Nullable
    String mOrderNumber;
    @Autowired(name = EXTRA_PAY_NUMBER)
    String mPayNumber;
    @Autowired(name = EXTRA_ACTIVITY_NUMBER)
    String mActivityNumber;
    /**
     * Type 1 selects the activity-course data and the alternative tag labels; 0 is what onCreate
     * reads when the extra is absent.
     */
    @Autowired(name = EXTRA_TRANSFER_TYPE)
    int mTransferType;

    /**
     * Only the request's success callback sets this, so it stays null until the first fetch
     * succeeds, and back and close depend on it.
     */
    @Nullable  private TransferSuccessOrder mSuccessOrder;

    @Nullable private ImageView mImageViewClose;
    @Nullable private TextView mTextViewRefundTip;
    @Nullable private LinearLayout mLinearLayoutNewClass;
    @Nullable private TextView mTextViewSeeCourse;

    @Nullable
    private CrissCourseItemView mNewClassCourseView;
    @Nullable
    private CrissCourseItemView mOriginalClassCourseView;
    @Nullable
    private TextView mNewClassTagView;
    @Nullable
    private TextView mOldClassTagView;

    public TransferSuccessActivity() {
    }

    /**
     * @param orderId 订单id
     */
    public static void start(
            @Nullable Context context,
            @NonNull String orderId
    ) {
                    
        // A null context silently does nothing; otherwise pay and activity numbers go out as null
        // with transfer type 0.
        if (context != null) {
            start(context, orderId, null, null, 0);
        }
                        }

    /**
     * @param orderId 订单Id
     * @param payNumber 支付Id
     * @param activityNumber 活动Id
     * @param type 活动类型
     */
    public static void start(
            @Nullable Context context,
            @NonNull String orderId,
            String payNumber,
            String activityNumber,
            int type
    ) {
        if (context != null) {
            // An explicit intent is used here rather than the ARouter route; the extras travel
            // under the same keys onCreate reads.
            Intent intent = new Intent(context, TransferSuccessActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderId);
            intent.putExtra(EXTRA_PAY_NUMBER, payNumber);
            intent.putExtra(EXTRA_ACTIVITY_NUMBER, activityNumber);
            intent.putExtra(EXTRA_TRANSFER_TYPE, type);
            context.startActivity(intent);
        }
                        }

    @SuppressLint("SetTextI18n")
    private void updateViews() {
        // Returns without drawing until the order has loaded and every view it writes was found in
        // the layout.
        if (mSuccessOrder != null
                && mTextViewRefundTip != null
                && mTextViewSeeCourse != null
                && mNewClassCourseView != null
                && mOriginalClassCourseView != null) {
            final String subTitle = mSuccessOrder.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                mTextViewRefundTip.setVisibility(View.VISIBLE);
                mTextViewRefundTip.setText(subTitle);
            } else {
                // INVISIBLE hides an empty or null subtitle but keeps its space in the layout.
                mTextViewRefundTip.setVisibility(View.INVISIBLE);
            }

            // Type 1 shows the activity courses, each skipped when null; every other type passes
            // the target and original courses to the views even if null.
            if (mTransferType == 1) {
                if (mSuccessOrder.getTargetActivityCourse() != null) {
                    mNewClassCourseView.setData(mSuccessOrder.getTargetActivityCourse());
                }
                if (mSuccessOrder.getOriginActivityCourse() != null) {
                    mOriginalClassCourseView.setData(mSuccessOrder.getOriginActivityCourse());
                }
            } else {
                mNewClassCourseView.setData(mSuccessOrder.getTargetCourse());
                mOriginalClassCourseView.setData(mSuccessOrder.getOriginalCourse());
            }
        }
                        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The direct intent reads further down overwrite what this injection sets, because they
        // run later.
        ARouter.getInstance().inject(this);
        // Posted on every creation of this screen, before any layout or data exists.
        EventBus.getDefault().post(new TransferSuccessEvent());
        removeWindowBackground();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_transfer_success);
        setupErrorView((ViewGroup) findViewById(R.id.relative_layout_container), 0);

        mImageViewClose = findViewById(R.id.image_view_close);
        mTextViewRefundTip = findViewById(R.id.text_view_refund_tip);
        mLinearLayoutNewClass = findViewById(R.id.linear_layout_new_class);
        mTextViewSeeCourse = findViewById(R.id.text_view_see_course);
        mNewClassCourseView = findViewById(R.id.new_class_course_item_view);
        mOriginalClassCourseView = findViewById(R.id.original_class_course_item_view);
        mNewClassTagView = findViewById(R.id.tv_new_class);
        mOldClassTagView = findViewById(R.id.tv_old_class);


        // Click handling is attached only when all three views exist; if any is missing, none of
        // them responds.
        if (mImageViewClose != null
                && mLinearLayoutNewClass != null
                && mTextViewSeeCourse != null) {
            mImageViewClose.setOnClickListener(this);
            mLinearLayoutNewClass.setOnClickListener(this);
            mTextViewSeeCourse.setOnClickListener(this);
        }

        mOrderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        mPayNumber = getIntent().getStringExtra(EXTRA_PAY_NUMBER);
        mActivityNumber = getIntent().getStringExtra(EXTRA_ACTIVITY_NUMBER);
        mTransferType = getIntent().getIntExtra(EXTRA_TRANSFER_TYPE, 0);
        // finish() does not end onCreate, so the lines below still run. A type-1 launch without an
        // order number stays open but never fetches, since both refresh paths need that number.
        if (mTransferType == 0 &&  mOrderNumber == null) {
            finish();
        }
        if (mTransferType == 1) {
            mNewClassTagView.setText(getString(R.string.new_criss_common));
            mOldClassTagView.setText(getString(R.string.old_criss_common));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
                        }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (mOrderNumber != null) {
            // The request sends all four launch values; only the success path is handled here,
            // storing the order and redrawing through updateViews.
            APIFactory.Companion.getApiService(OrderApiService.class)
                    .transferSuccessOrder(mOrderNumber, mPayNumber, mActivityNumber, mTransferType)
                    .compose(TransformHelper.observableIO2Main(this))
                    .subscribe(new DefaultObserver<TransferSuccessOrder>(this) {
                        @Override
                        public void onSuccess(TransferSuccessOrder order) {
                            super.onSuccess(order);
                            mSuccessOrder = order;
                            updateViews();
                        }
                    });
        }
                        }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches each time the screen comes back to the foreground, such as on return from the
        // course section, so the shown data follows the server.
        if (mOrderNumber != null) {
            onRefreshData();
        }
                        }

    @Override
    public void onBackPressed() {
        // Once a loaded order has an id, back goes to order detail. Otherwise super handles it and
        // the screen closes normally.
        if (mSuccessOrder != null && mSuccessOrder.getOrderId() != null) {
            // finish() after navigating keeps this screen off the back stack behind order detail.
            OrderDetailActivity.navigateToOrderDetail(this, mSuccessOrder.getOrderId());
            finish();
        } else {
            super.onBackPressed();
        }
                        }

    @Override
    public void onClick(@NonNull View view) {
        final int viewId = view.getId();
        // Unlike back, close always finishes this screen, with or without a loaded order.
        if (viewId == R.id.image_view_close) {
            // Close acts the same way as back: order detail, then finish, once the order id is
            // known. Otherwise it just finishes.
            if (mSuccessOrder != null && mSuccessOrder.getOrderId() != null) {
                OrderDetailActivity.navigateToOrderDetail(this, mSuccessOrder.getOrderId());
            }
            finish();
        } else if (viewId == R.id.linear_layout_new_class || viewId == R.id.text_view_see_course) {
            // Other types need the loaded order's course id and do nothing before it arrives. Type
            // 1 opens the main screen with forward=main, NEW_TASK and CLEAR_TOP whether or not the
            // order has loaded.
            if (mTransferType != 1) {
                if (mSuccessOrder != null) {
                    final IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
                    intentService.navigateToCourseSection(this, mSuccessOrder.getCourseId());
                }
            } else {
                ARouter.getInstance().build("/accessory/MainActivity")
                        .withString("forward", "main")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(this);
            }
            // The statistics event reported depends on which of the two views was tapped,
            // whichever navigation branch ran.
            if (view.getId() == R.id.linear_layout_new_class) {
                HubbleStatisticsUtils.onEvent(this,"43989297");
            } else {
                HubbleStatisticsUtils.onEvent(this,"43989310");
            }
        }
                        }
}

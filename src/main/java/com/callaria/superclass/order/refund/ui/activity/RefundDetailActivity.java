/*
 * Shows the refund detail of one order. A routed screen reads an order id, an optional refund
 * number and a flag for the price rows from its launch extras, asks OrderApiService for a
 * RefundDetail, and renders it. Data flows from onCreate to initViews, then loadData, then
 * updateViews. mRefundDetail holds the last response, and the views, the change-class link span
 * and the two action buttons all read it. The cancel button posts a cancel request and finishes
 * with RESULT_OK, while the fill-account button opens FillReceivableAccountActivity, and an OK
 * result from it reloads the detail.
 */
package com.callaria.superclass.order.refund.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.ChangeClass;
import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.common.network.bean.Order;
import com.callaria.superclass.order.common.network.bean.RefundDetail;
import com.callaria.superclass.order.common.network.bean.ScheduleStatus;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.refund.ui.view.Step;
import com.callaria.superclass.order.refund.ui.view.StepView;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The route path here is repeated literally in navigateToRefundDetail and start; changing one
 * without the others breaks navigation to this screen.
 */
@Route(path = "/order/RefundDetailActivity")
public final class RefundDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the order id; loadData shows an error toast and finishes the screen when this
     * value is absent.
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Created in the constructor, so it is ready before onCreate runs loadData; it serves both the
     * detail request and cancelRefund.
     */
    OrderApiService mOrderApiService;

    private TextView refundReasonView;
    private TextView teacherNameView;
    private TextView courseTitleView;
    private TextView desView;
    private TextView refundPriceView;
    private TextView orderNumView;
    private TextView payTypeView;
    private TextView refundApllyTimeView;
    private TextView tuitionPriceView;
    private TextView realPriceView;
    private View payTypeContainer;
    private View tuitionPriceContainer;
    private LinearLayout mLinearLayoutRealPrice;

    /**
     * Views looked up in initViews that updateViews and onClick null-check before use; the step
     * section is only updated when all nine of its views were found.
     */
    @Nullable
    private StepView mStepView;
    @Nullable
    private TextView mTextViewTitle;
    @Nullable
    private TextView mTextViewStepDetail;
    @Nullable
    private TextView mTextViewCurrentStep;
    @Nullable
    private TextView mTextViewChangeClassTip;
    @Nullable
    private LinearLayout mLinearLayoutStep;
    @Nullable
    private Button mButtonCancelRefund;
    @Nullable
    private Button mButtonFillReceivableAccount;
    @Nullable
    private TextView mTextViewRefundNumber;
    @Nullable
    private LinearLayout mLinearLayoutRefundTime;
    @Nullable
    private TextView mTextViewRefundTime;
    @Nullable
    private LinearLayout mLinearLayoutRefundIntroduction;
    @Nullable
    private TextView mTextViewRefundIntroduction;
    @Nullable
    private View mViewRealPriceTuitionPriceBottomLine;
    /**
     * Order id and refund number are filled from the launch extras on the first loadData and kept
     * for later reloads; the refund number may stay null and is then sent as null to
     * getRefundDetail.
     */
    @Nullable
    private String mOrderId;
    @Nullable
    private String mRefundNumber;
    /**
     * Defaults to true and is re-read from the extras on every loadData; when false, the paid and
     * tuition price rows stay hidden.
     */
    private boolean mIsShowRealPriceAndTuitionPrice = true;
    /**
     * Latest successful response, null until the first request completes; updateViews,
     * OrderLinkSpan.onClick and the button handlers all read it.
     */
    private RefundDetail mRefundDetail;

    /**
     * Prefers the number passed in the extras and falls back to the refund number of the loaded
     * order, returning null when neither exists; cancel refund uses this, while the fill-account
     * branch in onClick prefers the server value when it is non-empty.
     */
    @Nullable
    private String getRefundNumber() {
        String refundNumber = mRefundNumber;

        if (refundNumber == null && mRefundDetail != null && mRefundDetail.getOrder() != null) {
            refundNumber = mRefundDetail.getOrder().getRefundNumber();
        }

        return refundNumber;
    }

    /**
     * Reused across renders: updateViews clears and refills it before handing it to the StepView;
     * 6 is only the initial capacity.
     */
    private final List<Step> mStepList = new ArrayList<>(6);
    /**
     * Formats timestamps that arrive in seconds, after updateViews converts them to milliseconds,
     * using the device's default locale and time zone.
     */
    private final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Shared scratch Date whose time is reset before each format, for both the refund time and the
     * apply time.
     */
    private final Date mTempDate = new Date();

    /**
     * Color for the link inside the change-class tip.
     */
    private static final int COLOR_BLUE = Color.parseColor("#2E81E2");

    /**
     * Parses the HTML into styled text, then swaps every URLSpan for an OrderLinkSpan over the
     * same start, end and flags, so a tap runs this activity's navigation instead of opening the
     * link's URL. Text without links comes back with only the HTML styling.
     */
    private SpannableStringBuilder htmlToClickableSpan(@NonNull final String html, @ColorInt final int textColor) {
        final SpannableStringBuilder result = new SpannableStringBuilder(Html.fromHtml(html));
        final int length = result.length();
        final URLSpan[] urlSpans = result.getSpans(0, length, URLSpan.class);

        for (final URLSpan urlSpan : urlSpans) {
            final int start = result.getSpanStart(urlSpan);
            final int end = result.getSpanEnd(urlSpan);
            final int flags = result.getSpanFlags(urlSpan);
            final OrderLinkSpan customSpan = new OrderLinkSpan(this, urlSpan);

            customSpan.setColor(textColor);
            result.setSpan(customSpan, start, end, flags);
            // Removing the URLSpan, itself a ClickableSpan, leaves only the custom span on that
            // range, so a LinkMovementMethod tap reaches the custom span alone.
            result.removeSpan(urlSpan);
        }

        return result;
    }

    /**
     * Clickable span that holds the activity weakly, so text kept by the TextView does not keep
     * the activity reachable. Its click target is the change-class order id in the activity's
     * current RefundDetail, not the URL of the span it replaced.
     */
    private static final class OrderLinkSpan extends ClickableSpan {
        @NonNull
        private WeakReference<RefundDetailActivity> activityRef;
        @NonNull
        private URLSpan urlSpan;
        @Nullable
        private Integer color;

        private OrderLinkSpan(@NonNull RefundDetailActivity activity, @NonNull URLSpan urlSpan) {
            activityRef = new WeakReference<>(activity);
            this.urlSpan = urlSpan;
        }

        public void setColor(@ColorInt final int linkColor) {
            color = linkColor;
        }

        /**
         * Does nothing if the activity has been collected, no detail has loaded, or the schedule,
         * change class or its order id is null; otherwise it opens that order's detail screen.
         */
        @Override
        public void onClick(@NonNull View widget) {
            final RefundDetailActivity activity = activityRef.get();
            final RefundDetail data = activity == null ? null : activity.mRefundDetail;

            if (data == null) {
                return;
            }
            RefundDetail.ScheduleWrapper schedule = data.getSchedule();
            ChangeClass changeClass = schedule == null ? null : schedule.getChangeClass();
            String url = changeClass == null ? null : changeClass.getOrderId();

            if (url != null) {
                OrderDetailActivity.navigateToOrderDetail(activity, url);
            }
        }

        /**
         * Uses the color set through setColor, or the paint's link color when none was set, and
         * always drops the underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            if (color == null) {
                tp.setColor(tp.linkColor);
            } else {
                tp.setColor(color);
            }
            tp.setUnderlineText(false);
        }
    }

    /**
     * Request code for FillReceivableAccountActivity; onActivityResult reloads the detail only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_FILL_RECEIVABLE_ACCOUNT = 1;
    private static final int REQUEST_CODE_EXERCISE_SUBMIT = 120;

    // 退款单号
    public static final String EXTRA_REFUND_NUMBER = "EXTRA_REFUND_NUMBER";

    // 标记是否显示实际支付金额和课程原价
    private static final String EXTRA_SHOW_REAL_PRICE_AND_TUITION_PRICE = "EXTRA_SHOW_REAL_PRICE_AND_TUITION_PRICE";

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout. The
     * error view is attached to the root layout with a 64 dp offset converted to pixels for the
     * screen density.
     */
    private void initViews() {
        setupErrorView((RelativeLayout) findViewById(R.id.activity_pay_refunddetail), DisplayUtils.dpToPx(this, 64));

        findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        findViewById(R.id.headbar_right_btn_container).setOnClickListener(this);

        refundReasonView = findViewById(R.id.refunddetail_reason_view);
        realPriceView = findViewById(R.id.text_view_real_price);
        refundPriceView = findViewById(R.id.text_view_refund_price);
        orderNumView = findViewById(R.id.refunddetail_order_number);
        payTypeView = findViewById(R.id.refunddetail_pay_type_view);
        payTypeContainer = findViewById(R.id.refunddetail_order_pay_type_container);
        refundApllyTimeView = findViewById(R.id.text_view_refund_apply_time);
        tuitionPriceView = findViewById(R.id.refunddetail_tuition_price);
        tuitionPriceContainer = findViewById(R.id.linear_layout_tuition_price);

        courseTitleView = findViewById(R.id.applyrefund_course_title_view);
        teacherNameView = findViewById(R.id.applyrefund_teacher_name_view);
        desView = findViewById(R.id.applyrefund_des_view);

        // The shared price row's label is overwritten here so that row reads as the refund amount.
        TextView realReceiveView = findViewById(R.id.price_status_view);
        realReceiveView.setText("退款金额");

        mTextViewTitle = findViewById(R.id.headbar_title);

        mLinearLayoutStep = findViewById(R.id.linear_layout_step);
        mTextViewCurrentStep = findViewById(R.id.text_view_current_step);
        mStepView = findViewById(R.id.step_view);
        mTextViewStepDetail = findViewById(R.id.text_view_step_detail);
        mButtonCancelRefund = findViewById(R.id.button_cancel_refund);
        mButtonFillReceivableAccount = findViewById(R.id.button_fill_receivable_account);
        mTextViewChangeClassTip = findViewById(R.id.text_view_change_class_tip);
        mLinearLayoutRealPrice = findViewById(R.id.linear_layout_real_price);
        mViewRealPriceTuitionPriceBottomLine = findViewById(R.id.view_real_price_and_tuition_bottom_line);
        mTextViewRefundNumber = findViewById(R.id.text_view_refund_number);
        mLinearLayoutRefundTime = findViewById(R.id.linear_layout_refund_time);
        mTextViewRefundTime = findViewById(R.id.text_view_refund_time);
        mLinearLayoutRefundIntroduction = findViewById(R.id.linear_layout_refund_introduction);
        mTextViewRefundIntroduction = findViewById(R.id.text_view_refund_introduction);

        // Listeners are set only when both action buttons exist; if either is missing, neither
        // button reacts to taps.
        if (mButtonCancelRefund != null && mButtonFillReceivableAccount != null) {
            mButtonCancelRefund.setOnClickListener(this);
            mButtonFillReceivableAccount.setOnClickListener(this);
        }
    }

    /**
     * Fetches the refund detail for the current order and renders it on success. It is called from
     * onCreate, from onRefreshData and after the fill-account screen returns OK, so ids already
     * cached are reused and only missing ones are read from the extras.
     */
    private void loadData() {
        if (mOrderId == null) {
            mOrderId = getIntent().getExtras().getString(ORDER_ID);
        }

        // Without an order id there is nothing to request, so the screen shows a generic error
        // toast and closes.
        if (mOrderId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        if (mRefundNumber == null) {
            mRefundNumber = getIntent().getExtras().getString(EXTRA_REFUND_NUMBER);
        }

        mIsShowRealPriceAndTuitionPrice = getIntent().getExtras().getBoolean(EXTRA_SHOW_REAL_PRICE_AND_TUITION_PRICE, true);

        // The third argument is the refund number, which may be null. The observer is built with
        // this activity, and on success the response replaces mRefundDetail before the views are
        // redrawn.
        mOrderApiService.getRefundDetail(mOrderId, true,
                        mRefundNumber)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<RefundDetail>(this) {
                    @Override
                    public void onSuccess(RefundDetail refundDetail) {
                        super.onSuccess(refundDetail);

                        mRefundDetail = refundDetail;
                        updateViews();
                    }
                });
    }

    /**
     * Opens the screen with only an order id, so no refund number is sent and the price rows keep
     * their default of shown. FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context.
     */
    public static void navigateToRefundDetail(Context context, String orderId) {
        ARouter.getInstance().build("/order/RefundDetailActivity")
                .withString(ORDER_ID, orderId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * Obtains the API service as soon as the activity object is created.
     */
    public RefundDetailActivity() {
        mOrderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
    }

    /**
     * Starts without a request code, so no result is delivered back to the caller.
     */
    public static void start(@NonNull final Context context,
                             @NonNull final String orderId,
                             @Nullable final String refundNumber) {
        start(context, orderId, refundNumber, null);
    }

    /**
     * Keeps the price rows shown and forwards the optional request code.
     */
    public static void start(@NonNull final Context context,
                             @NonNull final String orderId,
                             @Nullable final String refundNumber,
                             @Nullable final Integer requestCode) {
        start(context, orderId, refundNumber, true, requestCode);
    }

    /**
     * Builds the route with all three extras that loadData reads. With a request code, context is
     * cast to Activity so a result can come back, such as RESULT_OK after a cancelled refund; the
     * caller must then pass an Activity.
     */
    public static void start(@NonNull final Context context,
                             @NonNull final String orderId,
                             @Nullable final String refundNumber,
                             final boolean showRealPriceAndTuitionPrice,
                             @Nullable final Integer requestCode) {
        final Postcard postcard = ARouter.getInstance().build("/order/RefundDetailActivity")
                .withString(ORDER_ID, orderId)
                .withString(EXTRA_REFUND_NUMBER, refundNumber)
                .withBoolean(EXTRA_SHOW_REAL_PRICE_AND_TUITION_PRICE, showRealPriceAndTuitionPrice);
        if (requestCode != null) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation(context);
        }
    }

    /**
     * Redraws every section from mRefundDetail and returns at once when nothing has loaded. The
     * step area needs a schedule, the course and price rows read only the first course wrapper and
     * its order, and the order number, refund channel, times, note and reason come from the
     * top-level order.
     */
    @SuppressLint("SetTextI18n")
    private void updateViews() {
        if (mRefundDetail == null) {
            return;
        }

        // 更新时间步骤展示
        if (mLinearLayoutStep != null && mTextViewCurrentStep != null && mStepView != null && mTextViewStepDetail != null &&
                mTextViewChangeClassTip != null && mButtonCancelRefund != null && mButtonFillReceivableAccount != null && mLinearLayoutRefundIntroduction != null &&
                mTextViewRefundIntroduction != null) {
            // 依次展示,同时根据步骤状态设置文案
            final RefundDetail.ScheduleWrapper schedule = mRefundDetail.getSchedule();
            // A schedule shows the step area; without one, the else branch hides all of it
            // together with both buttons and the change-class tip.
            if (schedule != null) {
                mLinearLayoutStep.setVisibility(View.VISIBLE);
                mTextViewCurrentStep.setVisibility(View.VISIBLE);
                mStepView.setVisibility(View.VISIBLE);
                mTextViewStepDetail.setVisibility(View.VISIBLE);

                mStepList.clear();
                final List<ScheduleStatus> scheduleStatusList = schedule.getScheduleStatusList();
                if (scheduleStatusList != null && scheduleStatusList.size() > 0) {
                    for (ScheduleStatus status : scheduleStatusList) {
                        final int type;
                        // Maps the server status to a StepView type: 1 becomes 2, 2 becomes 0 and
                        // any other value becomes 1, so statuses [1, 2, 5] give step types [2, 0,
                        // 1]. A null description becomes an empty label.
                        switch (status.getStatus()) {
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 0;
                                break;
                            default:
                                type = 1;
                                break;
                        }
                        mStepList.add(new Step(type, status.getDesc() == null ? "" : status.getDesc()));
                    }
                }
                // Called even when the status list is null or empty, which gives the StepView an
                // empty list.
                mStepView.setStepList(mStepList);

                final ScheduleStatus currentScheduleStatus = schedule.getCurrentScheduleStatus();
                // When there is no current status, the step texts and both buttons keep whatever
                // they showed before.
                if (currentScheduleStatus != null) {
                    mTextViewCurrentStep.setText(currentScheduleStatus.getDesc() == null ? "" : currentScheduleStatus.getDesc());
                    mTextViewStepDetail.setText(currentScheduleStatus.getDetailDesc() == null ? "" : currentScheduleStatus.getDetailDesc());

                    // Status 2 offers cancelling the refund and status 3 offers filling in the
                    // receiving account; any other status shows neither button.
                    if (currentScheduleStatus.getStatus() == 2) {
                        mButtonCancelRefund.setVisibility(View.VISIBLE);
                        mButtonFillReceivableAccount.setVisibility(View.GONE);
                    } else if (currentScheduleStatus.getStatus() == 3) {
                        mButtonCancelRefund.setVisibility(View.GONE);
                        mButtonFillReceivableAccount.setVisibility(View.VISIBLE);
                    } else {
                        mButtonCancelRefund.setVisibility(View.GONE);
                        mButtonFillReceivableAccount.setVisibility(View.GONE);
                    }
                }

                // With progress shown, the change-class tip and the header title are hidden;
                // otherwise both are shown.
                if (schedule.isShowProgress()) {
                    mTextViewChangeClassTip.setVisibility(View.GONE);
                    if (mTextViewTitle != null) {
                        mTextViewTitle.setVisibility(View.GONE);
                    }
                } else { // 换课文档
                    if (mTextViewTitle != null) {
                        mTextViewTitle.setVisibility(View.VISIBLE);
                    }
                    mTextViewChangeClassTip.setVisibility(View.VISIBLE);
                    ChangeClass changeClass = schedule.getChangeClass();

                    // The tip text is the resource string with the refund price and class name
                    // filled in, parsed as HTML with its links made clickable. LinkMovementMethod
                    // is needed for taps on those spans to reach onClick. With no change class,
                    // the tip stays visible with whatever text it already had.
                    if (changeClass != null) {
                        mTextViewChangeClassTip.setMovementMethod(LinkMovementMethod.getInstance());
                        final String text = getString(R.string.refund_change_class_tip, changeClass.getRefundPriceInYuan(), changeClass.getClassName());
                        mTextViewChangeClassTip.setText(htmlToClickableSpan(text, COLOR_BLUE));
                    }
                }
            } else {

                mLinearLayoutStep.setVisibility(View.GONE);
                mTextViewCurrentStep.setVisibility(View.GONE);
                mStepView.setVisibility(View.GONE);
                mTextViewStepDetail.setVisibility(View.GONE);
                mTextViewChangeClassTip.setVisibility(View.GONE);
                mButtonCancelRefund.setVisibility(View.GONE);
                mButtonFillReceivableAccount.setVisibility(View.GONE);
                if (mTextViewTitle != null) {
                    mTextViewTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only the first course wrapper is shown; an empty or null list leaves the course and
        // price rows untouched.
        final List<RefundDetail.CourseWrapper> courseList = mRefundDetail.getCourseList();
        if (courseList != null && courseList.size() > 0) {
            final Course course = courseList.get(0).getCourse();
            if (course != null) {
                courseTitleView.setText(course.getTitle() == null ? "" : course.getTitle());
                // The teacher line is formatted as role label, colon and name, and appears only
                // when a teacher name is present.
                if (!TextUtils.isEmpty(course.getTeacherName())) {
                    teacherNameView.setVisibility(View.VISIBLE);
                    teacherNameView.setText(String.format("%s: %s", StringUtils.getTeacherRoleString(course.getTeacherRole(), 1), course.getTeacherName()));
                } else {
                    teacherNameView.setVisibility(View.GONE);
                }
                com.callaria.superclass.ui.utils.TextUtils.setIntroductionView(desView, course.getLectureDesc(), course.getIntroduction());
            }
            final Order order = courseList.get(0).getOrder();
            if (order != null) {
                // The paid and tuition rows are only updated when the divider view exists.
                if (null != mViewRealPriceTuitionPriceBottomLine) {
                    if (mIsShowRealPriceAndTuitionPrice) {
                        mLinearLayoutRealPrice.setVisibility(View.VISIBLE);

                        // The paid row is hidden when the price list or its paid entry is missing,
                        // even though the flag asks for it.
                        if (order.getPriceList() != null && order.getPriceList().getPaid() != null) {
                            realPriceView.setText(order.getPriceList().getPaid().getPriceInYuan());
                        } else {
                            mLinearLayoutRealPrice.setVisibility(View.GONE);
                        }

                        final String tuitionPriceString =
                                order.getPriceList() == null ? null : order.getPriceList().getTuitionPriceInYuan();
                        // The tuition price is shown with a leading minus sign, so a value of 99
                        // reads as "- 99"; a null value hides the row.
                        if (tuitionPriceString == null) {
                            tuitionPriceContainer.setVisibility(View.GONE);
                        } else {
                            tuitionPriceContainer.setVisibility(View.VISIBLE);
                            tuitionPriceView.setText("- " + tuitionPriceString);
                        }
                    } else {
                        mLinearLayoutRealPrice.setVisibility(View.GONE);
                        tuitionPriceContainer.setVisibility(View.GONE);
                    }

                    // 当真实支付和原价都隐藏时，隐藏它们的底部分割线
                    mViewRealPriceTuitionPriceBottomLine.setVisibility(
                            mLinearLayoutRealPrice.getVisibility() == View.GONE
                                    && tuitionPriceContainer.getVisibility() == View.GONE
                                    ? View.GONE : View.VISIBLE);
                }

                // A missing refund price clears the field rather than keeping an earlier value.
                if (order.getPriceList() != null && order.getPriceList().getRefundPriceInYuan() != null) {
                    refundPriceView.setText(order.getPriceList().getRefundPriceInYuan());
                } else {
                    refundPriceView.setText("");
                }
            }
        }

        // These rows use the top-level order, not the one inside the course wrapper.
        if (mRefundDetail.getOrder() != null) {
            final Order order = mRefundDetail.getOrder();
            orderNumView.setText(order.getId());

            if (mTextViewRefundNumber != null && order.getRefundNumber() != null) {
                mTextViewRefundNumber.setText(order.getRefundNumber());
            }

            // The refund channel row is hidden when the channel is null or empty.
            payTypeContainer.setVisibility(!TextUtils.isEmpty(order.getRefundChannel()) ? View.VISIBLE : View.GONE);
            payTypeView.setText(order.getRefundChannel() == null ? "" : order.getRefundChannel());

            // The refund time is in seconds and is multiplied by 1000 as a long before formatting,
            // so 90 seconds becomes 90000 ms. A null time hides the row.
            if (mLinearLayoutRefundTime != null && mTextViewRefundTime != null) {
                if (order.getRefundTime() != null) {
                    mLinearLayoutRefundTime.setVisibility(View.VISIBLE);
                    mTempDate.setTime(order.getRefundTime() * 1000L);
                    mTextViewRefundTime.setText(mDateFormat.format(mTempDate));
                } else {
                    mLinearLayoutRefundTime.setVisibility(View.GONE);
                }
            }

            // A null apply time falls back to 0, which formats as the start of the epoch in the
            // device's time zone rather than hiding the row.
            long refundApplyTime = 0;
            if (order.getRefundApplyTime() != null) {
                refundApplyTime = order.getRefundApplyTime();
            }
            mTempDate.setTime(refundApplyTime * 1000);
            refundApllyTimeView.setText(mDateFormat.format(mTempDate));

            if (mLinearLayoutRefundIntroduction != null && mTextViewRefundIntroduction != null) {
                if (!TextUtils.isEmpty(order.getRefundExtraDesc())) {
                    mLinearLayoutRefundIntroduction.setVisibility(View.VISIBLE);
                    mTextViewRefundIntroduction.setText(order.getRefundExtraDesc());
                } else {
                    mLinearLayoutRefundIntroduction.setVisibility(View.GONE);
                }
            }

            // failReason is only filled while it is empty, so once a reason is set it keeps that
            // value through later reloads of the detail.
            if (TextUtils.isEmpty(failReason) && !TextUtils.isEmpty(order.getRefundReason())) {
                failReason = order.getRefundReason();
            }

            // The reason row is hidden when no reason is known.
            refundReasonView.setVisibility(TextUtils.isEmpty(failReason) ? View.GONE : View.VISIBLE);
            refundReasonView.setText("退款原因：" + failReason);
        }
    }

    /**
     * Reason text shown in the reason row; updateViews assigns it from the order's refund reason.
     */
    private String failReason;

    /**
     * Only a RESULT_OK from the fill-account screen reloads the detail; other codes and results
     * get only the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILL_RECEIVABLE_ACCOUNT) {
                loadData();
            }

        }
    }

    /**
     * Dispatches by view id. The left header button closes the screen, and the right one opens the
     * help center. The two action buttons cancel the refund or open the screen for filling in the
     * receiving account.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.headbar_left_btn_container) {
            finish();

        } else if (i == R.id.headbar_right_btn_container) {
            // The help-center service is looked up through ARouter by path on each tap and cast to
            // IntentService.
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
            intentService.navigateHelpCenter(this);

        } else if (i == R.id.button_cancel_refund) {
            // Cancelling needs both an order id and a refund number; without them the tap does
            // nothing.
            final String refundNumber = getRefundNumber();
            if (mOrderId != null && refundNumber != null) {
                HubbleStatisticsUtils.onEvent(this, "37833069");

                // On success the screen reports RESULT_OK and closes, so a caller that started it
                // with a request code can refresh; only the success path closes it here.
                mOrderApiService.cancelRefund(mOrderId, refundNumber)
                        .compose(TransformHelper.observableIO2Main(RefundDetailActivity.this))
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(final Object res) {
                                super.onSuccess(res);
                                showToast(R.string.toast_cancel_refund_success, ToastManager.TOAST_TYPE.DEFAULT);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
            }

        } else if (i == R.id.button_fill_receivable_account) {
            // Here the server's refund number wins when it is non-empty, with the launch extra as
            // the fallback. That is the opposite order from getRefundNumber.
            String refundNumber = mRefundNumber;
            if (mRefundDetail != null && mRefundDetail.getOrder() != null && !TextUtils.isEmpty(mRefundDetail.getOrder().getRefundNumber())) {
                refundNumber = mRefundDetail.getOrder().getRefundNumber();
            }
            // The account screen receives the loaded detail, so nothing opens before the first
            // successful load; its result comes back under REQUEST_CODE_FILL_RECEIVABLE_ACCOUNT.
            if (mRefundDetail != null && mOrderId != null && refundNumber != null) {
                HubbleStatisticsUtils.onEvent(this, "37833041");

                FillReceivableAccountActivity.start(this, mRefundDetail, mOrderId, refundNumber, REQUEST_CODE_FILL_RECEIVABLE_ACCOUNT);
            }
        }
    }

    /**
     * Order matters: the layout is set before initViews looks up views, and initViews runs before
     * loadData so that a response can be drawn. The status bar is set for dark icons first, and an
     * analytics event is sent after the request has started.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_pay_refunddetail);
        initViews();
        loadData();

        HubbleStatisticsUtils.onEvent(this, "37843784");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }
}

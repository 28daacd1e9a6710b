/*
 * Shows a refund request form for one order and submits it. onCreate builds the views, gets the
 * order API and calls loadData. loadData reads the order id from the launching intent, fetches
 * prepare data and hands it to updateViews, which fills the course, teacher and price fields. The
 * user picks a reason from a bottom dialog, and choosing the last reason in the array reveals a
 * free-text box that must hold at least five characters. The apply button checks the form, blocks
 * repeat taps with canApplyRefund, and posts to the deposit or the regular refund endpoint
 * according to the type in the prepare data, then opens the refund detail or refund list screen
 * and finishes.
 */
package com.callaria.superclass.order.refund.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.ApplyRefundData;
import com.callaria.superclass.order.common.network.bean.ApplyRefundPrepareData;
import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.common.network.bean.PriceDescriptionList;
import com.callaria.superclass.router.event.FinishRefundListActivityEvent;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.dialog.ISelectListener;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.TextUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public final class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the order id; navigateToApplyRefund writes it and loadData reads it.
     */
    public static final String ORDER_ID = "order_id";
    private TextView bookPriceView;
    /**
     * The reason picker dialog, kept so that opening the picker again, or onDestroy, can dismiss
     * the one already showing.
     */
    private Dialog mCourseChangedReasonDialog;

    private View bookPriceContainer;
    private TextView coursePriceView;
    /**
     * Trimmed free-text description; it and the chosen reason are read from the views on each
     * apply tap and sent with the request.
     */
    private String editReason;

    private String reason;
    /**
     * Reason options from the apply_refund_reasons array; the last entry is the one that requires
     * a written description, both in the picker and in the apply check.
     */
    private String[] reasons;

    private TextView refundPriceView;
    private TextView refundPriceView2;
    private TextView selectReasonView;

    private TextView tuitionPriceView;

    /**
     * Cleared when a submit starts, and set back when that submit ends without sending a request
     * or the request fails without the base observer handling it, so repeat taps while a request
     * is pending send nothing.
     */
    public boolean canApplyRefund = true;

    private EditText editText;
    /**
     * Null until the prepare request succeeds; each click path that needs order data checks it
     * first.
     */
    @Nullable
    private ApplyRefundPrepareData mApplyRefundPrepareData;
    private OrderApiService mOderApiService;
    /**
     * Read from the intent on the first load and kept, so onRefreshData retries with the same id.
     */
    @Nullable
    private String mOrderId;
    private View otherSeasonContainer;
    private TextView courseTitleView;
    private TextView desView;
    private TextView teacherNameView;
    /**
     * Refund kind copied from the prepare data; 2 routes the apply to the deposit refund call, and
     * any other value, including the default 0 before data arrives, to the regular one.
     */
    private int type;


    /**
     * Null-safe dismissal, used both before replacing the picker and on destroy.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initViews() {
        // Loaded before any dialog can open, since the picker and the apply check both index into
        // this array.
        this.reasons = getResources().getStringArray(R.array.apply_refund_reasons);
        setupErrorView((RelativeLayout) findViewById(R.id.relative_layout_error_view), 0);
        View selectReasonContainer = findViewById(R.id.applyrefund_select_reason_container);
        this.selectReasonView = findViewById(R.id.applyrefund_select_reason_view);
        this.otherSeasonContainer = findViewById(R.id.applyrefund_other_reason_container);
        this.editText = findViewById(R.id.applyrefund_editeview);
        this.courseTitleView = findViewById(R.id.applyrefund_course_title_view);
        this.teacherNameView = findViewById(R.id.applyrefund_teacher_name_view);
        this.desView = findViewById(R.id.applyrefund_des_view);
        this.coursePriceView = findViewById(R.id.refunddetail_course_price);
        this.tuitionPriceView = findViewById(R.id.refunddetail_tuition_price);
        this.refundPriceView = findViewById(R.id.refunddetail_order_real_price);
        this.refundPriceView2 = findViewById(R.id.refunddetail_order_real_price2);
        this.bookPriceContainer = findViewById(R.id.refunddetail_book_price_container);
        this.bookPriceView = findViewById(R.id.refunddetail_book_price);
        View applyButton = findViewById(R.id.applyrefund_apply_btn);
        // Only these three views get click handlers, matching the three branches in onClick.
        selectReasonContainer.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        findViewById(R.id.image_view_refund_flow).setOnClickListener(this);
    }


    private void loadData() {

        if (this.mOrderId == null) {
            this.mOrderId = getIntent().getStringExtra(ORDER_ID);
        }
        // With no id there is nothing to request, so the screen closes after a toast.
        if (this.mOrderId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
        } else {
            // The request runs off the main thread and delivers its result on it, tied to this
            // activity's lifecycle; on success the data is stored and type copied before
            // updateViews, since the apply branch reads both.
            this.mOderApiService.applyRefundPrepare(this.mOrderId).compose(TransformHelper.observableIO2Main(this)).subscribe(new DefaultObserver<ApplyRefundPrepareData>(this) {
                @Override
                public void onSuccess(ApplyRefundPrepareData applyRefundPrepareData) {
                    super.onSuccess(applyRefundPrepareData);
                    ApplyRefundActivity applyRefundActivity = ApplyRefundActivity.this;
                    applyRefundActivity.mApplyRefundPrepareData = applyRefundPrepareData;
                    applyRefundActivity.type = applyRefundActivity.mApplyRefundPrepareData.getType();
                    ApplyRefundActivity.this.updateViews();
                }
            });
        }
    }

    /**
     * Starts this screen for the given order id, which loadData requires; a null id makes the
     * screen close right after it opens.
     */
    public static void navigateToApplyRefund(Context context, String str) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra(ORDER_ID, str);
        context.startActivity(intent);
    }

    private void showReasonOptionsDialog() {
        // Any earlier picker is dismissed first, so only one is held in the field.
        dismissDialog(this.mCourseChangedReasonDialog);
        this.mCourseChangedReasonDialog = DialogUtils.showBottomSingleSelectDialog(this, "请选择退款原因", this.reasons, new ISelectListener() {
            @Override
            public void onSelected(String str) {
                String[] reasonArray = ApplyRefundActivity.this.reasons;
                // The last reason is "other", which needs a written description
                String lastReason = reasonArray.length > 0 ? reasonArray[reasonArray.length - 1] : null;
                ApplyRefundActivity.this.selectReasonView.setText(str);
                // The free-text box appears only for the last reason.
                ApplyRefundActivity.this.otherSeasonContainer.setVisibility(str.equals(lastReason) ? View.VISIBLE : View.GONE);
            }
        });
    }


    @SuppressLint({"SetTextI18n"})
    private void updateViews() {
        // Does nothing until prepare data exists; the course and price sections are each filled
        // only when present, so a missing part is left untouched.
        if (this.mApplyRefundPrepareData != null) {
            String refundText = "";
            if (this.mApplyRefundPrepareData.getCourse() != null) {
                Course course = this.mApplyRefundPrepareData.getCourse();
                this.courseTitleView.setText(course.getTitle());
                TextUtils.setIntroductionView(this.desView, course.getLectureDesc(), course.getIntroduction());
                StringBuilder builder = new StringBuilder();
                // Builds the teacher line from the first teacher's role label, then every teacher
                // name, each followed by a separator; for teachers A and B it reads role, colon,
                // A, separator, B, separator, then the counselor part if a counselor name is set.
                if (course.getTeacherRoleList() != null && course.getTeacherRoleList().size() > 0) {
                    builder.append(StringUtils.getTeacherRoleString(course.getTeacherRoleList().get(0).getTeacherRole(), 1)).append("：");
                    for (int i = 0; i < course.getTeacherRoleList().size(); i++) {
                        builder.append(course.getTeacherRoleList().get(i).getTeacherName()).append("、");
                    }
                }
                if (!android.text.TextUtils.isEmpty(course.getCounselorName())) {
                    builder.append(getString(R.string.str_counselor_title_deps)).append(course.getCounselorName());
                }
                this.teacherNameView.setText(builder.toString());
            }
            if (!(this.mApplyRefundPrepareData.getOrder() == null || this.mApplyRefundPrepareData.getOrder().getPriceList() == null)) {
                PriceDescriptionList priceList = this.mApplyRefundPrepareData.getOrder().getPriceList();
                String tuitionPriceInYuan = priceList.getTuitionPriceInYuan();
                TextView tuitionView = this.tuitionPriceView;
                StringBuilder tuitionBuilder = new StringBuilder().append("- ");
                // Missing amounts show as empty text instead of the word null; tuition carries a
                // minus prefix as a deduction.
                if (tuitionPriceInYuan == null) {
                    tuitionPriceInYuan = "";
                }
                tuitionView.setText(tuitionBuilder.append(tuitionPriceInYuan).toString());
                String paidPriceInYuan = priceList.getPaidPriceInYuan();
                TextView paidView = this.coursePriceView;
                if (paidPriceInYuan == null) {
                    paidPriceInYuan = "";
                }
                paidView.setText(paidPriceInYuan);
                String refundPriceInYuan = priceList.getRefundPriceInYuan();
                TextView refundView = this.refundPriceView;
                if (refundPriceInYuan == null) {
                    refundPriceInYuan = "";
                }
                refundView.setText(refundPriceInYuan);
                TextView refundView2 = this.refundPriceView2;
                if (refundPriceInYuan != null) {
                    refundText = refundPriceInYuan;
                }
                refundView2.setText(refundText);
                // The textbook row is shown, with a minus-prefixed amount, only when a raw
                // textbook price exists, and is hidden otherwise; the early return simply ends the
                // method, as this is its last step.
                if (priceList.getTextbookPrice() != null) {
                    this.bookPriceContainer.setVisibility(View.VISIBLE);
                    this.bookPriceView.setText("- " + priceList.getTextbookPriceInYuan());
                    return;
                }
                this.bookPriceContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Three click targets: the reason picker, the apply button and the refund rules link.
        if (id == R.id.applyrefund_select_reason_container) {
            showReasonOptionsDialog();
        } else if (id == R.id.applyrefund_apply_btn) {
            boolean reasonSelected = true;
            if (this.editText != null) {
                this.editReason = this.editText.getText().toString().trim();
            }
            if (this.selectReasonView != null) {

                this.reason = this.selectReasonView.getText().toString();
                // An empty label, or one still equal to the apply_refund_resaon string, counts as
                // no reason chosen.
                if (android.text.TextUtils.isEmpty(this.reason) || this.reason.equals(getResources().getString(R.string.apply_refund_resaon))) {
                    reasonSelected = false;
                } else {
                    String[] reasonArray = this.reasons;
                    // For the last reason the trimmed description must be non-empty and at least
                    // five characters long: "abcd" gets the short-text toast, while "abcde"
                    // passes. Each failure returns before the submit guard is touched.
                    if (reasonArray[reasonArray.length - 1].equals(this.reason)) {
                        if (android.text.TextUtils.isEmpty(this.editReason)) {
                            ToastManager.getInstance().showToastCenter(this, "请描述退款原因");
                            return;
                        } else if (this.editReason.length() < 5) {
                            ToastManager.getInstance().showToastCenter(this, "请描述退款原因，不少于五个字");
                            return;
                        }
                    }
                }
                if (!reasonSelected) {
                    ToastManager.getInstance().showToastCenter(this, "请选择退款原因");
                } else if (this.canApplyRefund) {
                    // The flag drops before the data checks; each path that then ends without
                    // sending a request sets it back.
                    this.canApplyRefund = false;
                    if (this.mOrderId != null && this.reason != null && this.mApplyRefundPrepareData != null && this.mApplyRefundPrepareData.getOrder() != null && this.mApplyRefundPrepareData.getOrder().getPriceList() != null) {
                        PriceDescriptionList priceList = this.mApplyRefundPrepareData.getOrder().getPriceList();
                        if (priceList.getRefundPrice() == null) {
                            this.canApplyRefund = true;
                            return;
                        }
                        // The integer refund price is passed through float and string and cut at
                        // the decimal point, so 12345 becomes "12345.0" and then "12345", the text
                        // sent as the amount.
                        String refundPrice = Float.valueOf((float) priceList.getRefundPrice().intValue()).toString();
                        int indexOf = refundPrice.indexOf(".");
                        if (indexOf != -1) {
                            refundPrice = refundPrice.substring(0, indexOf);
                        }
                        // Shared by both endpoints. On success it shows a toast and logs an event.
                        // It then opens refund detail when the response asks for that and both
                        // numbers exist, or else posts FinishRefundListActivityEvent and opens the
                        // refund list for the order number; the activity finishes in every success
                        // case.
                        DefaultObserver<ApplyRefundData> defaultObserver = new DefaultObserver<ApplyRefundData>(this, false, new View[0]) {
                            @Override
                            public void onSuccess(ApplyRefundData applyRefundData) {
                                super.onSuccess(applyRefundData);
                                ToastManager.getInstance().showToastCenter(ApplyRefundActivity.this, "申请退款成功");
                                HubbleStatisticsUtils.onEvent(ApplyRefundActivity.this, "6715219407169536");
                                if (applyRefundData.isJumpToRefundDetailActivity()) {
                                    if (!(applyRefundData.getOrderNumber() == null || applyRefundData.getRefundNumber() == null)) {
                                        RefundDetailActivity.start(ApplyRefundActivity.this, applyRefundData.getOrderNumber(), applyRefundData.getRefundNumber());
                                    }
                                } else if (applyRefundData.getOrderNumber() != null) {
                                    EventBus.getDefault().post(new FinishRefundListActivityEvent());
                                    RefundListActivity.start(ApplyRefundActivity.this, applyRefundData.getOrderNumber());
                                }
                                ApplyRefundActivity.this.finish();
                            }

                            @Override
                            public boolean onFailure(Throwable th, String str, int i) {
                                // When the base observer reports the failure as handled, this
                                // returns at once, skipping the flag reset and the toast below.
                                if (super.onFailure(th, str, i)) {
                                    return true;
                                }
                                ApplyRefundActivity.this.canApplyRefund = true;
                                ToastManager.getInstance().showToastCenter(ApplyRefundActivity.this, th.getMessage());
                                return false;
                            }
                        };
                        OrderApiService orderApiService = this.mOderApiService;
                        String orderId = this.mOrderId;
                        String selectedReason = this.reason;
                        String description = this.editReason;
                        // Only the regular path logs a statistics event before sending.
                        if (this.type == 2) {
                            orderApiService.applyRefundDeposit(orderId, selectedReason, description, refundPrice).compose(TransformHelper.observableIO2Main(this)).subscribe(defaultObserver);
                        } else {
                            HubbleStatisticsUtils.onEvent(this, "6715216299714560");
                            orderApiService.applyRefund(orderId, selectedReason, description, refundPrice).compose(TransformHelper.observableIO2Main(this)).subscribe(defaultObserver);
                        }
                    } else {
                        this.canApplyRefund = true;
                    }
                }
            }
        } else if (id == R.id.image_view_refund_flow && this.mApplyRefundPrepareData != null && this.mApplyRefundPrepareData.getOrder() != null && this.mApplyRefundPrepareData.getOrder().getRefundRuleDescription() != null) {
            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
            WebService.ControlParams controlParams = new WebService.ControlParams();
            controlParams.showRightBtn = true;
            controlParams.title = getString(R.string.refund_rule);
            webService.openWeb(this, this.mApplyRefundPrepareData.getOrder().getRefundRuleDescription(), controlParams, null);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // initViews must run before loadData, because updateViews writes to the views it finds,
        // and the API service must exist before loadData uses it.
        setContentView(R.layout.activity_order_applyrefundactivity);
        initViews();
        this.mOderApiService = (OrderApiService) APIFactory.Companion.getApiService(OrderApiService.class);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        dismissDialog(this.mCourseChangedReasonDialog);
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }
}

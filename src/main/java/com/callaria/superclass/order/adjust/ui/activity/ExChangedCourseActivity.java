/*
 * Runs the screen where a user asks to move an existing order to another course or class, or, for
 * order type 1, to a different activity. The launch extras fill the order fields and pick the
 * titles and labels, then a preview request loads the original item and any preselected target.
 * Picking a target in a filter activity comes back through onActivityResult and triggers a new
 * preview. The submit button is enabled only once a target exists and the reason has at least five
 * characters. Submitting runs a transfer check and, on success, opens the preparation screen; a
 * posted finish event closes this screen.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.InputHelperUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.view.ExChangeCourseItemView;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.data.event.FinishExchangeCourseActivityEvent;
import com.callaria.superclass.order.pay.network.bean.TransferAction;
import com.callaria.superclass.order.pay.network.bean.TransferPreview;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.dialog.ISelectListener;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.LeftRightView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/ExChangedCourseActivity")
public final class ExChangedCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Int constants for the transfer-type extra, kept only at source level; NONE is the default
     * when the extra is absent, and processViewsByTransferType closes the screen for it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransferType {
        int NONE = -1;
        int COURSE = 0;
        int ClASS = 1;
    }

    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    private static final String EXTRA_TRANSFER_TYPE = "EXTRA_TRANSFER_TYPE";
    private static final String EXTRA_PAY_NUMBER = "EXTRA_PAY_NUMBER";
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    private static final String EXTRA_LEFT_COUNT = "EXTRA_LEFT_COUNT";
    private static final String EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER = "EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER";
    private static final String EXTRA_TRANSFER_REASON = "EXTRA_TRANSFER_REASON";

    /**
     * Request codes that let onActivityResult tell which filter screen returned: the course/class
     * filter or the activity filter used for order type 1.
     */
    private static final int REQUEST_CODE_SELECT_CLASS = 1;
    private static final int REQUEST_CODE_SELECT_CRISS_COMMON_CLASS = 2;

    private String mOrderNumber;
    private String mPayNumber;
    private int mTransferType = TransferType.NONE;
    /**
     * Target id sent with previews and with the transfer check; it starts from an intent extra, so
     * it may be null on the first preview.
     */
    @Nullable
    private String mSelectCourseId;
    /**
     * Current reason text: a preset option, the trimmed text typed by the user, or null after the
     * "other" option is picked and before anything is typed.
     */
    private String mReason;
    /**
     * Set only from a preview response that includes a target; it is the second condition for
     * enabling the submit button.
     */
    private TransferPreview.ClazzData mSelectTargetClass;
    /**
     * Original item from the latest preview; target selection stays inert until it is non-null.
     */
    private TransferPreview.ClazzData mOriginalData;
    /**
     * Activity number from the activity filter for order type 1; it is sent with later previews
     * and with the transfer check.
     */
    private String mSelectActivityNumber;
    private int mOrderType;
    private TextView mInView;
    private TextView mOutView;
    @Nullable
    private HeadBar mHeadBar;
    @Nullable
    private TextView mTextViewTransferReasonLabel;
    @Nullable
    private LeftRightView mSelectChangedCourseReasonBtn;
    @Nullable
    private EditText mReasonInputView;
    @Nullable
    private ExChangeCourseItemView mOriginalCourseView;
    @Nullable
    private ExChangeCourseItemView mTargetCourseView;
    @Nullable
    private Button mExChangeCourseBtn;
    private LeftRightView mSelectCourseBtn;
    /**
     * The reason dialog and the message dialog are kept so that onDestroy, and a repeat opening of
     * the reason picker, can dismiss them.
     */
    private Dialog mCourseChangedReasonDialog;
    private CommonDialog messageDialog;
    @Nullable
    private InputHelperUtil mInputHelperUtil;

    /**
     * Launches the screen without a preset reason; a null context does nothing. leftCount is read
     * later, and a value of 1 shows a tip toast.
     */
    public static void start(Context context, String orderNumber, String payNumber, int orderType, int transferType, int leftCount) {
        if (context != null) {
            Intent intent = new Intent(context, ExChangedCourseActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.putExtra(EXTRA_TRANSFER_TYPE, transferType);
            intent.putExtra(EXTRA_PAY_NUMBER, payNumber);
            intent.putExtra(EXTRA_ORDER_TYPE, orderType);
            intent.putExtra(EXTRA_LEFT_COUNT, leftCount);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the other start method, but it also passes a reason, which is prefilled only when
     * the transfer type is COURSE.
     */
    public static void start(Context context, String orderNumber, String payNumber, int orderType, int transferType, int leftCount, String transferReason) {
        if (context != null) {
            Intent intent = new Intent(context, ExChangedCourseActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.putExtra(EXTRA_TRANSFER_TYPE, transferType);
            intent.putExtra(EXTRA_PAY_NUMBER, payNumber);
            intent.putExtra(EXTRA_ORDER_TYPE, orderType);
            intent.putExtra(EXTRA_LEFT_COUNT, leftCount);
            intent.putExtra(EXTRA_TRANSFER_REASON, transferReason);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar icons are made dark so they show on a light header.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Registered here so that onEvent can close the screen; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ex_changed_course);
        // The error and loading view goes into the root layout with a 64dp offset; transferPreview
        // switches it between Loading and Error, and hideErrorView clears it.
        setupErrorView((LinearLayout) findViewById(R.id.changed_course_root), DisplayUtils.dpToPx(this, 64));
        // Gets the root view and the display height so the helper can adjust the layout while the
        // keyboard is shown; it is recycled in onDestroy.
        mInputHelperUtil = new InputHelperUtil(
                findViewById(R.id.changed_course_root),
                getWindowManager().getDefaultDisplay().getHeight()
        );
        mInputHelperUtil.init();

        // The views must be found before obtainExtraData and addReasonInputListener, because both
        // use these fields right away.
        mHeadBar = findViewById(R.id.changed_course_header_bar);
        mTextViewTransferReasonLabel = findViewById(R.id.text_view_exchange_result_title);
        mSelectChangedCourseReasonBtn = findViewById(R.id.changed_course_reason_select);
        mReasonInputView = findViewById(R.id.changed_course_reason_input);

        mOriginalCourseView = findViewById(R.id.changed_course_original_content);
        mTargetCourseView = findViewById(R.id.changed_course_target_content);
        mExChangeCourseBtn = findViewById(R.id.changed_course_btn);

        mSelectCourseBtn = findViewById(R.id.changed_course_course_select);
        mOutView = findViewById(R.id.tv_out);
        mInView = findViewById(R.id.tv_in);
        mSelectCourseBtn.setOnClickListener(this);
        mTargetCourseView.setOnClickListener(this);
        mExChangeCourseBtn.setOnClickListener(this);
        mSelectChangedCourseReasonBtn.setOnClickListener(this);
        addReasonInputListener();
        obtainExtraData();
        // The first preview uses only the intent's target id (possibly null); no activity number
        // is known yet.
        transferPreview(mSelectCourseId, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.changed_course_reason_select) {
            HubbleStatisticsUtils.onEvent(this, "5388560238929920");
            showReasonOptionsDialog();
        } else if (id == R.id.changed_course_course_select || id == R.id.changed_course_target_content) {
            HubbleStatisticsUtils.onEvent(this, "5388557084551168");
            // Order type 1 uses the activity filter keyed by pay number, while other types use the
            // course/class filter keyed by order number and original course id. Both need a loaded
            // original item, so taps before the first successful preview are ignored.
            if (mOrderType != 1) {
                if(mOriginalData != null) {
                    // The filter takes 1 for class transfers and 0 for any other type.
                    int courseType = mTransferType == TransferType.ClASS ? 1 : 0;
                    CourseClassFilterActivity.start(this, courseType, mOrderNumber, mOriginalData.courseId == null ? "" : mOriginalData.courseId, REQUEST_CODE_SELECT_CLASS);
                }
            } else if (mOriginalData != null){
                CrissCourseClassFilterActivity.start(this, mPayNumber, REQUEST_CODE_SELECT_CRISS_COMMON_CLASS);
            }
        } else if (id == R.id.changed_course_btn) {
            HubbleStatisticsUtils.onEvent(this, "5388549407729664");
            validateTransferCourse();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a user backing out, leave the current selection
        // and views as they are.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CODE_SELECT_CLASS:
                    mSelectCourseId = CourseClassFilterActivity.getSelectedCourseId(data);
                    // An empty course id from the filter keeps the previous preview instead of
                    // requesting one with no target.
                    if (!TextUtils.isEmpty(mSelectCourseId)) {
                        transferPreview(mSelectCourseId, null);
                    }
                    break;
                case REQUEST_CODE_SELECT_CRISS_COMMON_CLASS:
                    mSelectActivityNumber = CrissCourseClassFilterActivity.getSelectedActivityNumber(data);
                    // This preview passes a null course id, so the request carries only the
                    // activity number as its target.
                    transferPreview(null, mSelectActivityNumber);
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so they are not left attached to a destroyed window.
        dismissDialog(mCourseChangedReasonDialog);
        dismissDialog(messageDialog);

        EventBus.getDefault().unregister(this);

        if (null != mInputHelperUtil) {
            mInputHelperUtil.recycle();
            mInputHelperUtil = null;
        }
    }

    @Override
    protected void onRefreshData() {
        // Used on retry from the error view; it repeats the preview with whichever target fields
        // are currently set.
        this.transferPreview(mSelectCourseId, mSelectActivityNumber);
    }

    /**
     * Sets the title, reason label and button text for COURSE or ClASS. Any other value, including
     * NONE, shows an error toast and finishes the activity.
     */
    private void processViewsByTransferType() {
        switch (mTransferType) {
            case TransferType.COURSE:
                if (mHeadBar != null && mTextViewTransferReasonLabel != null && mSelectChangedCourseReasonBtn != null
                        && mExChangeCourseBtn != null) {
                    mHeadBar.setTitle(getString(R.string.apply_exchange_course));
                    mTextViewTransferReasonLabel.setText(getString(R.string.exchange_course_reason));

                    // A prefilled reason is applied as a preset choice, so the free-text input
                    // stays hidden and the button state is rechecked.
                    if (TextUtils.isEmpty(mReason)) {
                        mSelectChangedCourseReasonBtn.setLeftText(getString(R.string.select_exchange_course_reason));
                    } else {
                        notifyChangedCourseReasonSelected(mReason, false);
                    }

                    mExChangeCourseBtn.setText(getString(R.string.apply_exchange_course));
                }
                break;
            case TransferType.ClASS:
                if (mHeadBar != null && mTextViewTransferReasonLabel != null && mSelectChangedCourseReasonBtn != null
                        && mExChangeCourseBtn != null) {
                    mHeadBar.setTitle(getString(R.string.apply_exchange_class));
                    mTextViewTransferReasonLabel.setText(getString(R.string.exchange_class_reason));
                    mSelectChangedCourseReasonBtn.setLeftText(getString(R.string.select_exchange_class_reason));

                    mExChangeCourseBtn.setText(getString(R.string.apply_exchange_class));
                }
                break;
            default:
                this.showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
                finish();
        }
    }

    /**
     * Reads every launch extra and sets up the type-dependent labels. It must run before the first
     * preview, because transferPreview reads the order number, pay number and order type.
     */
    private void obtainExtraData() {
        mOrderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        mPayNumber = getIntent().getStringExtra(EXTRA_PAY_NUMBER);
        mOrderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, 0);
        int leftCount = getIntent().getIntExtra(EXTRA_LEFT_COUNT, -1);

        // Order type 1 gets its own out/in labels and selector prompt; every other value,
        // including the default 0, uses the course wording.
        if (mOrderType == 1) {
            mOutView.setText(getString(R.string.criss_common_course_out));
            mInView.setText(getString(R.string.criss_common_course_in));
            mSelectCourseBtn.setLeftText(getString(R.string.select_criss_common_course_in));
        } else {
            mOutView.setText(getString(R.string.course_out));
            mInView.setText(getString(R.string.course_in));
            mSelectCourseBtn.setLeftText(getString(R.string.select_course_in));
        }

        // The default of -1 means a missing extra never shows the tip; only exactly 1 does.
        if (leftCount == 1) {
            ToastManager.getInstance().showToast(this, getString(R.string.exchange_course_tip), Gravity.CENTER);
        }
        mTransferType = getIntent().getIntExtra(EXTRA_TRANSFER_TYPE, TransferType.NONE);
        mSelectCourseId = getIntent().getStringExtra(EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER);

        mReason = getIntent().getStringExtra(EXTRA_TRANSFER_REASON);

        processViewsByTransferType();
    }

    private void addReasonInputListener() {
        // Only the onTextChanged callback does any work. Its text is trimmed, so "  abcd  " counts
        // as 4 characters and keeps the button disabled.
        mReasonInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mReason = s.toString().trim();
                updateChangedCourseBtnEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Saves the target, rechecks the button and shows the target view in place of the selector
     * button. The target view itself still opens the filter on tap, so the user can change it.
     */
    private void notifySelectExChangeTargetCourse(@NonNull TransferPreview.ClazzData clazzData) {
        mSelectTargetClass = clazzData;
        updateChangedCourseBtnEnabled();
        mTargetCourseView.update(clazzData, mOrderType);
        mTargetCourseView.setVisibility(View.VISIBLE);
        mSelectCourseBtn.setVisibility(View.GONE);
    }

    /**
     * For the "other" option the stored reason is cleared and the text input appears, so the user
     * must type at least five characters. A preset option is stored as-is and the input is hidden.
     */
    private void notifyChangedCourseReasonSelected(@NonNull String reason, boolean isOther) {
        this.mReason = isOther ? null : reason;
        mSelectChangedCourseReasonBtn.setLeftText(reason);
        // Switches the label from its prompt color to dark text once a choice is made.
        mSelectChangedCourseReasonBtn.setLeftTextColor(Color.parseColor("#333333"));
        mReasonInputView.setVisibility(isOther ? View.VISIBLE : View.GONE);
        updateChangedCourseBtnEnabled();
    }

    private void showReasonOptionsDialog() {
        final String[] reasons = getResources().getStringArray(R.array.changed_course_reasons);
        // Any earlier picker is dismissed first, so only one instance is tracked in the field.
        dismissDialog(mCourseChangedReasonDialog);
        String title = mTransferType == TransferType.ClASS ?
                getString(R.string.select_exchange_class_reason) : getString(R.string.select_exchange_course_reason);

        mCourseChangedReasonDialog = DialogUtils.showBottomSingleSelectDialog(this,
                title,
                reasons,
                new ISelectListener() {
                    @Override
                    public void onSelected(String text) {
                        // The last entry of the reason array is treated as "other". For example,
                        // with four entries, picking the fourth (or getting empty text back) opens
                        // free-text entry.
                        String lastReason = reasons.length > 0 ? reasons[reasons.length - 1] : null;
                        notifyChangedCourseReasonSelected(text, TextUtils.isEmpty(text) || text.equals(lastReason));
                    }
                });
    }

    /**
     * Null parts of the response are skipped, so a response with no target leaves the earlier
     * target and the button state unchanged.
     */
    private void updateViews(TransferPreview transferPreview) {
        if (null != transferPreview) {
            TransferPreview.ClazzData mOriginData = transferPreview.originClazz;
            if (null != mOriginData) {
                mOriginalData = mOriginData;
                mOriginalCourseView.update(mOriginData, mOrderType);
            }
            TransferPreview.ClazzData mTargetData = transferPreview.targetClazz;
            if (null != mTargetData) {
                notifySelectExChangeTargetCourse(mTargetData);
            }
        }
    }

    private void updateChangedCourseBtnEnabled() {
        // Example: a target is selected and the reason is "abcde" (5 characters), so the button is
        // enabled; with "abcd", or with no target, it is disabled.
        mExChangeCourseBtn.setEnabled(mReason != null && mReason.length() >= 5 && mSelectTargetClass != null);
    }

    /**
     * Builds the preview body from the current fields plus the given target, shows the loading
     * state, and updates the views on success or shows the error state on failure.
     */
    private void transferPreview(String targetCoursedId, String targetActivityId) {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        Map<String, Object> bodymap = new HashMap<>();
        // The "transferType" key carries the order type here, not mTransferType.
        bodymap.put("transferType", mOrderType);
        // For order type 1 the body has no order number, so it is identified by the pay number
        // and, optionally, the activity number.
        if (mOrderType != 1) {
            bodymap.put("orderNumber", mOrderNumber);
        }
        bodymap.put("payNumber", mPayNumber);
        // Empty targets are left out of the body, not sent as empty strings.
        if (!TextUtils.isEmpty(targetCoursedId)) {
            bodymap.put("targetClazzNumber", targetCoursedId);
        }
        if (!TextUtils.isEmpty(targetActivityId)) {
            bodymap.put("activityNumber", targetActivityId);
        }

        ((APIFactory.Companion.getApiService(OrderApiService.class)).transferPreview(bodymap))
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<TransferPreview>(this) {

                    @Override
                    public void onSuccess(TransferPreview mTransferPreviewdata) {
                        super.onSuccess(mTransferPreviewdata);
                        updateViews(mTransferPreviewdata);
                        // The loading overlay is removed only after the views are filled, so
                        // partial data is not shown.
                        hideErrorView();
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String readableMessage, int code) {
                        // When the base observer reports the failure as handled, only the error
                        // state is shown. Otherwise the readable message is also shown as a toast.
                        if (super.onFailure(throwable, readableMessage, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(ExChangedCourseActivity.this, readableMessage);
                        setupErrorView(BaseErrorView.ErrorType.Error);
                        return false;
                    }
                });
    }

    /**
     * Sends the current selection for a transfer check. On success it opens the preparation screen
     * with the reason, whether this is a class transfer, and whether there is a price difference;
     * this screen stays open until a finish event arrives.
     */
    private void validateTransferCourse() {
        APIFactory.Companion.getApiService(OrderApiService.class).
                transferAction(mOrderNumber, mSelectCourseId, mPayNumber, mSelectActivityNumber, mOrderType).
                compose(TransformHelper.observableIO2Main(this)).
                subscribe(new BaseObserver<TransferAction>() {
                    @Override
                    public void onSuccess(TransferAction transferAction) {
                        super.onSuccess(transferAction);
                        TransferPrepareActivity.start(ExChangedCourseActivity.this, mOrderNumber, mSelectCourseId, mReason,
                                mTransferType == TransferType.ClASS, transferAction.hasPriceDifference(), mPayNumber, mSelectActivityNumber, mOrderType);
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String readableMessage, int code) {
                        if (super.onFailure(throwable, readableMessage, code)) {
                            return true;
                        }
                        // Failures not handled by the base observer appear in a single-button
                        // dialog. It is kept in messageDialog so onDestroy can dismiss it.
                        messageDialog = DialogUtils.dialogSigleButtonMessage(ExChangedCourseActivity.this, "提示", readableMessage, null);
                        return false;
                    }
                });
    }

    /**
     * POSTING mode runs this on the thread that posts the event; any
     * FinishExchangeCourseActivityEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishExchangeCourseActivityEvent event) {
        finish();
    }
}

/*
 * Collects a payee name and account for a refund, has the user confirm them in a dialog, and then
 * sends them to the order service. A caller opens the screen through start, passing a refund
 * detail, an order id and a refund number. onCreate finds the views, attaches the listeners, then
 * reads those extras and shows the first course's final price as the refund amount. Every edit of
 * either field copies both texts into mAlipayName and mAlipayAccount, which the submit click
 * checks before it opens the confirmation dialog. Confirming posts the request; on success the
 * activity returns RESULT_OK to the caller and finishes.
 */
package com.callaria.superclass.order.refund.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.common.utils.NetWorkUtils;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.Order;
import com.callaria.superclass.order.common.network.bean.RefundDetail;
import com.callaria.superclass.order.common.util.DialogUtil;
import com.callaria.superclass.order.refund.ui.dialog.CountDownDialog;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * One instance is both the click listener for the submit button and the text watcher for both
 * input fields.
 */
public final class FillReceivableAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent keys that start writes and initData reads back, so the two must stay in step.
     */
    private static final String EXTRA_REFUND_DETAIL = "EXTRA_REFUND_DETAIL";
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    private static final String EXTRA_REFUND_NUMBER = "EXTRA_REFUND_NUMBER";

    /**
     * These limits are enforced twice: as input filters while typing, and again in onClick before
     * the dialog opens.
     */
    private static final int ACCOUNT_NAME_MAX_LENGTH = 50;
    private static final int ACCOUNT_MAX_LENGTH = 50;

    @Nullable
    private RefundDetail mRefundDetail;
    @Nullable
    private String mOrderId;
    @Nullable
    private String mRefundNumber;

    @Nullable
    private EditText mEditTextAlipayName;
    @Nullable
    private EditText mEditTextAlipayAccount;
    @Nullable
    private Button mButtonSubmit;
    @Nullable
    private TextView mTextViewRefundMoney;

    /**
     * Snapshots taken on the latest text change. They stay null until the first edit or when a
     * view is missing, and an empty field gives "".
     */
    @Nullable
    private String mAlipayName;
    @Nullable
    private String mAlipayAccount;

    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing.
     */
    private Dialog mRefundVerifyDialog;


    /**
     * A null context is ignored without error. Because of startActivityForResult, the caller gets
     * RESULT_OK under requestCode after a successful submit.
     */
    public static void start(@Nullable Activity context, @NonNull RefundDetail refundDetail, @NonNull String orderId,
                             @NonNull String refundNumber, int requestCode) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, FillReceivableAccountActivity.class);
        intent.putExtra(EXTRA_REFUND_DETAIL, refundDetail);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_REFUND_NUMBER, refundNumber);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        setContentView(R.layout.activity_fill_receivable_account);

        // Order matters: setListener needs the views that initWidget finds, and initData needs
        // mTextViewRefundMoney to be set already.
        initWidget();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the confirmation dialog's window from outliving the activity.
        if (mRefundVerifyDialog != null && mRefundVerifyDialog.isShowing()) {
            mRefundVerifyDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.button_submit) {
            // The checks run in this order, so the user hears only about the first problem: empty
            // name, empty account, then a name or account over 50 characters.
            if (TextUtils.isEmpty(mAlipayName)) {
                showToast(R.string.tip_fill_alipay_name, ToastManager.TOAST_TYPE.DEFAULT);
                return;
            }
            if (TextUtils.isEmpty(mAlipayAccount)) {
                showToast(R.string.tip_fill_alipay_account, ToastManager.TOAST_TYPE.DEFAULT);
                return;
            }
            if (mAlipayName.length() > ACCOUNT_NAME_MAX_LENGTH) {
                showToast(getString(R.string.tip_alipay_name_max_length, ACCOUNT_NAME_MAX_LENGTH),
                        ToastManager.TOAST_TYPE.DEFAULT);
                return;
            }
            if (mAlipayAccount.length() > ACCOUNT_MAX_LENGTH) {
                showToast(getString(R.string.tip_alipay_account_max_length, ACCOUNT_MAX_LENGTH),
                        ToastManager.TOAST_TYPE.DEFAULT);
                return;
            }

            // initData has already shown an error toast when these extras are missing, so this
            // branch ends without another message.
            if (null == mOrderId || null == mRefundNumber) {
                return;
            }
            // Logs a statistics event under a fixed id, then asks the user to confirm the values.
            HubbleStatisticsUtils.onEvent(FillReceivableAccountActivity.this, "37849759");
            showRefundAccountDialog();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //nothing to do.
    }

    /**
     * Runs on every change to either field, because both fields register this activity as their
     * watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSubmitButtonStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {
        //nothing to do.
    }

    private void checkSubmitButtonStatus() {
        // Both snapshots are cleared first, so if any view is missing they stay null and
        // submitRefundInfo will not send.
        mAlipayName = null;
        mAlipayAccount = null;

        if (mEditTextAlipayName == null || mEditTextAlipayAccount == null || mButtonSubmit == null) {
            return;
        }

        Editable alipayNameEditable = mEditTextAlipayName.getText();
        if (alipayNameEditable != null) {
            mAlipayName = alipayNameEditable.toString();
        }

        Editable alipayAccountEditable = mEditTextAlipayAccount.getText();
        if (alipayAccountEditable != null) {
            mAlipayAccount = alipayAccountEditable.toString();
        }

        // The button is enabled only when both texts are non-empty. For example, name "Li" with an
        // empty account leaves it disabled.
        mButtonSubmit.setEnabled(!(TextUtils.isEmpty(mAlipayName) || TextUtils.isEmpty(mAlipayAccount)));

    }

    // region 私有方法
    private void initWidget() {
        // region 支付宝格式提示
        TextView textViewAlipayTip = findViewById(R.id.text_view_ali_pay_tip);
        if (textViewAlipayTip != null) {
            // The tip string holds HTML markup, and Html.fromHtml renders it as styled text.
            textViewAlipayTip.setText(Html.fromHtml(getString(R.string.fill_receivable_account_ali_pay_tip)));
        }
        // endregion
        mTextViewRefundMoney = findViewById(R.id.text_view_refund_money);

        mEditTextAlipayName = findViewById(R.id.edit_text_alipay_name);
        mEditTextAlipayAccount = findViewById(R.id.edit_text_alipay_account);

        mButtonSubmit = findViewById(R.id.button_submit);

        if (null == mEditTextAlipayName || null == mEditTextAlipayAccount) {
            return;
        }

        // The name field only has its length capped, so spaces in a name are kept.
        mEditTextAlipayName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ACCOUNT_NAME_MAX_LENGTH)});
        // Filters run in sequence, each taking the previous one's output. Whitespace is stripped
        // first, so pasting "ab cd" stores "abcd" and only those 4 characters count toward the
        // 50-character cap.
        mEditTextAlipayAccount.setFilters(new InputFilter[]{new WhitespaceStripFilter(),
                new InputFilter.LengthFilter(ACCOUNT_MAX_LENGTH)});
    }

    private void setListener() {
        if (null == mEditTextAlipayName || null == mEditTextAlipayAccount || null == mButtonSubmit) {
            return;
        }
        mEditTextAlipayName.addTextChangedListener(this);
        mEditTextAlipayAccount.addTextChangedListener(this);

        mButtonSubmit.setOnClickListener(this);
    }

    private void initData() {
        // The refund detail arrives as a Serializable extra, matching how start put it into the
        // intent.
        mRefundDetail = (RefundDetail) getIntent().getSerializableExtra(EXTRA_REFUND_DETAIL);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mRefundNumber = getIntent().getStringExtra(EXTRA_REFUND_NUMBER);

        // If any extra is missing, an error toast appears and the refund amount keeps whatever the
        // layout shows.
        if (mRefundDetail == null || mOrderId == null || mRefundNumber == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            return;
        }

        if (null == mTextViewRefundMoney) {
            return;
        }
        // 显示退款金额
        String refundMoney = "";
        // Only the first course's order is read. Any missing link in the chain (list, wrapper,
        // order, price list or final price) leaves the amount as an empty string.
        if (mRefundDetail.getCourseList() != null && !mRefundDetail.getCourseList().isEmpty()) {
            RefundDetail.CourseWrapper courseWrapper = mRefundDetail.getCourseList().get(0);
            if (courseWrapper != null && courseWrapper.getOrder() != null) {
                Order order = courseWrapper.getOrder();
                if (order.getPriceList() != null && order.getPriceList().getFinalPrice() != null) {
                    refundMoney = order.getPriceList().getFinalPrice().getPriceInYuan();
                }
            }
        }
        mTextViewRefundMoney.setText(refundMoney);
    }

    private void showRefundAccountDialog() {
        // The dialog shows the current account and name for confirmation. The left button sends
        // the user back to edit the name, and the right button submits.
        mRefundVerifyDialog = DialogUtil.showRefundAccount(this,
                mAlipayAccount,
                mAlipayName,
                new CountDownDialog.OnCountDownDialogClickListener() {
                    @Override
                    public void onClickLeft() {
                        // Returns to the name field and raises the keyboard so the user can
                        // correct it.
                        if (null == mEditTextAlipayName) {
                            return;
                        }
                        showSoftInputFromWindow(mEditTextAlipayName);
                    }

                    @Override
                    public void onClickRight() {
                        submitRefundInfo();
                    }
                });
    }


    private void submitRefundInfo() {
        // Guards against snapshots cleared by checkSubmitButtonStatus, or extras that were
        // missing.
        if (mOrderId == null || mRefundNumber == null || mAlipayName == null || mAlipayAccount == null) {
            return;
        }
        // The request carries the order id, the session id, the refund number, the name, the
        // account, the platform label, the device id twice in a row, the network type as a string,
        // and the IP address. The result is delivered on the main thread, and the submit button is
        // passed to the observer.
        APIFactory.Companion.getApiService(OrderApiService.class)
                .addRefundAccount(mOrderId,
                        SignInUser.getInstance().getSessionId(),
                        mRefundNumber,
                        mAlipayName,
                        mAlipayAccount,
                        "android",
                        DeviceUtils.getDeviceId(this),
                        DeviceUtils.getDeviceId(this),
                        String.valueOf(NetWorkUtils.getNetType(this)),
                        DeviceUtils.getIpAddress(this))
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<Object>(this, false, mButtonSubmit) {
                    // Only success is handled here; any other outcome is left to DefaultObserver.
                    @Override
                    public void onSuccess(@Nullable Object data) {
                        super.onSuccess(data);

                        FillReceivableAccountActivity.this.showToast(R.string.tip_add_alipay_account_success, ToastManager.TOAST_TYPE.DEFAULT);
                        // RESULT_OK tells the activity that called start that the account was
                        // stored, and finish then closes this screen.
                        FillReceivableAccountActivity.this.setResult(Activity.RESULT_OK);
                        FillReceivableAccountActivity.this.finish();
                    }
                });

    }

    /**
     * Makes the field focusable and focuses it, and sets the window's soft input mode so the
     * keyboard is shown.
     */
    private void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Drops every whitespace character from inserted text, such as typed or pasted spaces, tabs
     * and newlines.
     */
    private static final class WhitespaceStripFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range source[start, end) is scanned. For example, inserting "ab
            // c\n" yields "abc".
            StringBuilder builder = new StringBuilder();

            for (int i = start; i < end; i++) {
                char sourceChar = source.charAt(i);

                if (!Character.isWhitespace(sourceChar)) {
                    builder.append(sourceChar);
                }
            }

            // A new String is always returned, even when nothing was removed. Any spans on the
            // inserted text are therefore lost, and a deletion (empty source) yields "".
            return builder.toString();
        }
    }
    // endregion
}

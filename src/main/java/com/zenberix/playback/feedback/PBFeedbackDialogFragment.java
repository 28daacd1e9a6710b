/*
 * Collects user feedback through a dialog: preset problem items in a two-column grid, an "other"
 * row with its own free-text field, and a phone number, all sent through the presenter on submit.
 * Tapping the phone or free-text field asks the presenter to open a separate keyboard dialog, and
 * the typed text comes back through saveInput. The submit button's enabled state is recomputed on
 * every text change, grid selection change and "other" toggle. It stays off while mSubmitting is
 * true, which lasts from a sent submission until onSubmitFailed. The phone field is prefilled only
 * if setPresenter ran before the view was created.
 */
package com.zenberix.playback.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog;
import com.valravia.android.zenberix_basesdk.util.EditTextMaxLimitFilter;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_basesdk.widget.ScrollEditText;
import com.zenberix.log.ZenbeRixFileLogger;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.util.OnSizeChangeScrollView;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PBFeedbackDialogFragment extends BaseMenuDialog implements View.OnClickListener, FeedbackAdapter.ISelectChangedListener, FeedbackContract.View, OnSizeChangeScrollView.OnResizeListener {
    public static final String RIGHT_MARGIN = "rightMargin";
    public static final String TAG = "PBFeedbackDialogFragment";
    private FeedbackAdapter mAdapter;
    private View mCustomFeedbackSelectorBox;
    private TextView mCustomFeedbackDesc;
    private ScrollEditText mCustomFeedbackInput;
    private Button mSubmitButton;
    private RecyclerView mFeedbackSelectors;
    private TextView mFeedbackPhoneInput;
    private FeedbackContract.Presenter mPresenter;
    private OnSizeChangeScrollView convertView;
    private int windowWidth;
    /**
     * Set when a submission is sent and cleared only in onSubmitFailed; while true,
     * updateFeedbackContentChanged keeps the submit button disabled whatever the inputs are.
     */
    private boolean mSubmitting;
    /**
     * Supplies the user number sent with the feedback; when it or its custom info is null, "0" is
     * sent instead.
     */
    private final PlayerStatusGetter statusGetter;

    public PBFeedbackDialogFragment(PlayerStatusGetter statusGetter) {
        this.statusGetter = statusGetter;
    }

    @NotNull
    @Override
    protected View getDisplayView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // When container is non-null, inflate attaches the layout to it and returns the container
        // itself, so the background colour lands on that container rather than on the layout root.
        View contentView = inflater.inflate(R.layout.wzzb_playback_dialog_feedback, container);
        contentView.setBackgroundColor(getResources().getColor(R.color.live_dialog_bg_color));
        return contentView;
    }

    @Override
    public PlayerStatusGetter getStatusGetter() {
        return statusGetter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
        mFeedbackSelectors = (RecyclerView) findViewById(R.id.feedback_selectors);
        mFeedbackSelectors.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new FeedbackAdapter(getContext());
        mFeedbackSelectors.setAdapter(mAdapter);
        mAdapter.setSelectChangedListener(this);
        mCustomFeedbackInput = (ScrollEditText) findViewById(R.id.feedback_custom_input);
        View customFeedbackLayout = findViewById(R.id.feedback_custom_layout);
        mCustomFeedbackSelectorBox = customFeedbackLayout.findViewById(R.id.feedback_selector_box);
        mCustomFeedbackDesc = (TextView) customFeedbackLayout.findViewById(R.id.feedback_desc);
        mFeedbackPhoneInput = (TextView) findViewById(R.id.feedback_phone_input);
        convertView = (OnSizeChangeScrollView) findViewById(R.id.feedback_content_view);
        mCustomFeedbackDesc.setText("其它");
        customFeedbackLayout.setOnClickListener(this);
        mSubmitButton = (Button) findViewById(R.id.feedback_submit);
        mSubmitButton.setOnClickListener(this);
        // One watcher serves both fields, so typing in either one re-runs the submit-button check.
        InputListener listener = new InputListener(this);
        mFeedbackPhoneInput.addTextChangedListener(listener);
        mCustomFeedbackInput.addTextChangedListener(listener);

        // Caps the free-text field at 100 characters; the hint template carries a %d placeholder
        // for the filter to fill.
        EditTextMaxLimitFilter filter = new EditTextMaxLimitFilter(getContext(), 100);
        filter.setHintText("不可超过%d字！");
        mCustomFeedbackInput.setFilters(new InputFilter[]{filter});

        // With no presenter yet, the field starts empty.
        mFeedbackPhoneInput.setText(mPresenter != null ? mPresenter.getPhoneNumber() : "");
        convertView.setResizeListener(this);

        // Both fields only open the external keyboard dialog, passing the input type and current
        // text; the result returns through saveInput, which routes it by that same type.
        mFeedbackPhoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.showKeyboardInput(LPConstants.InputType.FeedBack_Phone, mFeedbackPhoneInput.getText().toString());
                }
            }
        });
        mCustomFeedbackInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.showKeyboardInput(LPConstants.InputType.FeedBack_More, mCustomFeedbackInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void OnResize(int width, int height, int oldWidth, int oldHeight) {
    }


    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onDismissLoading() {

    }

    /**
     * Dismisses before showing the toast; mSubmitting is not reset because the dialog is closing.
     */
    @Override
    public void onSubmitSuccess() {
        dismissAllowingStateLoss();
        UIToastUtil.showToast(getActivity(), "反馈成功，请保持电话畅通，我们尽快与您联系");
    }

    /**
     * Does nothing until onViewCreated has bound both fields, and ignores any other input type.
     * setText fires InputListener, so the submit button is re-evaluated after each saved value.
     */
    public void saveInput(String msg, LPConstants.InputType inputType) {
        if (mFeedbackPhoneInput != null && mCustomFeedbackInput != null) {
            if (inputType == LPConstants.InputType.FeedBack_Phone) {
                mFeedbackPhoneInput.setText(msg);
            } else if (inputType == LPConstants.InputType.FeedBack_More) {
                mCustomFeedbackInput.setText(msg);
            }
        }
    }

    /**
     * Re-enables the button directly so the user can retry, and shows the message passed in.
     */
    @Override
    public void onSubmitFailed(long code, String msg) {
        mSubmitting = false;
        mSubmitButton.setEnabled(true);
        UIToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_custom_layout) {
            clickSelectedCustomFeedback();
        } else if (v.getId() == R.id.feedback_submit) {
            clickSubmit();
        }
    }

    /**
     * Flips the "other" box and its label together and shows the text field only when the row
     * becomes selected. For example, unselected turns into selected with the field VISIBLE. A
     * hidden field keeps its text, but clickSubmit ignores that text unless the box is selected.
     */
    private void clickSelectedCustomFeedback() {
        boolean selected = mCustomFeedbackSelectorBox.isSelected();
        mCustomFeedbackSelectorBox.setSelected(!selected);
        mCustomFeedbackDesc.setSelected(!selected);
        mCustomFeedbackInput.setVisibility(selected ? View.GONE : View.VISIBLE);
        updateFeedbackContentChanged();
    }

    /**
     * Both statistics calls run on every tap, before validation, so invalid attempts are counted
     * too. Each selected item's desc is followed by ";", and the free text is appended only when
     * "other" is selected and non-empty. For example, items "A" and "B" plus text "x" give
     * "A;B;其他:x".
     */
    private void clickSubmit() {
        if (mPresenter != null) {
            mPresenter.commonClick("338");
        }
        PBActionStatistics.getInstance().onClickReport(getContext(), "4817861294188544");
        String phone = String.valueOf(mFeedbackPhoneInput.getText());
        StringBuilder stringBuilder = new StringBuilder();
        List<FeedbackItem> selectedFeedback = mAdapter.getSelectedFeedback();
        for (FeedbackItem item : selectedFeedback) {
            stringBuilder.append(item.desc).append(";");
        }

        if (mCustomFeedbackSelectorBox.isSelected()) {
            String customFeedback = String.valueOf(mCustomFeedbackInput.getText());
            if (!TextUtils.isEmpty(customFeedback)) {
                stringBuilder.append("其他:").append(customFeedback);
            }
        }
        // invalidateInput returns true when the input passes. Logs are uploaded and the button is
        // locked only when a presenter exists and validation passes.
        if (mPresenter != null && invalidateInput()) {
            ZenbeRixFileLogger.getInstance().uploadLogs(null, null);
            String userId = statusGetter != null && statusGetter.getCustomInfo() != null ? statusGetter.getCustomInfo().userNumber : "0";
            mPresenter.submitFeedback(phone, userId, stringBuilder.toString(), PackageUtils.getVersionName(getActivity()));
            mSubmitting = true;
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Requires non-empty free text when "other" is selected, and a phone value of exactly 11
     * characters starting with "1". For example, a 10-character value or one starting with "2"
     * shows the phone toast and returns false. Only length and first character are checked here.
     */
    private boolean invalidateInput() {
        if (mCustomFeedbackSelectorBox.isSelected() && TextUtils.isEmpty(mCustomFeedbackInput.getText().toString())) {
            UIToastUtil.showToast(getActivity(), "请输入反馈的问题");
            return false;
        }
        if (mFeedbackPhoneInput.getText().toString().length() != 11 || !mFeedbackPhoneInput.getText().toString().startsWith("1")) {
            UIToastUtil.showToast(getActivity(), "请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onSelectChanged() {
        updateFeedbackContentChanged();
    }

    /**
     * Looser than invalidateInput: it needs a non-empty phone and at least one choice, either a
     * preset item or the "other" box. An empty free text or a malformed phone therefore still
     * enables the button and is caught only when the button is tapped.
     */
    private boolean isAllowSubmit() {
        String phone = String.valueOf(mFeedbackPhoneInput.getText());
        List<FeedbackItem> selectedFeedback = mAdapter.getSelectedFeedback();
        String customFeedback = "";
        if (mCustomFeedbackSelectorBox.isSelected()) {
            customFeedback = String.valueOf(mCustomFeedbackInput.getText());
        }

        return !TextUtils.isEmpty(phone) &&
                (mCustomFeedbackSelectorBox.isSelected() || selectedFeedback.size() > 0);
    }

    private void updateFeedbackContentChanged() {
        boolean allowSubmit = !mSubmitting && isAllowSubmit();
        mSubmitButton.setEnabled(allowSubmit);
    }

    /**
     * Holds the fragment through a WeakReference, so the watcher does not keep it reachable; once
     * the fragment is collected, text changes are ignored.
     */
    private static class InputListener implements TextWatcher {
        private WeakReference<PBFeedbackDialogFragment> mDialog;

        private InputListener(PBFeedbackDialogFragment dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final PBFeedbackDialogFragment dialog = mDialog.get();
            if (dialog == null) {
                return;
            }
            dialog.updateFeedbackContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}

/*
 * A menu dialog for reporting problems: a two-column grid of preset reasons, an "other" toggle
 * that reveals a free-text box, and a phone field. Every selection change and text edit recomputes
 * whether the submit button is enabled. Submitting validates the input, joins the chosen reasons
 * into one string and hands it to the presenter. mSubmitting keeps the button disabled until a
 * failure callback re-enables it. Taps on either text field go to the presenter's showInput, and
 * the entered text returns through saveInput.
 */
package com.baijiahulian.live.ui.feedback;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.EditTextMaxLimitFilter;
import com.baijiahulian.live.ui.viewsupport.OnSizeChangeScrollView;
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_basesdk.widget.ScrollEditText;
import com.zenberix.livecore.context.LPConstants;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class FeedbackDialogFragment extends BaseMenuDialog implements View.OnClickListener, FeedbackAdapter.ISelectChangedListener, FeedbackContract.View, OnSizeChangeScrollView.OnResizeListener {


    public static final String RIGHT_MARGIN = "rightMargin";
    private OnSizeChangeScrollView convertView;

    private RecyclerView         mFeedbackSelectors;
    private TextView             mFeedbackPhoneInput;
    private ScrollEditText       mCustomFeedbackInput;
    private Button               mSubmitButton;
    private View                 mCustomFeedbackSelectorBox;
    private TextView             mCustomFeedbackDesc;
    private FeedbackAdapter      mAdapter;
    private FeedbackContract.Presenter mPresenter;
    private int                  windowWidth;
    /**
     * True from a submit call until onSubmitFailed; while it is set, updateFeedbackContentChanged
     * keeps the button disabled whatever the input.
     */
    private boolean              mSubmitting;


    /**
     * The box's previous state drives the box, the label and the input's visibility together, so
     * the three stay in step. The custom text box shows only while "other" is selected.
     */
    private void clickSelectedCustomFeedback() {
        boolean isSelected = mCustomFeedbackSelectorBox.isSelected();
        mCustomFeedbackSelectorBox.setSelected(!isSelected);
        mCustomFeedbackDesc.setSelected(!isSelected);
        mCustomFeedbackInput.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        updateFeedbackContentChanged();
    }

    /**
     * The click is reported before validation, so it is reported even when the input is rejected.
     */
    private void clickSubmit() {
        if (mPresenter != null) {
            mPresenter.commonClickReport("338");
        }
        StringBuilder content = new StringBuilder();
        String number = String.valueOf(mFeedbackPhoneInput.getText());
        List<FeedbackItem> feedbackItems = mAdapter.getSelectedFeedback();
        // Example: selected reasons "A" and "B" plus custom text "xyz" give "A;B;" followed by the
        // other-label prefix and "xyz". Custom text is added only while "other" is selected and
        // the text is non-empty.
        for (FeedbackItem feedbackItem : feedbackItems) {
            content.append(feedbackItem.desc).append(";");
        }
        if (mCustomFeedbackSelectorBox.isSelected()) {
            String customFeedback = String.valueOf(mCustomFeedbackInput.getText());
            if (!TextUtils.isEmpty(customFeedback)) {
                content.append("其他:").append(customFeedback);
            }
        }
        // The button is disabled right after handing off, so a second tap cannot send a duplicate
        // request while one is in flight.
        if (mPresenter != null && invalidateInput()) {
            mPresenter.submitFeedback(number, content.toString());
            mSubmitting = true;
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Returns true when the input is acceptable, and shows a toast for only the first rule that
     * fails. First, if "other" is selected, its text must be non-empty. Second, the phone text
     * must be exactly 11 characters and start with "1": 10 characters, or a leading "2", fails.
     */
    private boolean invalidateInput() {
        boolean isInvalidate = true;
        if (isInvalidate && mCustomFeedbackSelectorBox.isSelected()) {
            if (TextUtils.isEmpty(mCustomFeedbackInput.getText().toString())) {
                UIToastUtil.showToast(getActivity(), "请输入反馈的问题");
                isInvalidate = false;
            }
        }

        if (isInvalidate && (mFeedbackPhoneInput.getText().toString().length() != 11 || !mFeedbackPhoneInput.getText().toString().startsWith("1"))) {
            UIToastUtil.showToast(getActivity(), "请输入正确的手机号");
            isInvalidate = false;
        }
        return isInvalidate;
    }

    /**
     * Gates only the button state and is looser than the submit check: the phone text must be
     * non-empty, and either "other" or at least one preset must be selected. The custom text and
     * the phone format are checked only on submit.
     */
    private boolean isAllowSubmit() {
        String number = String.valueOf(mFeedbackPhoneInput.getText());
        List<FeedbackItem> feedbackItems = mAdapter.getSelectedFeedback();

        String customFeedback = "";
        if (mCustomFeedbackSelectorBox.isSelected()) {
            customFeedback = String.valueOf(mCustomFeedbackInput.getText());
        }

        return !TextUtils.isEmpty(number) && (mCustomFeedbackSelectorBox.isSelected() || feedbackItems.size() > 0);
    }

    private void updateFeedbackContentChanged() {
        mSubmitButton.setEnabled(!mSubmitting && isAllowSubmit());
    }

    @NotNull
    @Override
    protected View getDisplayView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.dialog_feedback, container);
        view.setBackgroundColor(getResources().getColor(R.color.live_dialog_bg_color));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The adapter and its listener are set up before the text watcher is attached, because the
        // watcher calls updateFeedbackContentChanged, which reads mAdapter.
        mFeedbackSelectors = (RecyclerView) findViewById(R.id.feedback_selectors);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mFeedbackSelectors.setLayoutManager(manager);
        mAdapter = new FeedbackAdapter(getContext());

        mFeedbackSelectors.setAdapter(mAdapter);
        mAdapter.setSelectChangedListener(this);

        mCustomFeedbackInput = (ScrollEditText) findViewById(R.id.feedback_custom_input);

        View customFeedbackLayout = findViewById(R.id.feedback_custom_layout);
        mCustomFeedbackSelectorBox = customFeedbackLayout.findViewById(R.id.feedback_selector_box);
        mCustomFeedbackDesc = (TextView) customFeedbackLayout.findViewById(R.id.feedback_desc);
        mFeedbackPhoneInput = (TextView) findViewById(R.id.feedback_phone_input);
        convertView =  (OnSizeChangeScrollView)findViewById(R.id.feedback_content_view);

        mCustomFeedbackDesc.setText("其它");
        customFeedbackLayout.setOnClickListener(this);
        mSubmitButton = (Button) findViewById(R.id.feedback_submit);
        mSubmitButton.setOnClickListener(this);

        // One watcher serves both fields, and its weak reference keeps the fragment from being
        // held by the text views.
        InputListener watcher = new InputListener(this);
        mFeedbackPhoneInput.addTextChangedListener(watcher);
        mCustomFeedbackInput.addTextChangedListener(watcher);

        // Limits the custom feedback to 100 characters and uses the format string for the
        // over-limit hint.
        EditTextMaxLimitFilter filter = new EditTextMaxLimitFilter(getContext(), 100);
        filter.setHintText("不可超过%d字！");
        mCustomFeedbackInput.setFilters(new InputFilter[]{filter});

        // Runs after the watcher and mSubmitButton are set up, so the setText call fires
        // onTextChanged and sets the initial button state. The presenter must be attached before
        // this point, or the field starts empty.
        mFeedbackPhoneInput.setText(mPresenter != null ? mPresenter.getPhoneNumber() : "");
        convertView.setResizeListener(this);
        mFeedbackPhoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.showInput(LPConstants.InputType.FeedBack_Phone, mFeedbackPhoneInput.getText().toString());
                }
            }
        });

        mCustomFeedbackInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.showInput(LPConstants.InputType.FeedBack_More, mCustomFeedbackInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the "other" row and the submit button register this fragment as their click
        // listener.
        if (v.getId() == R.id.feedback_custom_layout) {
            clickSelectedCustomFeedback();
        } else if (v.getId() == R.id.feedback_submit) {
            clickSubmit();
        }
    }

    @Override
    public void onSelectChanged() {
        updateFeedbackContentChanged();
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void onSubmitSuccess() {
        // mSubmitting is not reset here because the dialog is dismissed.
        dismissAllowingStateLoss();
        UIToastUtil.showToast(getActivity(), "反馈成功，请保持电话畅通，我们尽快与您联系");
    }

    @Override
    public void onSubmitFailed(long errorCode, String errorMessage) {
        mSubmitting = false;
        // The button is re-enabled directly rather than through isAllowSubmit, so it stays
        // clickable even if the input has changed since.
        mSubmitButton.setEnabled(true);
        UIToastUtil.showToast(getActivity(), errorMessage);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onDismissLoading() {

    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void saveInput(String text, LPConstants.InputType type) {
        // Does nothing before the views exist. setText also fires the watcher, so the button state
        // follows text that comes back from the keyboard input. Input types other than the two
        // feedback ones are ignored.
        if (mFeedbackPhoneInput != null && mCustomFeedbackInput != null) {
            if (type == LPConstants.InputType.FeedBack_Phone) {
                mFeedbackPhoneInput.setText(text);
            } else if (type == LPConstants.InputType.FeedBack_More) {
                mCustomFeedbackInput.setText(text);
            }
        }
    }

    @Override
    public void showDialogFragment(Fragment dialogFragment) {
        if (dialogFragment == null) return ;
        if (!(getContext() instanceof AppCompatActivity)) return;
        // The tag is the class simple name plus the hashCode, so the same instance is not added
        // twice. executePendingTransactions makes the add take effect immediately instead of later
        // on the main thread. Nothing happens unless the context is an AppCompatActivity.
        if (!dialogFragment.isAdded() && ((AppCompatActivity) getContext()).getSupportFragmentManager().findFragmentByTag(dialogFragment.getClass().getSimpleName() + dialogFragment.hashCode()) == null) {
            ((AppCompatActivity) getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialogFragment, dialogFragment.getClass().getSimpleName() + dialogFragment.hashCode())
                    .commitAllowingStateLoss();
            ((AppCompatActivity) getContext()).getSupportFragmentManager().executePendingTransactions();
        }
    }

    private static class InputListener implements TextWatcher {

        private WeakReference<FeedbackDialogFragment> mDialog;

        private InputListener(FeedbackDialogFragment dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the update once the fragment has been garbage-collected.
            FeedbackDialogFragment dialog = mDialog.get();
            if (null == dialog) return;
            dialog.updateFeedbackContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

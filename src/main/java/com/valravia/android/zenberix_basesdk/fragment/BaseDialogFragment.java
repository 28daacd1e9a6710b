package com.valravia.android.zenberix_basesdk.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valravia.android.zenberix_basesdk.databinding.DialogBaseBinding;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;

/**
 * Base of the SDK's dialog fragments; WzzbBaseActivity.showDialogFragment adds them.
 * The dialog is the frame of dialog_base (a title bar over a content area); the subclass gives
 * its content layout (getLayoutId), finds its views in contentView during init, and may change
 * the window's place and size in setWindowParams.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View contentView;
    private DialogBaseBinding baseBinding;
    private boolean backgroundHidden;
    private String dialogTag;

    protected abstract int getLayoutId();

    /** Called once the content view exists; arguments are getArguments(). */
    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    /** Called when the dialog goes away. */
    protected void onDialogDismiss() {
    }

    /** The window's layout: centred, wrapping its content, unless a subclass places it. */
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseBinding = DialogBaseBinding.inflate(inflater, container, false);
        baseBinding.dialogBaseProgressBar.setVisibility(View.GONE);
        baseBinding.dialogBaseEdit.setVisibility(View.GONE);
        contentView = inflater.inflate(getLayoutId(), baseBinding.dialogBaseContent, false);
        baseBinding.dialogBaseContent.addView(contentView);
        init(savedInstanceState, getArguments());
        return baseBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            window.setAttributes(params);
            if (backgroundHidden) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismiss();
    }

    /** The tag the live room shows this dialog under (its fragment-manager tag). */
    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }

    /** Shows this text in the title bar. */
    public BaseDialogFragment title(String title) {
        if (baseBinding != null) {
            baseBinding.dialogBaseTitle.setText(title);
        }
        return this;
    }

    /** The dialog shows without its title bar. */
    public BaseDialogFragment hideTitleBar() {
        if (baseBinding != null) {
            baseBinding.dialogBaseTitleContainer.setVisibility(View.GONE);
            baseBinding.dialogBaseTitle.setVisibility(View.GONE);
            baseBinding.dialogBaseEdit.setVisibility(View.GONE);
        }
        return this;
    }

    /** The window gets no background of its own (the content draws it). */
    public BaseDialogFragment hideBackground() {
        backgroundHidden = true;
        return this;
    }

    /** Background colour of the content area. */
    public BaseDialogFragment contentBackgroundColor(int color) {
        if (baseBinding != null) {
            baseBinding.dialogBaseContent.setBackgroundColor(color);
        }
        return this;
    }

    private BasePresenter basePresenter;

    /** Shows the title bar's edit button with this text. */
    public BaseDialogFragment editText(String text) {
        if (baseBinding != null) {
            baseBinding.dialogBaseEdit.setText(text);
            baseBinding.dialogBaseEdit.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** Text colour of the edit button. */
    public BaseDialogFragment editColor(int color) {
        if (baseBinding != null) {
            baseBinding.dialogBaseEdit.setTextColor(color);
        }
        return this;
    }

    /** What a tap on the edit button does; null makes it do nothing. */
    public BaseDialogFragment editClick(View.OnClickListener listener) {
        if (baseBinding != null) {
            baseBinding.dialogBaseEdit.setOnClickListener(listener);
            baseBinding.dialogBaseEdit.setClickable(listener != null);
        }
        return this;
    }

    /** Whether the edit button is offered at all (hidden when false). */
    public BaseDialogFragment editable(boolean editable) {
        if (baseBinding != null) {
            baseBinding.dialogBaseEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /** Whether the dialog may stack over the others (shown under its own class-and-hash tag); a dialog that may overrides this. */
    public boolean isOverridePop() {
        return false;
    }

    /** The tag a dialog that does not stack is shown under: one per class. */
    public String getDialogTag() {
        return getClass().getSimpleName();
    }

    /** A presenter subscribed while the dialog shows and destroyed with it. */
    protected void setBasePresenter(BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (basePresenter != null) basePresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (basePresenter != null) basePresenter.unSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) basePresenter.destroy();
        basePresenter = null;
    }
}

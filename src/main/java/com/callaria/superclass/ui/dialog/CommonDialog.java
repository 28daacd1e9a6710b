/*
 * Confirmation dialog with a title, a message, two buttons and a close icon. Its text, colours and
 * button visibility are stored through setters and copied into the views in onCreate, which runs
 * when the dialog is first shown. After that, most setters only update fields, so calling them has
 * no visible effect. The two buttons dismiss the dialog and report Ok or Cancel to the listener.
 * An attachment flag makes dismiss a no-op whenever the window is not attached.
 */
package com.callaria.superclass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.ui.R;

public class CommonDialog extends Dialog {

    /**
     * Decides in onCreate whether the cancel button view and the divider are shown.
     */
    private boolean primaryButtonEnabled = true;
    /**
     * When true, every detach from the window reports Cancel to the listener, however the dialog
     * was closed.
     */
    private boolean autoCancelEnabled = false;
    private OnCommonDialogClickListener clickListener;
    private ImageView closeButton;

    private TextView titleView;
    private TextView messageView;
    private CharSequence titleText;
    private CharSequence messageText;
    private TextView okButton;
    private TextView cancelButton;
    private CharSequence negativeButtonText;
    private CharSequence positiveButtonText;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, and read by dismiss.
     */
    private boolean attached;
    private View dividerLine;
    /**
     * These three hold colour resource ids. Zero, the default, means no colour was set, and
     * onCreate skips it.
     */
    private int titleColor;
    private int positiveColor;
    private int negativeColor;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonDialog(Context context, boolean cancelable,
        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Calling dismiss before the window is attached, or after it has been detached, does nothing.
     */
    public void dismiss() {
        if (attached) {
            super.dismiss();
        }
    }

    public void enableAutoCancel(boolean autoCancelEnabled) {
        this.autoCancelEnabled = autoCancelEnabled;
    }

    public TextView getDialogMessage() {
        return messageView;
    }

    @Override
    public void onAttachedToWindow() {
        // The flag is set before super runs, so a dismiss issued from within attachment handling
        // is not ignored.
        this.attached = true;
        super.onAttachedToWindow();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found below exist only from this point on. Before the first show, setters that
        // touch views find them null.
        setContentView(R.layout.dialog_custom_layout);
        titleView = findViewById(R.id.custom_dialog_title);
        messageView = findViewById(R.id.custom_dialog_message);
        okButton = findViewById(R.id.customer_dialog_ok);
        cancelButton = findViewById(R.id.customer_dialog_cancel);
        dividerLine = findViewById(R.id.customer_dialog_line);
        closeButton = findViewById(R.id.iv_close);
        // The close icon only dismisses and does not call the listener directly. A Cancel can
        // still come from onDetachedFromWindow when auto-cancel is on.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (CommonDialog.this.isShowing()) {
                    CommonDialog.this.dismiss();
                }
            }
        });
        findViewById(R.id.customer_dialog_cancel)
            .setOnClickListener(new android.view.View.OnClickListener() {
                // The dialog dismisses first and then reports Cancel. When auto-cancel is on, the
                // listener may also get Cancel from the detach.
                public void onClick(View view) {
                    if (CommonDialog.this.isShowing()) {
                        CommonDialog.this.dismiss();
                    }
                    if (clickListener != null) {
                        clickListener.onCommonDialogClick(CommonDialogClickType.Cancel);
                    }
                }
            });
        findViewById(R.id.customer_dialog_ok)
            .setOnClickListener(new android.view.View.OnClickListener() {
                // The dialog dismisses first and then reports Ok. When auto-cancel is on, the
                // detach caused by this dismiss also reports Cancel to the same listener.
                public void onClick(View view) {
                    if (CommonDialog.this.isShowing()) {
                        CommonDialog.this.dismiss();
                    }
                    if (clickListener != null) {
                        clickListener.onCommonDialogClick(CommonDialogClickType.Ok);
                    }
                }
            });
        // A null or empty title hides the title view entirely instead of leaving an empty line.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(messageText);
        }
        // The stored negative text is written to okButton and the positive text to cancelButton.
        // Empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            okButton.setText(negativeButtonText);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            cancelButton.setText(positiveButtonText);
        }
        // Hiding the cancel view also hides the divider, so no stray separator is left beside the
        // single remaining button.
        if (primaryButtonEnabled) {
            cancelButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        //设置字体颜色
        if (titleColor > 0) {
            titleView.setTextColor(getContext().getResources().getColor(titleColor));
        }
        if (negativeColor > 0) {
            okButton.setTextColor(getContext().getResources().getColor(negativeColor));
        }
        if (positiveColor > 0) {
            cancelButton.setTextColor(getContext().getResources().getColor(positiveColor));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs on every detach, including after an Ok click, whenever auto-cancel is on and a
        // listener is set.
        if (autoCancelEnabled && clickListener != null) {
            clickListener.onCommonDialogClick(CommonDialogClickType.Cancel);
        }
        this.attached = false;
        super.onDetachedFromWindow();
    }

    public void setClickListener(OnCommonDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Ids of zero or below are ignored. For example, setMessage(0) leaves any earlier message in
     * place.
     */
    public void setMessage(int message) {
        if (message > 0) {
            setMessage(getContext().getResources().getString(message));
        }
    }

    public void setNegativeButtonText(CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        // Unlike the other colour setters, this one also applies the colour at once if onCreate
        // has already run.
        if (okButton != null) {
            okButton.setTextColor(getContext().getResources().getColor(negativeColor));
        }
    }

    public void setPositiveButtonEnable(boolean enable) {
        this.primaryButtonEnabled = enable;
    }

    public void setPositiveButtonText(CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
    }

    /**
     * 显示关闭按钮
     */
    public void setShowCloseBtn() {
        // closeButton exists only after onCreate, so calling this before the first show has no
        // effect.
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int title) {
        // There is no guard here for a zero id. An unknown id makes getString throw
        // Resources.NotFoundException.
        setTitle(getContext().getResources().getString(title));
    }

    public void setTitleColorId(int titleColorId) {
        this.titleColor = titleColorId;
    }

    public void setUseRichText(Boolean richText) {
        // Renders the stored message as HTML. It needs the views created and a non-null message,
        // otherwise toString throws. A null Boolean argument throws when it is unboxed.
        if (richText && this.messageView != null) {
            messageView.setText(Html.fromHtml(messageText.toString()));
        }
    }

    public void show() {
        super.show();
    }

    public void setMessage(CharSequence message) {
        // The message is only stored and is shown when onCreate next runs.
        this.messageText = message;
    }

    public void setNegativeButtonText(int negativeButtonText) {
        setNegativeButtonText(getContext().getResources().getString(negativeButtonText));
    }

    public void setPositiveButtonText(int positiveButtonText) {
        setPositiveButtonText(getContext().getResources().getString(positiveButtonText));
    }

    public void setTitle(CharSequence title) {
        this.titleText = title;
    }

    public interface OnCommonDialogClickListener {

        void onCommonDialogClick(CommonDialogClickType clickType);
    }

    public interface OnCommonDialogWithIDClickListener {

        void onCommonDialogClick(CommonDialogClickType clickType, int selectValue);
    }

    /**
     * Within this class, Cancel comes from the cancel button or from the detach, and Ok from the
     * ok button.
     */
    public enum CommonDialogClickType {
        Cancel, Ok, Satisfied, Unsatisfied
    }
}

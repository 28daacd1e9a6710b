/*
 * A confirmation dialog with a title, a message and up to two buttons. Setters only store values
 * in fields, and onCreate reads them to fill the views when the dialog is first shown, so settings
 * must be made before show. setNegativeColor is the one setter that also updates a view that
 * already exists. Either button dismisses the dialog and then passes a click type to the listener:
 * dialogNegative reports Ok and dialogPositive reports Cancel. dismiss is ignored while the window
 * is not attached, and a detach can report Cancel when auto cancel is on.
 */
package com.valravia.android.zenberix_basesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.R;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.valravia.android.zenberix_basesdk.util.LiveViewHelperKt;

public class CommonDialog extends Dialog {
    private TextView dialogTitle;
    private TextView dialogMessage;
    private TextView dialogNegative;
    private TextView dialogPositive;
    private View dialogLine;
    private OnCommonDialogClickListener clickListener;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    /**
     * -1 means no margin was set; onCreate applies the value only when it is above zero.
     */
    private int negativeMarginHorizontal = -1;
    /**
     * Color resource IDs; zero, the default, keeps the colors the layout defines.
     */
    private int mTitleColorId, mNegativeColorId, mPositiveColorId;
    /**
     * When false, onCreate hides both the positive button and the divider line.
     */
    private boolean positiveButtonEnable = true;
    //是否在从窗口移除时回调Cancel，见onDetachedFromWindow
    private boolean enableAutoCancel = false;

    /**
     * True from onAttachedToWindow until onDetachedFromWindow. dismiss checks it, so calls made
     * before attach or after detach do nothing.
     */
    private boolean isAttachWindow = false;

    private ImageView ivClose;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns null without creating a dialog when the context is an Activity that is finishing;
     * any other context is used as it is. The button IDs are resolved to strings at once, so an
     * invalid ID throws Resources.NotFoundException here.
     */
    public static CommonDialog show(Context context, String title, String message, int negativeButtonTextResId,
                                    int positiveButtonTextResId, OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeButtonTextResId);
        dialog.setPositiveButtonText(positiveButtonTextResId);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    public static CommonDialog show(Context context, String title, String message, String negativeButtonText,
                                    String positiveButtonText, OnCommonDialogClickListener clickListener) {
        // This overload returns null whenever LiveViewHelperKt.checkPageSafe reports false for the
        // context.
        if (!LiveViewHelperKt.checkPageSafe(context)) {
            return null;
        }

        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeButtonText);
        dialog.setPositiveButtonText(positiveButtonText);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows only a message and one button. The confirm text goes on the negative button, which
     * reports Ok, and the positive button and line are hidden. That button gets a margin on each
     * side from DisplayUtils.dip2px(context, 40.0F). Returns null when checkPageSafe fails, and
     * with a null listener a click only dismisses.
     */
    public static CommonDialog showSingle(Context context, String message, String confirmText,
                                          boolean cancelable, @Nullable OnCommonDialogClickListener listener) {
        if (!LiveViewHelperKt.checkPageSafe(context)) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(confirmText);
        dialog.setCancelable(cancelable);
        dialog.setPositiveButtonEnable(false);
        dialog.setNegativeMarginHorizontal(DisplayUtils.dip2px(context, 40.0F));
        if (listener != null) {
            dialog.setClickListener(listener);
        }
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        // Skips super.dismiss when the window is not attached, so a dismiss before the window
        // attaches, or a repeat after detach, is ignored.
        if (isAttachWindow) {
            super.dismiss();
        }
    }

    /***
     * 设置为true时, 对话框从窗口移除时会回调Cancel
     * @param b
     */
    public void enableAutoCancel(boolean b) {
        this.enableAutoCancel = b;
    }


    public TextView getDialogMessage() {
        return dialogMessage;
    }

    @Override
    public void onAttachedToWindow() {
        isAttachWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_layout);
        dialogTitle = findViewById(R.id.custom_dialog_title);
        dialogMessage = findViewById(R.id.custom_dialog_message);
        dialogNegative = findViewById(R.id.customer_dialog_ok);
        dialogPositive = findViewById(R.id.customer_dialog_cancel);
        dialogLine = findViewById(R.id.customer_dialog_line);
        ivClose = findViewById(R.id.iv_close);
        // The close button only dismisses and calls no listener. With enableAutoCancel on, the
        // detach that follows still reports Cancel.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    CommonDialog.this.dismiss();
                }
            }
        });
        dialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so with enableAutoCancel on the detach
                // callback can report Cancel in addition to this click's type.
                if (isShowing()) {
                    CommonDialog.this.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onCommonDialogClick(CommonDialogClickType.Cancel);
                }
            }
        });
        dialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    CommonDialog.this.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onCommonDialogClick(CommonDialogClickType.Ok);
                }
            }
        });

        // A null or empty title hides the title view instead of leaving a blank line; the message
        // is handled the same way.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialogMessage.setVisibility(View.GONE);
        } else {
            dialogMessage.setText(message);
        }

        // Empty text keeps whatever label the layout gives the button.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            dialogNegative.setText(negativeButtonText);
        }
        // The same value is written to both the left and the right margin. It applies only when
        // the button's layout params support margins.
        if (negativeMarginHorizontal > 0) {
            ViewGroup.LayoutParams layoutParams = dialogNegative.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = negativeMarginHorizontal;
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = negativeMarginHorizontal;
                dialogNegative.setLayoutParams(layoutParams);
            }
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            dialogPositive.setText(positiveButtonText);
        }

        if (positiveButtonEnable) {
            dialogPositive.setVisibility(View.VISIBLE);
            dialogLine.setVisibility(View.VISIBLE);
        } else {
            dialogPositive.setVisibility(View.GONE);
            dialogLine.setVisibility(View.GONE);
        }

        // The stored values are treated as color resource IDs and resolved with getColor. A value
        // that is not a resource ID throws Resources.NotFoundException.
        if (mTitleColorId > 0) {
            dialogTitle.setTextColor(getContext().getResources().getColor(mTitleColorId));
        }

        if (mNegativeColorId > 0) {
            dialogNegative.setTextColor(getContext().getResources().getColor(mNegativeColorId));
        }

        if (mPositiveColorId > 0) {
            dialogPositive.setTextColor(getContext().getResources().getColor(mPositiveColorId));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Fires on every detach while enabled and a listener is set, whatever caused the detach.
        if (enableAutoCancel && clickListener != null) {
            clickListener.onCommonDialogClick(CommonDialogClickType.Cancel);
        }
        isAttachWindow = false;
        super.onDetachedFromWindow();
    }

    public void setClickListener(OnCommonDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * IDs of zero or below are ignored here. setTitle, setNegativeButtonText and
     * setPositiveButtonText instead resolve any ID and throw on an invalid one.
     */
    public void setMessage(int messageId) {
        if (messageId <= 0) {
            return;
        }
        setMessage(getContext().getResources().getString(messageId));
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setNegativeButtonText(int textId) {
        setNegativeButtonText(getContext().getResources().getString(textId));
    }

    public void setNegativeButtonText(CharSequence negativeText) {
        this.negativeButtonText = negativeText;
    }


    /**
     * Unlike the other color setters, this also recolors the button right away when onCreate has
     * already run.
     */
    public void setNegativeColor(int color) {
        this.mNegativeColorId = color;
        if (dialogNegative != null) {
            dialogNegative.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * onCreate uses this pixel value for both horizontal margins of the negative button, not only
     * the right one.
     */
    public void setNegativeMarginHorizontal(int rightMargin) {
        this.negativeMarginHorizontal = rightMargin;
    }

    public void setPositiveButtonEnable(boolean enable) {
        positiveButtonEnable = enable;
    }

    public void setPositiveButtonText(int textId) {
        setPositiveButtonText(getContext().getResources().getString(textId));
    }

    public void setPositiveButtonText(CharSequence positiveText) {
        this.positiveButtonText = positiveText;
    }

    public void setPositiveColor(int color) {
        this.mPositiveColorId = color;
    }

    /**
     * ivClose is null until onCreate runs, so this does nothing before the dialog has been shown.
     */
    public void setShowCloseBtn() {
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getResources().getString(titleId));
    }

    /**
     * Only stores the title for the dialog's own title view; Dialog.setTitle is not called, so the
     * window title is not updated.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleColorId(int color) {
        this.mTitleColorId = color;
    }

    public enum CommonDialogClickType {
        Cancel, Ok, Satisfied, Unsatisfied
    }

    /**
     * Receives the click type; the buttons in this class send only Ok and Cancel.
     */
    public interface OnCommonDialogClickListener {
        void onCommonDialogClick(CommonDialogClickType type);
    }

    public interface OnCommonDialogWithIDClickListener {
        void onCommonDialogClick(CommonDialogClickType type, int id);
    }

    @Override
    public void show() {
        super.show();
    }
}

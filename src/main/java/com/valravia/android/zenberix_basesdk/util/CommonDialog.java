/*
 * A confirm dialog built on BaseDialog. Callers chain title, content, button texts, single- or
 * double-button mode and a listener, then show it. Apart from cancelAble, the setters only store
 * values; initView, called from BaseDialog.onCreate, applies them to the views. It hides the title
 * or content when its text is null and hides the button row that is not used. Clicks report to the
 * AlertListener and dismiss the dialog, and the listener is cleared when the window detaches.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.R;

public class CommonDialog extends BaseDialog {

    /**
     * False by default, so the two-button row is shown unless singleSelect is called.
     */
    private boolean isSingleSelect;
    private TextView clickOk;
    private TextView clickCancel;
    private TextView mTitle;
    private TextView mContent;
    private String title;
    private String content;
    private String negativeText;
    private String positiveText;
    /**
     * Null until setAlertListener is called, and set back to null by onDestroy.
     */
    private AlertListener listener;
    private TextView singleClick;
    private String singleText;
    private LinearLayout singleSelect;
    private LinearLayout doubleSelect;

    public interface AlertListener extends BaseDialogListener {
    }

    private CommonDialog(@NonNull Context context) {
        super(context);
    }

    @NonNull
    public static CommonDialog getInstance(Context context) {
        return new CommonDialog(context);
    }

    /**
     * 控制Dialog是否可以被取消
     * @param cancelAble 是否可以被取消
     */
    public CommonDialog cancelAble(boolean cancelAble){
        // This applies to the dialog right away, unlike the other setters, which wait for
        // initView.
        if(cancelAble){
            setCanceledOnTouchOutside(true);
        } else {
            setCanceledOnTouchOutside(false);
        }
        return this;
    }

    /**
     * 设置Dialog主要内容
     * @param content 内容
     */
    public CommonDialog content(String content){
        this.content = content;
        return this;
    }

    /**
     * 设置Dialog双选按钮
     * @param negativeName 左侧按钮名称
     * @param positiveName 右侧按钮名称
     */
    public CommonDialog doubleSelect(String negativeName ,String positiveName){
        this.negativeText = negativeName;
        this.positiveText = positiveName;
        // This switches back to two buttons even after singleSelect, so whichever mode call comes
        // last wins.
        this.isSingleSelect = false;
        return this;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_dialog;
    }

    @Override
    public void initView() {
        mTitle = (TextView) fvbId(R.id.zenberix_common_dialog_title);
        mContent = (TextView) fvbId(R.id.zenberix_common_dialog_content);
        clickOk  = findViewById(R.id.zenberix_common_dialog_ok);
        clickCancel = findViewById(R.id.zenberix_common_dialog_cancel);
        singleClick = findViewById(R.id.text_single);
        singleSelect = findViewById(R.id.layout_single);
        doubleSelect = findViewById(R.id.layout_double);

        // Only null hides a view; an empty string keeps it visible but blank.
        if(content != null){
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }

        if(title != null){
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // In single mode the two-button row is hidden, and only singleText and its click handler
        // are set.
        if(isSingleSelect){
            doubleSelect.setVisibility(View.GONE);
            singleClick.setText(singleText);
            singleClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the dialog dismisses only when a listener is set; with no listener, the
                    // single button does nothing.
                    if(listener != null){
                        listener.ok();
                        dismiss();
                    }
                }
            });
        } else {
            singleSelect.setVisibility(View.GONE);

            // A null text leaves the button blank.
            clickCancel.setText(negativeText);
            clickOk.setText(positiveText);

            clickOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.ok();
                    }
                    // Unlike the single button, both of these buttons dismiss the dialog whether
                    // or not a listener is set.
                    dismiss();
                }
            });

            clickCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.cancel();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置Dialog左侧按钮名称
     * @param negativeText 左侧按钮名称
     */
    public CommonDialog negativeText(String negativeText){
        this.negativeText = negativeText;
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener on detach means clicks that arrive later cannot reach it.
        this.listener = null;
    }

    public CommonDialog positiveText(String positiveText){
        this.positiveText = positiveText;
        return this;
    }

    public CommonDialog setAlertListener(AlertListener listener){
        this.listener = listener;
        return this;
    }

    public CommonDialog singleSelect(String text){
        // This also records the button text that initView applies in single mode.
        this.isSingleSelect = true;
        this.singleText = text;
        return this;
    }

    public CommonDialog title(String title){
        this.title = title;
        return this;
    }

}

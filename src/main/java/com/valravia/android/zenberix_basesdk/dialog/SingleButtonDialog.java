/*
 * A one-button alert whose chained setters store the title, content, button text and listener and
 * return the dialog. onCreate sets the layout, makes the window background transparent and blocks
 * cancel on an outside touch. It then calls initView, which applies the stored values, so they
 * must be set before the first show. Pressing the button calls the listener first and then
 * dismisses.
 */
package com.valravia.android.zenberix_basesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.R;

public class SingleButtonDialog extends Dialog {

    private String content, title, buttonText;
    private TextView tvOk, tvTitle, tvContent;
    private AlertListener listener;

    public SingleButtonDialog(@NonNull Context context) {
        super(context);
    }

    public SingleButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface AlertListener {
        void ok();
    }

    public static SingleButtonDialog getInstance(Context context) {
        return new SingleButtonDialog(context);
    }

    private void initView() {
        tvOk = findViewById(R.id.tv_ok);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);


        tvOk.setOnClickListener(view -> {
            if (listener != null) {
                listener.ok();
            }
            this.dismiss();
        });

        // Only null hides the title or content view; an empty string leaves an empty view that is
        // still visible.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // A null button text keeps the label from the layout.
        if (buttonText != null) {
            tvOk.setText(buttonText);
        }
    }

    public SingleButtonDialog content(String content) {
        this.content = content;
        return this;
    }

    public SingleButtonDialog title(String title) {
        this.title = title;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_button);
        if (getWindow() != null) {
            // A ColorDrawable of 0 is fully transparent, so the layout's own background shapes the
            // dialog.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is cleared on detach, so a dialog shown again needs setAlertListener called
        // again before its button reports anything.
        listener = null;
    }

    public SingleButtonDialog setAlertListener(AlertListener alertListener) {
        listener = alertListener;
        return this;
    }

    public SingleButtonDialog setButtonText(String txt) {
        buttonText = txt;
        return this;
    }


}

/*
 * Shows a prompt dialog from the dialog_stream_guide_open layout, with an optional title, body and
 * button text given through chained setters before it is shown. onCreate inflates the layout,
 * makes the window background transparent and calls initView. initView copies the stored strings
 * into the views and wires the two clickable views to the AlertListener; each click then dismisses
 * the dialog. The listener is dropped when the window detaches.
 */
package com.valravia.android.zenberix_basesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.R;

public class StreamGuideOpenDialog extends Dialog {
    private TextView tvOk, tvTitle, tvContent;
    private ImageView ivClose;
    private String title, content, buttonText;
    private StreamGuideOpenDialog.AlertListener listener;

    /**
     * Builds a new dialog on every call; no instance is kept or reused.
     */
    public static StreamGuideOpenDialog getInstance(Context context) {
        return new StreamGuideOpenDialog(context);
    }

    public StreamGuideOpenDialog(@NonNull Context context) {
        super(context);
    }

    public StreamGuideOpenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs only from onCreate, so it reads title, content and buttonText once; values set after
     * the dialog is first shown never reach the views.
     */
    private void initView() {
        tvOk = findViewById(R.id.tv_ok);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ivClose = findViewById(R.id.iv_close);

        //确定
        tvOk.setOnClickListener((v) ->{
            if (this.listener != null) {
                listener.onOpen();
            }
            this.dismiss();
        });

        //关闭
        ivClose.setOnClickListener((v) -> {
            if (this.listener != null) {
                listener.onClose();
            }
            this.dismiss();
        });

        // A null title or content hides that view entirely, while a null button text leaves the
        // layout's own label in place.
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
        if(buttonText != null){
            tvOk.setText(buttonText);
        }
    }

    public StreamGuideOpenDialog title(String title) {
        this.title = title;
        return this;
    }

    public StreamGuideOpenDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_stream_guide_open);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; cancelable is left unchanged, so the back key can
        // still dismiss the dialog without calling either listener method.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public interface AlertListener {
        void onOpen();
        void onClose();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on, clicks reach no callback until setAlertListener is called again.
        this.listener = null;
    }

    public StreamGuideOpenDialog setAlertListener(StreamGuideOpenDialog.AlertListener alertListener) {
        this.listener = alertListener;
        return this;
    }

    public StreamGuideOpenDialog setButtonText(String buttonText){
        this.buttonText = buttonText;
        return this;
    }
}

/*
 * Shows a permission guide dialog with an optional title and body and a confirm label, and
 * forwards the user's confirm or cancel tap to an AlertListener. The chained setters must run
 * before the dialog is first shown, because onCreate reads the fields once. The listener is
 * dropped when the dialog leaves its window.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.R;

/**
 * 权限引导弹框
 */
public class PermissionGuideDialog extends Dialog {
    private TextView tvOk;
    private ImageView ivCancel;
    private TextView tvContent;
    private TextView tvTitle;

    private String title;
    private String content;
    private String positiveText;

    private AlertListener listener;

    public PermissionGuideDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns a new dialog on every call, not a shared instance.
     */
    public static PermissionGuideDialog getInstance(Context context) {
        return new PermissionGuideDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_guide);
        //设置window背景
        if (getWindow() != null) {
            // Replaces the window background with a fully transparent color, so only the layout's
            // own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        initView();
    }

    private void initView() {
        tvOk = findViewById(R.id.permission_guide_ok);
        ivCancel = findViewById(R.id.permission_guide_cancel);
        tvTitle = findViewById(R.id.permission_guide_title);
        tvContent = findViewById(R.id.permission_guide_content);

        // Each button notifies the listener first and then dismisses, so the listener runs while
        // the dialog is still showing.
        tvOk.setOnClickListener(view -> {
            if (listener != null) {
                listener.ok();
            }
            dismiss();
        });
        ivCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        });

        // A null title or content hides its view; a null positiveText keeps the label from the
        // layout.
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
        if (positiveText != null) {
            tvOk.setText(positiveText);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, taps report nothing unless setAlertListener is called again before the
        // next show.
        listener = null;
    }

    public PermissionGuideDialog positiveText(String text) {
        positiveText = text;
        return this;
    }

    public PermissionGuideDialog content(String context) {
        content = context;
        return this;
    }

    public PermissionGuideDialog title(String Ptitle) {
        title = Ptitle;
        return this;
    }

    /**
     * The listener may be replaced at any time before a tap, since the click handlers read the
     * field when clicked.
     */
    public PermissionGuideDialog setAlertListener(AlertListener alertListener) {
        listener = alertListener;
        return this;
    }

    public interface AlertListener {
        void cancel();

        void ok();
    }
}

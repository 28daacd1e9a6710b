/*
 * Shows a non-cancelable dialog with a title, a text progress bar and an optional close button.
 * The title and close listener sit in fields and are applied only when onCreate inflates the
 * layout, so both must be set before the dialog is first shown.
 */
package com.callaria.upgrade.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.callaria.superclass.ui.widget.TextProgressBar;
import com.callaria.superclass.upgrade.R;

/**
 * 进度的弹窗
 */
public class CustomHorizontalProgressDialog extends Dialog {


    /**
     * Null until onCreate inflates the layout; setProgress and getProgress dereference it without
     * a check, so they need onCreate to have run.
     */
    private TextProgressBar progressBar;

    private CharSequence title;
    private View.OnClickListener closeListener;

    public CustomHorizontalProgressDialog(Context context) {
        super(context);
    }

    public CustomHorizontalProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void applyProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * A later call replaces the earlier listener, since only one is kept.
     */
    public void addCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public int getProgress() {
        return (int) progressBar.getProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_update_progress_dialog, null);
        setContentView(view);
        progressBar = view.findViewById(R.id.text_progress_bar);
        View closeView = view.findViewById(R.id.progress_close);
        TextView titleTv = view.findViewById(R.id.progress_title);
        Window window = getWindow();
        Point point = new Point();
        if (null != window) {
            window.getWindowManager().getDefaultDisplay().getSize(point);
        }

        // Without a listener the close button is hidden, and because the dialog is also made
        // non-cancelable below, it can then only be closed from code.
        closeView.setVisibility(null == closeListener ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener sees an
                // already-dismissed dialog.
                dismiss();
                if (null != closeListener) {
                    closeListener.onClick(view);
                }
            }
        });

        titleTv.setText(title);
        setProgress(0);
        setCancelable(false);
    }

    public void setProgress(int progress) {
        applyProgress(progress);
    }

    @Override
    @SuppressLint("ResourceType")
    public void setTitle(@StringRes int stringId) {
        // Ids of zero or below are ignored, and the previous title is kept.
        if (stringId > 0) {
            title = getContext().getResources().getString(stringId);
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
    }
}

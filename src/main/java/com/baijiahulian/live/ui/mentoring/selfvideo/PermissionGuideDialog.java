/*
 * Shows a dialog built from an inflated layout on a transparent window background, and reports a
 * fixed event id through the optional event listener when it is created. Its enter text and close
 * image each handle a tap the same way: they call the optional button listener's ok(), report
 * their own fixed event id, and then dismiss the dialog. Both listeners are plain fields set
 * through setters. The creation event fires only if the event listener is set before the dialog is
 * first shown, because onCreate runs then.
 */
package com.baijiahulian.live.ui.mentoring.selfvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.R;

/**
 * 权限引导弹窗
 */

public class PermissionGuideDialog extends Dialog {

    private View view;
    private ButtonClickListener listener;
    private TextView enterText;
    private ImageView closeImage;

    private OnClickEventListener clickEventListener;

    public interface OnClickEventListener {
        void onClickEvent(String eventId);
    }

    public interface ButtonClickListener {
        void ok();
    }

    public PermissionGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so it is attached to the dialog only by the
        // setContentView call below.
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_permission_guide, null);
        // The window can be null, so the background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(view);
        // This must run before initListener, which dereferences the two views found here.
        initViews();
        initListener();
        // onCreate runs once, on the first show, so a listener set after that never receives this
        // creation event.
        if (clickEventListener != null) {
            clickEventListener.onClickEvent("6062955586480128");
        }
    }

    public void setClickEventListener(OnClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    /**
     * This listener is read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        enterText = view.findViewById(R.id.dialog_text_permission_enter);
        closeImage = view.findViewById(R.id.dialog_button_permission_close);
    }

    private void initListener() {
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ok();
                }
                if (clickEventListener != null) {
                    clickEventListener.onClickEvent("6062850112514048");
                }
                // Dismissing after the callbacks means ok() and the event report run while the
                // dialog is still showing.
                dismiss();
            }
        });
        // The close image follows the same steps as the enter text, including ok(), and differs
        // only in the event id it reports.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ok();
                }
                if (clickEventListener != null) {
                    clickEventListener.onClickEvent("6062858135300096");
                }
                dismiss();
            }
        });

    }
}

/*
 * Shows a fixed layout as a dialog with an optional title, body and positive-button label, all set
 * through chained setters before the dialog is first shown. onCreate inflates the layout, clears
 * the window background and then binds the stored strings, so setter calls made after the first
 * show do not reach the views. Button clicks go to the AlertListener and then dismiss the dialog,
 * and the listener is dropped when the window detaches.
 */
package com.zenberix.live_sale.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberix.live_lesson_sale.R;

public class MessageBannedDialog extends Dialog {

    private ImageView ivCancel;
    private TextView tvOk;
    private TextView tvTitle;
    private TextView tvContent;
    private AlertListener listener;
    private String title;
    private String positiveText;
    private String content;

    public MessageBannedDialog(@NonNull Context context) {
        super(context);
    }

    public MessageBannedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns a new dialog on each call; nothing is cached.
     */
    public static MessageBannedDialog getInstance(Context context) {
        return new MessageBannedDialog(context);
    }

    /**
     * A null title or content hides its TextView with GONE rather than leaving an empty gap, while
     * a null positiveText keeps the button label from the layout.
     */
    private void initView() {
        tvOk = findViewById(R.id.live_lesson_chat_message_banned_positive_button);
        tvTitle = findViewById(R.id.live_lesson_chat_message_banned_title);
        tvContent = findViewById(R.id.live_lesson_chat_message_banned_content);
        if (tvOk != null) {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            tvOk.setOnClickListener(view -> {
                if (listener != null) {
                    listener.ok();
                }
                dismiss();
            });
        }
        if (ivCancel != null) {
            ivCancel.setOnClickListener(view -> {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            });
        }
        if (positiveText != null && tvOk != null) {
            tvOk.setText(positiveText);
        }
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
    }

    public MessageBannedDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_lesson_message_banned_window);
        if (getWindow() != null) {
            // Color value 0 is fully transparent, so only the inflated layout is drawn, without
            // the window's default background.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach a click calls nothing until setAlertListener is called again on this
        // instance.
        listener = null;
    }

    public MessageBannedDialog positiveText(String s) {
        this.positiveText = s;
        return this;
    }

    public MessageBannedDialog setAlertListener(AlertListener alertListener) {
        this.listener = alertListener;
        return this;
    }


    public MessageBannedDialog title(String s) {
        this.title = s;
        return this;
    }

    /**
     * Callback for the two buttons: ok fires from the positive button and cancel from the close
     * icon.
     */
    public interface AlertListener {
        void cancel();

        void ok();
    }
}

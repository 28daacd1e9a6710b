/*
 * Text button for requesting an SMS code: a click, once an optional check listener agrees,
 * disables it, notifies the outer listener and starts a 60-second countdown. One static Handler
 * drives every instance. Each message carries its view in obj and the remaining seconds in arg1,
 * and posts a follow-up one second later with one second less. At zero the view is re-enabled with
 * a retry text; CODE_BREAK, sent on detach or from reset(), cancels that view's pending messages
 * and restores the first text.
 */
package com.baijiahulian.pay.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.R;

/**
 * The tag holds a Boolean "counting down" flag. init() sets it and setEnabled() reads it; a tag
 * that is not yet set counts as not counting down.
 */
public class GetSmsCodeTextView extends TextView implements View.OnClickListener {

    private static final int MAX_WAIT_SEC = 60;

    private static final int CODE_COUNT_DOWN = 1;
    private static final int CODE_BREAK = 0;

    private GetSmsCodeTextView.OnClickListener mOuterListener;

    private OnCheckListener mCheckListener;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that first loads
     * the class.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            TextView self = (TextView) msg.obj;
            if (msg.what == CODE_BREAK) {
                // This clears only the pending messages of this view, so countdowns running in
                // other instances continue.
                removeCallbacksAndMessages(self);
                self.setTag(false);
                self.setText(self.getContext().getString(R.string.pay_sdk_get_sms_code));

                return;
            }

            int remainSeconds = msg.arg1;
            // Trace from 60: the view shows 60, 59 and so on down to 1, one second apart, and the
            // message with 0 arrives about 60 seconds after the click.
            if (remainSeconds == 0) {
                self.setTag(false);
                // The tag was cleared on the line before, so the setEnabled override lets this
                // through.
                self.setEnabled(true);
                self.setText(self.getContext().getString(R.string.pay_sdk_re_get_sms_code));
            } else {
                // While counting down the tag is true, which turns any setEnabled(true) into a
                // no-op.
                self.setTag(true);
                self.setText(String.format(self.getContext().getString(R.string.pay_sdk_resend_sms_code), remainSeconds));
                // The message names this same view, so several views can count down at once on the
                // one handler.
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(CODE_COUNT_DOWN, remainSeconds - 1, 0, self),
                        1000);
            }
        }
    };

    public GetSmsCodeTextView(Context context) {
        super(context);
        init();
    }


    public GetSmsCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public GetSmsCodeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTag(false);
        setText(getContext().getString(R.string.pay_sdk_get_sms_code));
        setTextColor(getResources().getColorStateList(R.color.selector_pay_sdk_text_send_sms));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Guards against calls while disabled, such as during a countdown.
        if (!isEnabled()) {
            return;
        }

        if (mCheckListener != null && !mCheckListener.shouldCountDown()) {
            return;
        }

        setEnabled(false);
        // The first message has no delay and shows the full 60 seconds.
        mHandler.sendMessage(mHandler.obtainMessage(CODE_COUNT_DOWN, MAX_WAIT_SEC, 0, this));
        if (mOuterListener != null) {
            mOuterListener.onClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The break message is queued without delay, so it runs before the next delayed countdown
        // message and removes it, stopping updates to the detached view.
        mHandler.sendMessage(mHandler.obtainMessage(CODE_BREAK, GetSmsCodeTextView.this));
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enable) {
        // A true tag means a countdown is running; enabling is then refused, while disabling
        // always goes through.
        if (Boolean.TRUE.equals(getTag()) && enable) {
            return;
        }

        super.setEnabled(enable);
    }

    public void registerOnClickListener(GetSmsCodeTextView.OnClickListener listener) {
        mOuterListener = listener;
    }

    public void registerCheckListener(OnCheckListener listener) {
        mCheckListener = listener;
    }

    public void reset() {
        mHandler.sendMessage(mHandler.obtainMessage(CODE_BREAK, GetSmsCodeTextView.this));
        // The tag is cleared at once instead of waiting for the queued CODE_BREAK, so the
        // setEnabled(true) below is not refused.
        setTag(false);
        setEnabled(true);
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCheckListener {
        boolean shouldCountDown();
    }
}

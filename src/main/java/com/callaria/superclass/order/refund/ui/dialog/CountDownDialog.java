/*
 * Shows a dialog with caller-supplied content and two buttons, either of which can be held
 * disabled behind a per-second countdown. Callers set labels and countdown lengths with
 * setPositiveButton (left) and setNegativeButton (right), plus an optional content view, before
 * the first show. onCreate builds the view and one DialogCountDownTimer per positive length, and
 * show starts them. Each timer tick goes through updateFromTimer to its button, which shows the
 * seconds left until the timer finishes and re-enables it. A click reports left or right to the
 * listener and dismisses, and detaching from the window cancels both timers.
 */
package com.callaria.superclass.order.refund.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;

import java.lang.ref.WeakReference;

public class CountDownDialog extends Dialog implements View.OnClickListener {
    /**
     * Tags each timer carries so its ticks reach the right button; updateButton ignores any other
     * value.
     */
    private static final int TYPE_LEFT = 1;
    private static final int TYPE_RIGHT = 2;
    /**
     * Countdown length for the left button in seconds, as DialogCountDownTimer multiplies it by
     * 1000; zero or less means no timer and the button stays enabled.
     */
    private long leftMillis;
    private CharSequence leftText;
    private DialogCountDownTimer leftTimer;
    private long rightMillis;
    private CharSequence rightText;
    private DialogCountDownTimer rightTimer;
    /**
     * Caller's content view, kept until onCreate inserts it into the layout's content frame, and
     * dropped on detach.
     */
    private View contentView;
    private TextView leftButton;
    private TextView rightButton;
    private OnCountDownDialogClickListener clickListener;

    public CountDownDialog(Context context) {
        super(context);
    }

    protected CountDownDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CountDownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Entry point the static timer class uses to reach the dialog's private update logic.
     */
    static void updateFromTimer(CountDownDialog dialog, long millis, int type) {
        dialog.updateButton(millis, type);
    }

    private void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void notifyClickLeft() {
        if (clickListener != null) {
            clickListener.onClickLeft();
        }
    }

    private void notifyClickRight() {
        if (clickListener != null) {
            clickListener.onClickRight();
        }
    }

    private void startTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.start();
        }
    }

    private void updateButton(long millis, int type) {
        switch (type) {
            case TYPE_LEFT:
                updateLeftButton(millis);
                break;
            case TYPE_RIGHT:
                updateRightButton(millis);
                break;
            default:
                break;
        }
    }

    /**
     * A positive value is the whole seconds left, shown with the label through the str_countdown
     * format string; zero, or -1 from onFinish, restores the plain label and re-enables the
     * button.
     */
    private void updateRightButton(long millis) {
        if (rightButton == null) {
            return;
        }

        if (millis > 0) {
            String text = getContext().getResources().getString(R.string.str_countdown);
            rightButton.setText(String.format(text, rightText, millis));
        } else {
            rightButton.setText(rightText);
            rightButton.setEnabled(true);
        }
    }

    /**
     * Same rule as updateRightButton, applied to the left button and leftText.
     */
    private void updateLeftButton(long millis) {
        if (leftButton == null) {
            return;
        }

        if (millis > 0) {
            String text = getContext().getResources().getString(R.string.str_countdown);
            leftButton.setText(String.format(text, leftText, millis));
        } else {
            leftButton.setText(leftText);
            leftButton.setEnabled(true);
        }
    }

    /**
     * Only stores the view, which onCreate adds, so it has to be set before the first show to
     * appear.
     */
    public void addContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // Buttons stay disabled while counting down, so a click here arrives only after that
        // button's countdown has ended.
        int id = v.getId();
        if (id == R.id.countdown_dialog_left) {
            notifyClickLeft();
            dismiss();
        } else if (id == R.id.countdown_dialog_right) {
            notifyClickRight();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide a FrameLayout with id countdown_dialog_content and both button
        // ids, as the cast and lookups below rely on them.
        setContentView(R.layout.view_countdown_dialog_view);

        ViewGroup contentView = (FrameLayout) findViewById(R.id.countdown_dialog_content);
        leftButton = findViewById(R.id.countdown_dialog_left);
        rightButton = findViewById(R.id.countdown_dialog_right);

        if (this.contentView != null) {
            contentView.addView(this.contentView);
        }

        // An empty or unset label leaves the text the layout defines.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }

        // Disabled now so the button cannot be clicked before show starts the timer; timers are
        // built only here, from the lengths set before creation.
        if (leftMillis > 0) {
            leftButton.setEnabled(false);
            leftTimer = new DialogCountDownTimer(this, leftMillis, TYPE_LEFT);
        }

        if (rightMillis > 0) {
            rightButton.setEnabled(false);
            rightTimer = new DialogCountDownTimer(this, rightMillis, TYPE_RIGHT);
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops pending ticks once the dialog leaves the window; a later show calls start, which
        // runs each timer again from its full length.
        cancelTimer(leftTimer);
        cancelTimer(rightTimer);
        contentView = null;
    }

    /**
     * Right button label and countdown length; countDownSeconds 5 gives a 5000 ms timer ticking
     * each second.
     */
    public void setNegativeButton(CharSequence text, long countDownSeconds) {
        this.rightText = text;
        this.rightMillis = countDownSeconds;
    }

    public void setOnClickListener(OnCountDownDialogClickListener listener) {
        this.clickListener = listener;
    }

    public void setPositiveButton(CharSequence text, long countDownSeconds) {
        this.leftText = text;
        this.leftMillis = countDownSeconds;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the timers exist when checked below;
        // re-disabling covers a second show, where the earlier countdown had already re-enabled
        // the buttons.
        super.show();

        if (leftTimer != null) {
            leftButton.setEnabled(false);
        }
        if (rightTimer != null) {
            rightButton.setEnabled(false);
        }
        startTimer(leftTimer);
        startTimer(rightTimer);
    }

    /**
     * CountDownTimer that feeds its dialog the whole seconds left on each tick and -1 on finish,
     * tagged with its button type.
     */
    private static class DialogCountDownTimer extends CountDownTimer {
        /**
         * Weak so a running timer does not keep a discarded dialog reachable; updates are skipped
         * once it is cleared.
         */
        private WeakReference<CountDownDialog> dialogRef;
        private int type;

        private DialogCountDownTimer(CountDownDialog dialog, long seconds, int type) {
            // Total length is seconds times 1000 ms with a 1000 ms interval; seconds 3 gives a
            // 3000 ms countdown.
            super(seconds * 1000, 1000);

            dialogRef = new WeakReference<>(dialog);
            this.type = type;
        }

        @Override
        public void onFinish() {
            CountDownDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            // -1 is not positive, so the update restores the label and enables the button.
            updateFromTimer(dialog, -1, type);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            // Integer division truncates: 2600 ms left shows 2, and a tick under one second yields
            // 0, which takes the same restore branch as onFinish.
            updateFromTimer(dialog, millisUntilFinished / 1000, type);
        }
    }

    /**
     * Callback for the two buttons; each method runs just before the dialog dismisses.
     */
    public interface OnCountDownDialogClickListener {
        void onClickLeft();

        void onClickRight();
    }
}

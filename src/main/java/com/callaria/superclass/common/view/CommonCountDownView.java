/*
 * Text view that shows a countdown driven by a CommonCountDownTimer. It either writes prefix, the
 * selected time fields and suffix itself, or hands every tick to a caller's listener. setSeconds
 * must run first, because it creates the timer that getStartShowTime and both start methods use.
 * stopCountdown destroys and clears that timer, so setSeconds is needed again before restarting.
 * setShowType and setText only affect the automatic mode and are read on every tick.
 */
package com.callaria.superclass.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.callaria.superclass.common.util.CommonCountDownTimer;

import java.util.Map;

public class CommonCountDownView extends AppCompatTextView {
    /**
     * The number is how many fields are shown, from 1 (seconds only) up to 4 (day, hour, minute,
     * second).
     */
    private static final int TYPE_DAY_HOUR_MINUTE_SECOND = 4;
    private static final int TYPE_HOUR_MINUTE_SECOND = 3;
    private static final int TYPE_MINUTE_SECOND = 2;
    private static final int TYPE_SECOND = 1;
    /**
     * Stored but not read by any method here.
     */
    private Context context;
    private CommonCountDownTimer timer;
    private String prefix = "";
    private int showType = TYPE_HOUR_MINUTE_SECOND;
    private String suffix = "";

    public interface AutoCountDownTextViewListener {
        void countDownError();

        void countDownFinish();
    }

    public interface CountDownTextViewListener {
        void countDown(String day, String hour, String minute, String second, long totalSeconds);

        void countDownError();

        void countDownFinish();
    }

    public CommonCountDownView(Context context) {
        super(context);
        this.context = context;
    }

    public CommonCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setSeconds(long seconds) {
        this.timer = new CommonCountDownTimer(seconds);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Only stores the affixes, which take effect on the next automatic tick; the one-argument
     * TextView setText is what changes the displayed text.
     */
    public void setText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public Map<String, String> getStartShowTime(long seconds, int countDownSpan) {
        // Multiplying the int 1000 by the long seconds is done in long arithmetic, so large values
        // do not overflow. Fails with NullPointerException if setSeconds has not run.
        return this.timer.getShowTime(1000 * seconds, countDownSpan);
    }

    /**
     * Formats the text in this view and forwards only error and finish to the caller, then starts
     * the timer with the caller's span.
     */
    public void startAutoCountdown(final AutoCountDownTextViewListener listener, int countDownSpan) {
        this.timer.setCountDownListener(new CommonCountDownTimer.CountDownListener() {
            @Override
            public void countDown(String day, String hour, String minute, String second, long totalSeconds) {
                // Each tick rebuilds the text from the fields that showType selects. Any value
                // other than the TYPE_ constants falls back to hour:minute:second, the same as
                // TYPE_HOUR_MINUTE_SECOND.
                if (CommonCountDownView.this.showType == TYPE_SECOND) {
                    CommonCountDownView.this.setText(CommonCountDownView.this.prefix + second + CommonCountDownView.this.suffix);
                } else if (CommonCountDownView.this.showType == TYPE_MINUTE_SECOND) {
                    CommonCountDownView.this.setText(CommonCountDownView.this.prefix + minute + ":" + second + CommonCountDownView.this.suffix);
                } else if (CommonCountDownView.this.showType == TYPE_HOUR_MINUTE_SECOND) {
                    CommonCountDownView.this.setText(CommonCountDownView.this.prefix + hour + ":" + minute + ":" + second + CommonCountDownView.this.suffix);
                } else if (CommonCountDownView.this.showType == TYPE_DAY_HOUR_MINUTE_SECOND) {
                    CommonCountDownView.this.setText(CommonCountDownView.this.prefix + day + ":" + hour + ":" + minute + ":" + second + CommonCountDownView.this.suffix);
                } else {
                    CommonCountDownView.this.setText(CommonCountDownView.this.prefix + hour + ":" + minute + ":" + second + CommonCountDownView.this.suffix);
                }
            }

            @Override
            public void countDownError() {
                // listener must be non-null, since error and finish call it with no check.
                listener.countDownError();
            }

            @Override
            public void countDownFinish() {
                listener.countDownFinish();
            }
        });
        this.timer.startCompute(countDownSpan);
    }

    /**
     * Passes every callback straight through and always starts with a span of 1, unlike
     * startAutoCountdown.
     */
    public void startCountdown(final CountDownTextViewListener listener) {
        this.timer.setCountDownListener(new CommonCountDownTimer.CountDownListener() {
            @Override
            public void countDown(String day, String hour, String minute, String second, long totalSeconds) {
                listener.countDown(day, hour, minute, second, totalSeconds);
            }

            @Override
            public void countDownError() {
                listener.countDownError();
            }

            @Override
            public void countDownFinish() {
                listener.countDownFinish();
            }
        });
        this.timer.startCompute(1);
    }

    public void stopCountdown() {
        // The null check makes a repeated call, or a call before setSeconds, do nothing.
        if (this.timer != null) {
            this.timer.destroy();
            this.timer = null;
        }
    }
}

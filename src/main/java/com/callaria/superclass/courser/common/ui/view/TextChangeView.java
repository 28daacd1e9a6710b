package com.callaria.superclass.courser.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A text view that rolls a money amount up to its value: setText(steps, value) shows the amount
 * counting from 0 to value in the given number of steps, then the value itself.
 */
public class TextChangeView extends AppCompatTextView {

    private static final long STEP_DELAY_MS = 40;

    private Runnable pending;

    public TextChangeView(Context context) {
        super(context);
    }

    public TextChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(int steps, double value) {
        if (pending != null) {
            removeCallbacks(pending);
            pending = null;
        }
        if (steps <= 1) {
            setText(format(value));
            return;
        }
        showStep(1, steps, value);
    }

    private void showStep(final int step, final int steps, final double value) {
        if (step >= steps) {
            pending = null;
            setText(format(value));
            return;
        }
        setText(format(value * step / steps));
        pending = () -> showStep(step + 1, steps, value);
        postDelayed(pending, STEP_DELAY_MS);
    }

    /** Two decimals at most, without trailing zeros: 12.50 shows "12.5", 3.00 shows "3". */
    private static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pending != null) {
            removeCallbacks(pending);
            pending = null;
        }
    }
}

/*
 * Draws a signal-style indicator of up to three bars whose count and color depend on one long
 * value. Callers pass a new value through setValue, which triggers a redraw. onDraw then rebuilds
 * the whole layout from the view's current size on each pass.
 */
package com.ixtavan.syrabex.course.ui.living.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NetworkStatusView extends View {

    private Paint paint = new Paint();
    private long value = 0;

    public NetworkStatusView(Context context) {
        super(context);
    }

    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No range check is applied, so any negative value falls into the lowest, red tier.
     */
    public void setValue(long value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four item widths fill the view: three bars plus two half-width gaps. For example, width
        // 400 gives bars 100 wide starting at 0, 150 and 300, and integer division can leave a few
        // pixels unused on the right.
        int itemWidth = width / 4;
        int gap = itemWidth / 2;
        int count;
        int color;
        // Tiers are: below 100 gives one red bar, 100 through 400 inclusive gives two yellow bars,
        // and above 400 gives three green bars.
        if (value < 100) {
            count = 1;
            color = Color.RED;
        } else if (value <= 400) {
            count = 2;
            color = Color.YELLOW;
        } else {
            count = 3;
            color = Color.GREEN;
        }
        paint.setColor(color);
        // Bars grow taller from left to right
        for (int i = 0; i < count; i++) {
            int left = i * (itemWidth + gap);
            int right = left + itemWidth;
            int top;
            if (i == 0) {
                // Every bar reaches the bottom edge. With height 300 the tops are 200, 100 and 0.
                top = height * 2 / 3;
            } else if (i == 1) {
                top = height / 3;
            } else if (i == 2) {
                top = 0;
            } else {
                top = 0;
            }
            canvas.drawRect(left, top, right, height, paint);
        }
    }

}

/*
 * Each onDraw paints the bars from the frame counter. While the view is visible and attached, it
 * then advances the counter and schedules the next draw 150 ms later, so the animation stops once
 * hidden or detached.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** A speaking user's sound wave: bars of changing heights, redrawn while the view is shown. */
public class SoundWaveView extends View {

    private static final int BARS = 4;
    private static final long FRAME_MS = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Returns before scheduling, so no frame is queued until the view is drawn again with a
        // size.
        if (width == 0 || height == 0) return;
        // Four bars and three bar-wide gaps fill seven slots. A 70 px view gives 10 px bars at x =
        // 0, 20, 40 and 60.
        float barWidth = width / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Heights cycle through five steps from 0.3 to 1.0 of the view, each bar two steps
            // ahead of the previous one. Frame 0 gives steps 0, 2, 4 and 1, so ratios 0.3, 0.65,
            // 1.0 and 0.475.
            float ratio = 0.3f + 0.7f * (((frame + i * 2) % 5) / 4f);
            float barHeight = height * ratio;
            float left = i * barWidth * 2;
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth, (height + barHeight) / 2, paint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            frame++;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}

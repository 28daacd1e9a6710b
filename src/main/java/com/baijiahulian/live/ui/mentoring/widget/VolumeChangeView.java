/*
 * Draws a row of six narrow rounded bars as a level meter, with the first currentVolume bars in
 * green and the rest in gray. notifyVolumeChange stores the new level, capped at six, and requests
 * a redraw. onDraw then lays the bars out from left to right, using the height that onMeasure
 * recorded. Each bar is 2 dp wide and is followed by an equal gap.
 */
package com.baijiahulian.live.ui.mentoring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

/**
 * 音频音量变化控件
 */
public class VolumeChangeView extends View {

    private static final int MAX_VOLUME = 6;
    //当前亮起的线条数
    private int currentVolume;
    private Paint paint;
    private RectF rectF;
    private int viewHeight;

    public VolumeChangeView(Context context) {
        super(context);
        init();
    }


    public VolumeChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    public void notifyVolumeChange(int volume) {
        // Values above six are capped, so a volume of 9 is stored as 6 and draws all six bars
        // green.
        currentVolume = volume > MAX_VOLUME ? MAX_VOLUME : volume;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The step is twice the bar width, so each bar is followed by a gap of the same width.
        // With width w and a volume of 4, green bars start at 0, 2w, 4w and 6w, and gray bars
        // start at 8w and 10w.
        int itemWidth = DisplayUtils.dip2px(getContext(), 2f);
        // This height comes from onMeasure and stays 0 until the view has been measured, so
        // nothing visible is drawn before that.
        int height = viewHeight;
        int start = 0;
        for (int i = 0; i < currentVolume; i++) {
            paint.setColor(getResources().getColor(R.color.live_mentoring_valume_green));
            rectF.set(start, 0f, start + itemWidth, height);
            canvas.drawRoundRect(rectF, 3f, 3f, paint);
            start += itemWidth * 2;
        }

        // The gray loop continues from the start value the green loop left off at, so the row
        // always totals six bars.
        for (int j = 0; j < MAX_VOLUME - currentVolume; j++) {
            paint.setColor(getResources().getColor(R.color.live_gray_250));
            rectF.set(start, 0f, start + itemWidth, height);
            canvas.drawRoundRect(rectF, 3f, 3f, paint);
            start += itemWidth * 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取View高度
        viewHeight = getMeasuredHeight();

    }


}

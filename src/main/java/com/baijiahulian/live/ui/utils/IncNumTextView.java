/*
 * A TextView that counts up from startNumber to endNumber over a set number of seconds and can
 * draw its text with an outline. start() schedules a main-thread RxJava interval that advances
 * startNumber in place and sets the text on each tick. Detaching from the window disposes the
 * timer, and reattaching resumes from the current value. When setInnerAndOutColor has been called,
 * onDraw draws the text twice: first a thick stroke in the outer color, then the inner color on
 * top.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IncNumTextView extends TextView {
    private Context context;
    /**
     * The total count time in seconds. start() converts it to microseconds.
     */
    private float seconds;//秒
    /**
     * Used as the running counter. After a full run it equals endNumber, so start() needs a new
     * range from setStartAndEndNumber to count again.
     */
    private int startNumber;
    private int endNumber;

    private boolean m_bDrawSideLine = false;

    int mInnerColor;//内部颜色
    int mOuterColor;//外部颜色
    TextPaint m_TextPaint;//画笔

    /**
     * Cleared while onDraw changes the text color, so the invalidate that setTextColor triggers is
     * dropped instead of queuing another draw, which would loop.
     */
    private volatile boolean allowRefresh = true;
    public TextView borderText;

    public IncNumTextView(Context context) {
        this(context, null);
    }

    public IncNumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Log.i("ffff", "ssss");
    }

    public IncNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i("sssss", "ssss");
        borderText = new TextView(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        m_TextPaint = getPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IncNumTextView);
        // Default colors when the attributes are absent.
        mInnerColor = a.getColor(R.styleable.IncNumTextView_innnerColor, 0xFFFFFF);
        mOuterColor = a.getColor(R.styleable.IncNumTextView_outColor, 0xFFFFFF);
        a.recycle();
    }

    private void setTextColorForDraw(int color) {
        try {
            allowRefresh = false;
            setTextColor(color);
        } finally {
            allowRefresh = true;
        }
        // The paint is set directly as well, because the draw that follows uses this paint.
        m_TextPaint.setColor(color);
    }

    @Override
    public void invalidate() {
        if (allowRefresh)
            super.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a count that a detach stopped part-way; start() goes on from startNumber.
        if (disposable == null && startNumber < endNumber) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (m_bDrawSideLine) {
            //描边
            setTextColorForDraw(mOuterColor);
            m_TextPaint.setStrokeWidth(8);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(true);
            m_TextPaint.setShadowLayer(1,0,0, Color.TRANSPARENT);
            super.onDraw(canvas);

            // Second pass setup: a zero-width stroke in the inner color, drawn by the super.onDraw
            // below, covers the middle of the border.
            setTextColorForDraw(mInnerColor);
            m_TextPaint.setStrokeWidth(0);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(false);
            m_TextPaint.setShadowLayer(0,0,0, Color.TRANSPARENT);
        }

        super.onDraw(canvas);

    }

    /**
     * 设置时长，单位秒
     */
    public IncNumTextView setDuration(float seconds){
        this.seconds = seconds;
        return this;
    }

    /**
     * 设置内外颜色
     */
    public void setInnerAndOutColor(@ColorInt int innerLineColor, @ColorInt int outerLineColor){
        mOuterColor = outerLineColor;
        mInnerColor = innerLineColor;
        // Once set, the outline stays on for every later draw.
        m_bDrawSideLine = true;
        invalidate();
    }

    private Disposable disposable;

    public IncNumTextView setStartAndEndNumber(int start, int end) {
        this.startNumber = start;
        this.endNumber = end;
        return this;
    }

    public void start(){
        // Drops any running count, so calling start() twice never runs two timers.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }

        // An empty or reversed range, for example 5 to 5, just shows the start value.
        if((endNumber - startNumber) <= 0){
            setText(String.valueOf(startNumber));
            return;
        }

        // For example, 2 s counting from 0 to 100 gives 2,000,000 µs and a 20,000 µs interval per
        // step.
        int duration2 = (int)(seconds * 1000 * 1000);
        int interval = duration2 / (endNumber - startNumber);
        // The first tick fires at once and shows start + 1, so the start value itself is never
        // shown while counting.
        disposable = Observable.interval(0 , interval, TimeUnit.MICROSECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // This tick comes after the last increment and only ends the timer.
                        // Setting disposable to null lets onAttachedToWindow and start() see that
                        // no count is running.
                        if(startNumber == endNumber){
                            disposable.dispose();
                            disposable = null;
                            return;
                        }
                        startNumber++;
                        setText(String.valueOf(startNumber));
                    }
                });
    }
}

package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The bars beside a voice recorder: while recording they move; while playing, the bars up to the played share
 * (played / total seconds) are lit; stopped, they rest (all lit again when reset).
 */
public class VoiceAnimView extends View {

    private static final int BAR_COUNT = 12;
    private static final long FRAME_MS = 120L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRecording;
    private int mFrame;
    private float mPlayedShare = 1f;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecording) {
                mFrame++;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VoiceAnimView(Context context) {
        this(context, null);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRecord() {
        removeCallbacks(mTick);
        mRecording = true;
        mPlayedShare = 1f;
        post(mTick);
    }

    /** playedSeconds of totalSeconds have been played (a total of 0 lights every bar). */
    public void startPlaying(long playedSeconds, long totalSeconds) {
        mRecording = false;
        removeCallbacks(mTick);
        mPlayedShare = totalSeconds <= 0 ? 1f : Math.min(1f, playedSeconds * 1f / totalSeconds);
        invalidate();
    }

    /** Stops the moving bars; reset lights them all again, else they keep the played share. */
    public void stop(boolean reset) {
        mRecording = false;
        removeCallbacks(mTick);
        if (reset) {
            mPlayedShare = 1f;
            mFrame = 0;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        int lit = Math.round(BAR_COUNT * mPlayedShare);
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = mRecording ? 0.3f + 0.7f * (((i + mFrame) % 4) / 3f) : 0.6f;
            float h = getHeight() * level;
            mPaint.setColor(i < lit ? Color.parseColor("#FF7A2E") : Color.LTGRAY);
            float left = i * slot + slot / 4;
            canvas.drawRect(left, (getHeight() - h) / 2, left + slot / 2, (getHeight() + h) / 2, mPaint);
        }
    }
}

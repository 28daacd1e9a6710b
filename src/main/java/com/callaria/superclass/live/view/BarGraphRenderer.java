package com.callaria.superclass.live.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws lineNumber rounded bars centred on the view, each as tall as the mean amplitude of one
 * slice of the 16-bit PCM buffer, and tells the listener when the input turns loud or quiet.
 */
public class BarGraphRenderer extends Renderer {
    private static final int QUIET_VOLUME = 24;

    public interface OnSpeakingListener {
        void onSpeaking(boolean isSpeaking);
    }

    private final Paint mPaint;
    private final int lineNumber;
    private final int lineInterval;
    private final float amplitudePixel;
    private final OnSpeakingListener listener;
    private final RectF rectF = new RectF();
    private Boolean speaking;

    public BarGraphRenderer(Paint paint, int lineNumber, int lineInterval, float amplitudePixel, OnSpeakingListener listener) {
        this.mPaint = paint;
        this.lineNumber = lineNumber;
        this.lineInterval = lineInterval;
        this.amplitudePixel = amplitudePixel;
        this.listener = listener;
    }

    private double calculateVolume(byte[] buffer, int part, int partSize) {
        double volume = 0;
        for (int i = part * partSize; i + 1 < part * partSize + partSize; i += 2) {
            int value = ((buffer[i + 1] & 0xFF) << 8) | (buffer[i] & 0xFF);
            if (value >= 0x8000) value = 0xFFFF - value;
            volume += value;
        }
        return partSize < 2 ? 0 : volume / (partSize / 2);
    }

    @Override
    public void drawBackground(Canvas canvas, int width, int height) {
    }

    @Override
    public void onRender(Canvas canvas, byte[] data, int width, int height) {
        if (data == null || lineNumber <= 0) return;
        int lineSize = data.length / lineNumber;
        float barWidth = mPaint.getStrokeWidth();
        float totalWidth = lineNumber * barWidth + (lineNumber - 1) * lineInterval;
        float left = (width - totalWidth) / 2;
        double loudest = 0;
        for (int i = 0; i < lineNumber; i++) {
            double volume = calculateVolume(data, i, lineSize);
            loudest = Math.max(loudest, volume);
            float half = Math.max(barWidth / 2, (float) (volume / QUIET_VOLUME) * amplitudePixel);
            half = Math.min(half, height / 2f);
            rectF.left = left + i * (barWidth + lineInterval);
            rectF.right = rectF.left + barWidth;
            rectF.top = height / 2f - half;
            rectF.bottom = height / 2f + half;
            canvas.drawRoundRect(rectF, barWidth / 2, barWidth / 2, mPaint);
        }
        boolean nowSpeaking = loudest >= QUIET_VOLUME;
        if (listener != null && (speaking == null || speaking != nowSpeaking)) {
            speaking = nowSpeaking;
            listener.onSpeaking(nowSpeaking);
        }
    }
}

/*
 * Draws an audio level bar graph from a PCM buffer and reports voice detection back through a
 * StartTalkCallBack. onRender splits the buffer into lineNumber equal slices, turns each slice
 * into a level with calculateVolume, and draws one rounded bar per slice centred on the vertical
 * middle of rect. The same pass tracks silence. The first loud slice triggers report(), a long
 * silent run before any loud slice triggers setTextView(false), and a loud slice after that
 * triggers setTextView(true).
 */
package com.baijiahulian.live.ui.startalk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public  class BarGraphRenderer extends Renderer implements StartTalkContract{
    private Paint mPaint;
    private int lineNumber;
    private int lineInterval;
    private float amplitudePixel;
    private RectF rectF;
    private StartTalkCallBack myCallBack;

    private boolean isHaveVoice = true;
    private int noVoiceTimes = 0;
    private boolean isFirst = true;

    public BarGraphRenderer(Paint mPaint, int lineNumber, int lineInterval, float amplitudePixel, StartTalkCallBack myCallBack){
        super();
        this.mPaint = mPaint;
        this.lineNumber = lineNumber;
        this.lineInterval = lineInterval;
        this.amplitudePixel=amplitudePixel;
        this.myCallBack=myCallBack;
        rectF = new RectF();
    }
    /**
     * Reads the slice as little-endian 16-bit samples and folds negative ones: the bytes 0xF0,0xFF
     * give 0xFFF0, which becomes 0xFFFF - 0xFFF0 = 15. The summed magnitudes are divided by the
     * whole buffer length and then by 2.
     */
    private double calculateVolume(byte[] buffer, int part, int partSize) {
        double volume = 0;
        for (int i = part * partSize; i < part * partSize + partSize; i += 2) {
            int value = (int) ((buffer[i + 1] & 0xFF) << 8) | (buffer[i] & 0xFF);
            if (value >= 0x8000) value = 0xFFFF - value;
            volume += (double) Math.abs(value);
        }
        return (volume / (buffer.length)) / 2.0;
    }



    @Override
    public void onRender(Canvas canvas, byte[] data, Rect rect) {

        // Integer division: with 20 bars and a 3840-byte buffer each slice is 192 bytes, and any
        // remainder bytes are not drawn.
        int lineSize = data.length / lineNumber;

        for (int i = 0; i < lineNumber; i++) {

            double volume = calculateVolume(data, i, lineSize);
            // Each bar uses four floats of the inherited mFFTPoints array: x, bottom, x, top. With
            // lineInterval 2, bar 3 sits at 4*3*2 + 2 = 26.
            mFFTPoints[4 * i] = 4 * i * lineInterval + lineInterval;
            mFFTPoints[4 * i + 2] = 4 * i * lineInterval + lineInterval;
            // Below 24 a bar gets a fixed half-height of 3 * amplitudePixel. Otherwise the
            // half-height is volume * amplitudePixel / 4, so volume 40 with amplitudePixel 1 spans
            // 10 px on each side of the middle.
            if (volume < 24) {
                noVoiceTimes++;
                mFFTPoints[4 * i + 1] = rect.height() / 2 + amplitudePixel * 3;
                mFFTPoints[4 * i + 3] = rect.height() / 2 - amplitudePixel * 3;
                // noVoiceTimes counts quiet slices across frames and resets on any loud one. With
                // 20 bars this fires at exactly 2000 consecutive quiet slices, and only while no
                // loud slice has ever been seen.
                if (noVoiceTimes==lineNumber * 100&&isFirst){
                    isHaveVoice = false;
                    myCallBack.setTextView(false);
                }
            } else {
                if (isFirst){
                    myCallBack.report();
                }
                isFirst = false;
                noVoiceTimes = 0;
                mFFTPoints[4 * i + 1] = rect.height() / 2 + (float) volume * amplitudePixel / 4;
                mFFTPoints[4 * i + 3] = rect.height() / 2 - (float) volume * amplitudePixel / 4;
                if (isHaveVoice == false){
                    isHaveVoice = true;
                    myCallBack.setTextView(true);
                }
            }

            rectF.left = (int) mFFTPoints[4 * i];
            rectF.right = (int) mFFTPoints[4 * i + 2] + mPaint.getStrokeWidth();

            // Clamps the bar into the view so its edges stay between 1 and height - 1.
            rectF.bottom = (int) mFFTPoints[4 * i + 1] > rect.height() ? rect.height() - 1 : (int) mFFTPoints[4 * i + 1];
            rectF.top = (int) mFFTPoints[4 * i + 3] < 0 ? 1 : (int) mFFTPoints[4 * i + 3];
            canvas.drawRoundRect(rectF, mPaint.getStrokeWidth()/2, mPaint.getStrokeWidth()/2, mPaint);

        }

    }

}

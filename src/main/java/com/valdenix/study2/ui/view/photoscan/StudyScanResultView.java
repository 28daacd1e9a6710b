/*
 * Shows scan results as tappable markers over a camera or photo preview and reports the chosen
 * result's value to a listener. Callers add HmsScanGraphic items, and each draw pass gives every
 * item a freshly decoded indicator bitmap and paints it at the centre of its scaled border
 * rectangle. When exactly one result is held, each draw schedules a delayed automatic report. With
 * several results, a touch-down inside one marker selects it and the matching touch-up reports it.
 * A single lock guards the result list, which is shared between callers of add/clear and the UI
 * thread's drawing and touch handling.
 */
package com.valdenix.study2.ui.view.photoscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.scan.R;
import com.callaria.superclass.scan.interfaces.ScanResultListener;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StudyScanResultView extends View {
    /**
     * Guards graphics, and through the runnable's read also the choice of which result is
     * reported. It is held while iterating in onDraw so that add and clear cannot change the list
     * mid-draw.
     */
    private final Object lock = new Object();
    /**
     * Raw list of HmsScanGraphic; insertion order is both the draw order and the order in which
     * touches are hit-tested.
     */
    private final List graphics = new ArrayList();
    /**
     * Set during a touch-down hit test and read then cleared on the following touch-up.
     */
    private StudyScanResultView.HmsScanGraphic selectedGraphic;
    private ScanResultListener scanResultListener;
    /**
     * Posted by onDraw while exactly one result is held. When it runs, it reports that result's value
     * only if exactly one is still held (read under the lock) and the value is non-empty; without a
     * listener it does nothing.
     */
    private final Runnable autoResultRunnable = new Runnable() {
        public void run() {
            if (scanResultListener != null) {
                StudyScanResultView.HmsScanGraphic graphic = null;
                synchronized (lock) {
                    if (graphics.size() == 1) {
                        graphic = (StudyScanResultView.HmsScanGraphic) graphics.get(0);
                    }
                }
                if (graphic != null) {
                    HmsScan scan = StudyScanResultView.HmsScanGraphic.getScan(graphic);
                    if (scan != null && !TextUtils.isEmpty(scan.getOriginalValue())) {
                        scanResultListener.onResult(scan.getOriginalValue());
                    }

                }
            }
        }
    };

    public StudyScanResultView(Context context) {
        super(context);
    }

    public StudyScanResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes a new bitmap on every call, the single-result image when one result is held and the
     * multi-result image otherwise, because drawGraphic recycles the bitmap it was given.
     */
    private Bitmap getIndicatorBitmap() {
        return this.graphics.size() == 1 ? BitmapFactory.decodeResource(this.getResources(), R.mipmap.scan_indicator_single) : BitmapFactory.decodeResource(this.getResources(), R.mipmap.scan_indicator_multi);
    }

    /**
     * Does not request a redraw, so the new marker appears on the next draw pass.
     */
    public void add(StudyScanResultView.HmsScanGraphic hmsScanGraphic) {
        synchronized (this.lock) {
            this.graphics.add(hmsScanGraphic);
        }
    }

    public void clear() {
        synchronized (this.lock) {
            // Cancels any pending automatic report while the lock is held, so it is dropped before
            // the list is emptied.
            this.removeCallbacks(this.autoResultRunnable);
            this.graphics.clear();
        }

        // postInvalidate rather than invalidate, so clear may be called from a thread other than
        // the UI thread.
        this.postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            Iterator iterator = this.graphics.iterator();

            while (iterator.hasNext()) {
                StudyScanResultView.HmsScanGraphic graphic = (StudyScanResultView.HmsScanGraphic) iterator.next();
                // Each graphic gets its own bitmap per pass, since drawing recycles it.
                graphic.setIndicator(this.getIndicatorBitmap());
                graphic.drawGraphic(canvas);
            }

            // A single result is delivered automatically after a short delay
            if (this.graphics.size() == 1) {
                // Removing before posting keeps at most one pending report, and every redraw
                // restarts the wait. For example, redraws at 0 ms and 300 ms with one result
                // deliver it near 800 ms, not at 500 ms.
                this.removeCallbacks(this.autoResultRunnable);
                this.postDelayed(this.autoResultRunnable, 500L);
            }

        }
    }

    public boolean onTouchEvent(MotionEvent e) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        switch (e.getAction()) {
            case 0:
                synchronized (this.lock) {
                    // With zero or one result the touch is not claimed here; a single result is
                    // reported by the delayed runnable instead.
                    if (this.graphics.size() > 1) {
                        for (int i = 0; i < this.graphics.size(); ++i) {
                            this.selectedGraphic = (StudyScanResultView.HmsScanGraphic) this.graphics.get(i);
                            // The hit test uses the rectangle stored during the last draw, so a
                            // graphic never drawn cannot be hit.
                            if (this.selectedGraphic != null && this.selectedGraphic.isInRect(e.getX(), e.getY())) {
                                this.removeCallbacks(this.autoResultRunnable);
                                // Consuming the down event is what makes the view receive the
                                // matching up event.
                                return true;
                            }
                        }
                    }
                }
                break;
            case 1:
                if (this.selectedGraphic != null) {
                    HmsScan scan = StudyScanResultView.HmsScanGraphic.getScan(this.selectedGraphic);
                    if (scan != null && !TextUtils.isEmpty(scan.getOriginalValue())) {
                        // Reports the value of the graphic selected on touch-down; an empty or
                        // missing value is skipped, but the selection is still cleared below.
                        this.scanResultListener.onResult(scan.getOriginalValue());
                    }

                    this.selectedGraphic = null;
                    return true;
                }
        }

        // Unhandled actions, and downs that hit no marker, fall through to the default View
        // handling.
        return super.onTouchEvent(e);
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /**
     * One scan result, drawn as an indicator square of indicatorSize pixels centred on the scan's
     * border rectangle after that rectangle is multiplied by the scale factors.
     */
    public static class HmsScanGraphic {
        private final HmsScan scan;
        private final int indicatorSize;
        private Bitmap indicator;
        private float scaleX = 1.0F;
        private float scaleY = 1.0F;
        private RectF scaledRect;

        public HmsScanGraphic(HmsScan scan, int indicatorSize) {
            this.scan = scan;
            this.indicatorSize = indicatorSize;
        }

        /**
         * Static accessor through which the outer view reads the scan when reporting a value.
         */
        static HmsScan getScan(StudyScanResultView.HmsScanGraphic graphic) {
            return graphic.scan;
        }

        private float scaleX(float value) {
            return value * this.scaleX;
        }

        private float scaleY(float value) {
            return value * this.scaleY;
        }

        public void drawGraphic(Canvas canvas) {
            // With no scan nothing is drawn and scaledRect keeps its earlier value, which is null
            // if it was never drawn, so isInRect returns false.
            if (this.scan == null) {
                return;
            }

            // The border rectangle is in the scan's own coordinates, and the scale factors map it
            // into view coordinates.
            RectF rectF = new RectF(this.scan.getBorderRect());
            this.scaledRect = new RectF();
            this.scaledRect.left = this.scaleX(rectF.left);
            this.scaledRect.top = this.scaleY(rectF.top);
            this.scaledRect.right = this.scaleX(rectF.right);
            this.scaledRect.bottom = this.scaleY(rectF.bottom);
            // These hold half the scaled width and half the scaled height, and are added to left
            // and top to find the centre. Example: a border from x 100 to 300 at scale 1 with
            // indicatorSize 40 gives a half width of 100, a centre of 200 and an indicator
            // spanning 180 to 220.
            float rectCenterX = (this.scaledRect.right - this.scaledRect.left) / 2.0F;
            float rectCenterY = (this.scaledRect.bottom - this.scaledRect.top) / 2.0F;
            RectF indicatorRRectF = new RectF();
            indicatorRRectF.left = this.scaledRect.left + rectCenterX - (float) this.indicatorSize / 2.0F;
            indicatorRRectF.top = this.scaledRect.top + rectCenterY - (float) this.indicatorSize / 2.0F;
            indicatorRRectF.right = indicatorRRectF.left + (float) this.indicatorSize;
            indicatorRRectF.bottom = indicatorRRectF.top + (float) this.indicatorSize;
            Paint indicatorPaint = new Paint();
            // The whole bitmap is stretched into the indicator square and then recycled, so the
            // same bitmap cannot be drawn again; onDraw supplies a new one each pass.
            if (this.indicator != null) {
                indicatorPaint.setDither(true);
                indicatorPaint.setAntiAlias(true);
                indicatorPaint.setFilterBitmap(true);
                Rect indicatorRect = new Rect();
                indicatorRect.left = 0;
                indicatorRect.top = 0;
                indicatorRect.right = indicatorRect.left + this.indicator.getWidth();
                indicatorRect.bottom = indicatorRect.top + this.indicator.getHeight();
                canvas.drawBitmap(this.indicator, indicatorRect, indicatorRRectF, indicatorPaint);
                this.indicator.recycle();
            } else {
                // Without an indicator bitmap, a red filled circle is drawn in the same square.
                indicatorPaint.setColor(Color.RED);
                indicatorPaint.setStyle(Paint.Style.FILL);
                canvas.drawOval(indicatorRRectF, indicatorPaint);
            }

        }

        public boolean isInRect(float x, float y) {
            // Edges count as inside, and the rectangle tested is the full scaled border, not the
            // smaller indicator square.
            return this.scaledRect != null && x >= this.scaledRect.left && x <= this.scaledRect.right && y >= this.scaledRect.top && y <= this.scaledRect.bottom;
        }

        public void setIndicator(Bitmap indicator) {
            this.indicator = indicator;
        }

        /**
         * Only affects later draws; scaledRect and the hit area update on the next drawGraphic
         * call.
         */
        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}

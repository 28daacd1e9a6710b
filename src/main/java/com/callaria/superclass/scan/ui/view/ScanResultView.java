package com.callaria.superclass.scan.ui.view;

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
import java.util.List;

/**
 * 扫码结果 view
 */
public class ScanResultView extends View {

    /**
     * 扫码结果回调
     */
    private ScanResultListener listener;
    /**
     * 检测结果
     */
    private final List<HmsScanGraphic> graphics = new ArrayList<>();
    /**
     * 缩放比例
     */
    private float scaleX = 1.0F;
    /**
     * 缩放比例
     */
    private float scaleY = 1.0F;
    /**
     * 镜头宽度
     */
    private float cameraWidth;
    /**
     * 镜头高度
     */
    private float cameraHeight;
    /**
     * 线程锁
     */
    private final Object lock = new Object();
    /**
     * 点击选中
     */
    private HmsScanGraphic selectedGraphic;
    /**
     * 单点识别
     */
    private final Runnable singleResultRunnable = new Runnable() {
        // Reports the graphic only while exactly one code is held, read under the lock. onDraw
        // posts this while one code is shown, and a tap choosing among several cancels it.
        @Override
        public void run() {
            HmsScanGraphic graphic = null;
            synchronized (lock) {
                if (graphics.size() == 1) {
                    graphic = graphics.get(0);
                }
            }
            if (listener != null) {
                if (graphic != null) {
                    HmsScan hms = HmsScanGraphic.getHmsScan(graphic);
                    if (hms != null && !TextUtils.isEmpty(hms.getOriginalValue())) {
                        listener.onResult(hms.getOriginalValue());
                    }
                }
            }
        }
    };

    public ScanResultView(Context context) {
        super(context);
    }

    public ScanResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scan box mark image.
     *
     * @return Bitmap
     */
    private Bitmap getIndicatorBitmap() {
        // Uses the single-code image only for exactly one result; an empty list also gets the
        // multi-code image.
        if (graphics.size() == 1) {
            return BitmapFactory.decodeResource(this.getResources(), R.mipmap.scan_indicator_single);
        }
        return BitmapFactory.decodeResource(this.getResources(), R.mipmap.scan_indicator_multi);
    }

    /**
     * Does not invalidate; the new graphic appears on the next draw.
     */
    public void add(HmsScanGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /**
     * 清除绘制
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Returns the internal list itself, so changes made through it bypass lock.
     */
    public List<HmsScanGraphic> getHmsScanGraphics() {
        return graphics;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Keeps the previous scale (1.0 at first) until both camera sizes are non-zero, which
            // avoids dividing by zero. Example: a 1080-wide canvas over a 720-wide frame gives
            // scaleX 1.5.
            if (cameraWidth != 0.0F && cameraHeight != 0.0F) {
                scaleX = canvas.getWidth() / cameraWidth;
                scaleY = canvas.getHeight() / cameraHeight;
            }

            for (HmsScanGraphic graphic : graphics) {
                graphic.setScale(scaleX, scaleY);
                // A new bitmap is decoded per graphic per draw because drawGraphic recycles the
                // indicator after using it.
                graphic.setIndicator(getIndicatorBitmap());
                graphic.drawGraphic(canvas);
            }

            // Each draw showing one result restarts the 500 ms timer, so the result is submitted
            // 500 ms after the last such draw.
            if (graphics.size() == 1) {
                removeCallbacks(singleResultRunnable);
                // 停留500ms后自动提交结果
                postDelayed(singleResultRunnable, 500);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            synchronized (lock) {
                if (graphics.size() > 1) {
                    // 多个可选项，选中某个
                    for (int i = 0; i < graphics.size(); i++) {
                        selectedGraphic = graphics.get(i);
                        if (selectedGraphic != null && selectedGraphic.isInRect(event.getX(), event.getY())) {
                            removeCallbacks(singleResultRunnable);
                            // Consuming the down event is what makes this view receive the matching up
                            // event.
                            return true;
                        }
                    }
                }
            }
        } else if (MotionEvent.ACTION_UP == eventAction) {
            if (selectedGraphic != null) {
                // 释放选中
                HmsScan hms = HmsScanGraphic.getHmsScan(selectedGraphic);
                if (hms != null && !TextUtils.isEmpty(hms.getOriginalValue()) && listener != null) {
                    listener.onResult(hms.getOriginalValue());
                }
                selectedGraphic = null;
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置预览相关参数
     * @param cameraWidth
     * @param cameraHeight
     */
    public void setCameraInfo(int cameraWidth, int cameraHeight ) {
        // Stored under lock because onDraw reads both sizes while computing the scale.
        synchronized (lock) {
            this.cameraWidth = cameraWidth;
            this.cameraHeight = cameraHeight;
        }
        postInvalidate();
    }

    public void setScanResultListener(ScanResultListener listener) {
        this.listener = listener;
    }

    /**
     * 扫描结果
     */
    public static class HmsScanGraphic {

        private final HmsScan hmsScan;
        private float scaleX = 1.0F;
        private float scaleY = 1.0F;
        private final int indicatorSize;
        /**
         * Stays null until the first draw, so isInRect is false for a graphic not yet drawn.
         */
        private RectF scaledRect;
        /**
         * Scan box mark image.
         */
        private Bitmap indicator;

        public HmsScanGraphic(HmsScan hmsScan, int indicatorSize) {
            this.hmsScan = hmsScan;
            this.indicatorSize = indicatorSize;
        }

        static HmsScan getHmsScan(HmsScanGraphic graphic) {
            return graphic.hmsScan;
        }

        /**
         * Draw processing result image.
         *
         * @param canvas {@link Canvas}
         */
        public void drawGraphic(Canvas canvas) {
            if (hmsScan == null) {
                return;
            }

            // The border is in the coordinates of the camera size given to setCameraInfo. Example:
            // left 100 with scaleX 1.5 becomes 150.
            RectF rect = new RectF(hmsScan.getBorderRect());

            // RectF scale
            scaledRect = new RectF();
            scaledRect.left = scaleHorizontal(rect.left);
            scaledRect.top = scaleVertical(rect.top);
            scaledRect.right = scaleHorizontal(rect.right);
            scaledRect.bottom = scaleVertical(rect.bottom);

            // Half of the scaled width and height, used to find the center of the box.
            float centerX = (scaledRect.right - scaledRect.left) / 2.0F;
            float centerY = (scaledRect.bottom - scaledRect.top) / 2.0F;

            // Draw an identifier.
            RectF indicatorRect = new RectF();
            // Centres the square mark on the box. Example: left 150, width 200, size 40 gives left
            // 230 and right 270.
            indicatorRect.left = scaledRect.left + centerX - indicatorSize / 2.0F;
            indicatorRect.top = scaledRect.top + centerY - indicatorSize / 2.0F;
            indicatorRect.right = indicatorRect.left + indicatorSize;
            indicatorRect.bottom = indicatorRect.top + indicatorSize;

            Paint p = new Paint();
            if (indicator != null) {
                p.setDither(true);
                p.setAntiAlias(true);
                p.setFilterBitmap(true);
                Rect src = new Rect();
                src.left = 0;
                src.top = 0;
                src.right = 0 + indicator.getWidth();
                src.bottom = src.top + indicator.getHeight();
                canvas.drawBitmap(indicator, src, indicatorRect, p);
                // The bitmap is unusable after recycle, so every draw needs a fresh one from
                // setIndicator.
                indicator.recycle();
            } else {
                p.setColor(Color.RED);
                p.setStyle(Paint.Style.FILL);
                canvas.drawOval(indicatorRect, p);
            }
        }

        /**
         * Transverse scale.
         *
         * @param x X value
         * @return x * scaleX
         */
        private float scaleHorizontal(float x) {
            return x * scaleX;
        }

        /**
         * Vertical direction scale.
         *
         * @param y Y value
         * @return y * scaleY
         */
        private float scaleVertical(float y) {
            return y * scaleY;
        }

        /**
         * Detect whether the coordinates are in the QR code frame.
         *
         * @param x Coordinate x on the screen.
         * @param y Coordinate y on the screen.
         * @return Return true if the coordinate x,y is in the valid rectangle.
         * Return false if the coordinate x,y is out of the valid rectangle.
         */
        public boolean isInRect(float x, float y) {
            if (scaledRect == null) {
                return false;
            }
            return x >= scaledRect.left && x <= scaledRect.right && y >= scaledRect.top && y <= scaledRect.bottom;
        }

        /**
         * Set identifier image.
         *
         * @param indicator Bitmap mark image
         */
        public void setIndicator(Bitmap indicator) {
            this.indicator = indicator;
        }

        /**
         * Set zoom.
         *
         * @param scaleX Transverse scale
         * @param scaleY Vertical scale
         */
        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

}

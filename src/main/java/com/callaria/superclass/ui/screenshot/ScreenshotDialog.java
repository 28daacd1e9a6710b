/*
 * Shows a small floating preview of an image with a caption through WindowManager;
 * ScreenshotDialogBuild sizes and places the window and supplies the image. Each dialog is
 * single-use: construction inflates the view and starts a five-second auto-dismiss timer, show
 * adds the view and the swipe handling, and any removal nulls contentView, so show does nothing
 * afterwards. Rightward or upward swipes swap in an exit animation before removal, while the timer
 * and dismiss remove the window without changing it. handler binds to the thread that builds the
 * dialog, and dismiss routes removal onto that thread.
 */
package com.callaria.superclass.ui.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.ui.R;

/**
 * 截图提示窗口
 */

public class ScreenshotDialog {
    /** 5s后自动消失*/
    private static final int DISMISS_DELAY_MS = 5 * 1000;

    private WindowManager windowManager;
    private ViewGroup contentView;
    private WindowManager.LayoutParams layoutParams;
    private boolean showing;
    /**
     * Bound to the Looper of the thread running the constructor; dismissRunnable and posted
     * removals run there.
     */
    private final Handler handler = new Handler();
    /**
     * Raw screen coordinates of the previous touch event, updated on every move.
     */
    private float touchStartX;
    private float touchStartY;

    private final Runnable dismissRunnable;

    @SuppressLint("InflateParams")
    private ScreenshotDialog(ScreenshotDialogBuild builder) {
        windowManager = builder.windowManager;
        layoutParams = builder.layoutParams;

        // Inflated without a parent because the view becomes a window's root through addView.
        contentView = (ViewGroup) builder.inflater.inflate(R.layout.layout_dialog_screen_shot, null);

        ImageView imageView = contentView.findViewById(R.id.screen_dialog_img);
        TextView textView = contentView.findViewById(R.id.screen_dialog_title);

        imageView.setImageBitmap(builder.image);
        textView.setText(builder.description);

        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                removeView(true);
            }
        };
        // The five seconds count from construction, not from show. If the dialog is not showing by
        // then, removeView returns early and nothing is removed.
        handler.postDelayed(dismissRunnable, DISMISS_DELAY_MS);

        // Clicks still reach this listener because the touch listener returns false.
        contentView.setOnClickListener(builder.clickListener);

    }

    /**
     * 截屏提示左右滑动、向上滑动移除时，移除的动画效果不同
     */
    private void setupTouchListener() {
        if (contentView == null) {
            return;
        }
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float touchEndX = event.getRawX();
                        float touchEndY = event.getRawY();
                        // Deltas are measured from the previous event, not from ACTION_DOWN, so
                        // the 10-pixel threshold applies to one move step. For example, a move
                        // from x 100 to 115 with y unchanged gives skipX 15 and removes the window
                        // with the horizontal animation.
                        float skipX = touchEndX - touchStartX;
                        float skipY = touchEndY - touchStartY;
                        // Only rightward horizontal moves (positive skipX) and upward vertical
                        // moves (negative skipY) dismiss the window; equal magnitudes do nothing.
                        if (Math.abs(skipX) > Math.abs(skipY)) { // 左右滑动
                            if (skipX > 10) {
                                layoutParams.windowAnimations = R.style.Screenshot_Dialog_Horizontal_Out;
                                if (isNotNull(contentView)) {
                                    // The new windowAnimations reaches the window only through
                                    // this update, so it must happen before removal.
                                    windowManager.updateViewLayout(contentView, layoutParams);
                                }
                                removeView(false);
                            }
                        } else if (Math.abs(skipX) < Math.abs(skipY)) { // 上下滑动
                            if (skipY < -10) {
                                layoutParams.windowAnimations = R.style.Screenshot_Dialog_Vertical_Out;
                                if (isNotNull(contentView)) {
                                    windowManager.updateViewLayout(contentView, layoutParams);
                                }
                                removeView(false);
                            }
                        }

                        touchStartX = touchEndX;
                        touchStartY = touchEndY;
                        break;
                }
                // Returning false leaves the event to the view's own handling, which keeps clicks
                // working.
                return false;
            }
        });
    }

    private boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * The guards make repeated calls harmless, since after removal contentView is null and showing
     * is false. The pending timer is cancelled so it cannot run later. removeViewImmediate
     * detaches the view before returning, while removeView may finish later.
     */
    private void removeView(boolean immediate) {
        if (!isNotNull(windowManager)) {
            return;
        }
        if (!isNotNull(contentView)) {
            return;
        }
        if (!showing) {
            return;
        }
        handler.removeCallbacks(dismissRunnable);
        if (immediate) {
            windowManager.removeViewImmediate(contentView);
        } else {
            windowManager.removeView(contentView);
        }
        // Clearing contentView makes the dialog single-use: show returns early from here on.
        contentView = null;
        showing = false;
    }

    public void dismiss() {
        if (!isNotNull(contentView)) {
            return;
        }
        // On the handler's own thread the window is removed at once; from any other thread the
        // removal is posted to it instead.
        if (Looper.myLooper() == handler.getLooper()) {
            removeView(true);
        } else {
            handler.post(dismissRunnable);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The touch listener is attached only after the view is added, and showing prevents adding it
     * twice.
     */
    public void show() {
        if (!isNotNull(windowManager)) {
            return;
        }
        if (!isNotNull(layoutParams)) {
            return;
        }
        if (showing) {
            return;
        }
        if (!isNotNull(contentView)) {
            return;
        }
        windowManager.addView(contentView, layoutParams);
        showing = true;
        setupTouchListener();
    }

    public static class ScreenshotDialogBuild {
        private String description;
        private Bitmap image;
        private LayoutInflater inflater;
        private View.OnClickListener clickListener;
        private WindowManager windowManager;
        private WindowManager.LayoutParams layoutParams;

        public ScreenshotDialogBuild(Context context) {
            inflater = LayoutInflater.from(context);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.windowAnimations = R.style.Screenshot_Dialog_Horizontal_Out;

            Point size = new Point();
            if (windowManager != null) {
                // On a 1080 x 1920 display, width becomes 270 and height 384. Then y moves to -192
                // (half the height) and x to 405 minus 8 dp in pixels. Without a WindowManager,
                // the size keeps the LayoutParams defaults.
                windowManager.getDefaultDisplay().getSize(size);
                layoutParams.width = size.x / 4;
                layoutParams.height = size.y / 5;
            }

            layoutParams.y -= layoutParams.height / 2;
            layoutParams.x += layoutParams.width * 3 / 2 - DisplayUtils.dpToPx(context, 8);

            // Not focusable and not touch-modal, so key input and touches outside this small
            // window go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        public ScreenshotDialogBuild description(String title) {
            this.description = title;
            return this;
        }

        /**
         * 加载图片
         *
         * @param image 图片类型为String、Bitmap、BitmapDrawable 类型
         * @return this
         */
        public ScreenshotDialogBuild load(Object image) {
            // A String is treated as a file path and decoded at full size, which may give a null
            // bitmap. A null argument or any other type throws IllegalArgumentException.
            if (image instanceof String) {
                this.image = BitmapFactory.decodeFile((String) image);
            } else if (image instanceof Bitmap) {
                this.image = (Bitmap) image;
            } else if (image instanceof BitmapDrawable) {
                this.image = ((BitmapDrawable) image).getBitmap();
            } else {
                throw new IllegalArgumentException("load image error");
            }
            return this;
        }

        /**
         * 点击事件
         *
         * @param listener 点击事件
         * @return this
         */
        public ScreenshotDialogBuild setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public ScreenshotDialog build() {
            // Each build inflates a new view and starts its own dismiss timer.
            return new ScreenshotDialog(this);
        }
    }
}

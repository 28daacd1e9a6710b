/*
 * Inflates dark_layout into itself and, when it is inflated from XML, watches the device
 * orientation. It records a coarse angle and shows a rotated hint the first time the device is
 * turned sideways. The sensor callback writes the orientation field that getOrientation returns
 * and schedules the hint's hiding through mHandler. destory disables the listener and drops the
 * handler, leaving mHandler null.
 */
package com.callaria.superclass.homework.camera.view;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.toast.ToastManager;

public class DarkLayout extends RelativeLayout {

    private View inflate;
    TextView tvToast;

    private OrientationEventListener mOrientationListener;
    /**
     * This is -1 until the first sensor reading. After that it holds 0, 90, 180 or 270.
     */
    private int orientation = -1;

    /**
     * Set on the first sideways reading and never cleared, so each instance shows the hint at most
     * once.
     */
    private boolean isShowHorizontal = false;
    private Handler mHandler = new Handler();

    public int getOrientation() {
        return orientation;
    }

    public DarkLayout(Context context) {
        super(context);
        init();
    }

    public DarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void destory() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void init() {
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dark_layout, this, true);
    }

    public void initOrientationEventListener() {
        mOrientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An unknown reading, such as a device lying flat, is stored as 0. Readings
                // outside the bands of 10 degrees either side of each right angle, such as 45,
                // leave the last value unchanged.
                if (orientation == ORIENTATION_UNKNOWN) {
                    DarkLayout.this.orientation = 0;
                    return;
                } else if (orientation > 350 || orientation < 10) {
                    DarkLayout.this.orientation = 0;
                } else if (orientation > 80 && orientation < 100) {
                    // Both sideways bands cancel any toast on screen. They turn the hint -90 or 90
                    // degrees so it reads along the rotated device.
                    ToastManager.getInstance().cancelToast();
                    DarkLayout.this.orientation = 90;
                    if (!isShowHorizontal) {
                        isShowHorizontal = true;
                        tvToast.setVisibility(VISIBLE);
                        tvToast.setText("练习文字尽量与参考线平行");
                        tvToast.setRotation(-90);
                        // Hides the hint 2000 ms after it appears.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvToast.setVisibility(GONE);
                            }
                        }, 2 * 1000);
                    }
                } else if (orientation > 170 && orientation < 190) {
                    DarkLayout.this.orientation = 180;
                } else if (orientation > 260 && orientation < 280) {
                    ToastManager.getInstance().cancelToast();
                    DarkLayout.this.orientation = 270;
                    if (!isShowHorizontal) {
                        isShowHorizontal = true;
                        tvToast.setVisibility(VISIBLE);
                        tvToast.setText("练习文字尽量与参考线平行");
                        tvToast.setRotation(90);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvToast.setVisibility(GONE);
                            }
                        }, 2 * 1000);
                    }
                }
            }
        };
        // On a device with no usable sensor the listener stays off, so orientation stays -1.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs when this view comes from XML. A DarkLayout built in code sets up
        // neither tvToast nor the orientation listener.
        tvToast = inflate.findViewById(R.id.tv_toast);
        initOrientationEventListener();
    }
}

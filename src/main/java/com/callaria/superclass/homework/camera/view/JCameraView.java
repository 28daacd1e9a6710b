/*
 * Builds its children in code: a full-size SurfaceView and, on top, a tip line and three text
 * buttons. The camera itself is held by the CameraInterface singleton; this view starts its
 * preview when the surface appears and the view is visible, or on onResume once a surface exists,
 * and releases it on onPause, onDestory and when the surface goes. The host must forward its
 * lifecycle to onResume, onPause and onDestory. The middle button takes a picture, whose result
 * reaches the listeners on the UI thread.
 */
package com.callaria.superclass.homework.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.camera.CameraInterface;
import com.callaria.superclass.homework.camera.listener.ClickListener;
import com.callaria.superclass.homework.camera.listener.ErrorListener;
import com.callaria.superclass.homework.camera.listener.JCameraListener;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseSubmitActivity;

/**
 * The homework camera: the back camera's preview filling the view, a tip line, and three buttons along the
 * bottom (left: the gallery, middle: take the picture, right: the torch). A picture taken goes to the
 * JCameraListener; a camera that can't be opened or fails goes to the ErrorListener.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Button features: only taking pictures (the homework pages use this). */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;

    private final SurfaceView mPreview;
    private final TextView mTip;
    @Nullable
    private JCameraListener mJCameraListener;
    @Nullable
    private ErrorListener mErrorListener;
    @Nullable
    private ClickListener mLeftClickListener;
    @Nullable
    private ClickListener mRightClickListener;
    @Nullable
    private ExerciseSubmitActivity.SkipPageListener mSkipPageListener;
    @Nullable
    private String mSaveVideoPath;
    @Nullable
    private String mLastEditedPhotoPath;
    private int mFeatures = BUTTON_STATE_ONLY_CAPTURE;
    private int mMediaQuality;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume checks it because a preview needs
     * a surface.
     */
    private boolean mSurfaceReady;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mPreview = new SurfaceView(context);
        // Makes this view the surface callback, tying the camera's open and release to the
        // surface's lifetime.
        mPreview.getHolder().addCallback(this);
        // Added first so the tip and buttons added later draw on top of the preview.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        addView(mTip, tipParams);

        addButton("相册", Gravity.BOTTOM | Gravity.START, v -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick();
            }
        });
        addButton("拍照", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, v -> capture());
        addButton("闪光灯", Gravity.BOTTOM | Gravity.END, v -> {
            if (mRightClickListener != null) {
                mRightClickListener.onClick();
            }
        });
    }

    private void addButton(String text, int gravity, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // 16dp in pixels, truncated: at density 2 the padding is 32px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    private void capture() {
        // post moves the result to the view's UI thread before any listener is called.
        CameraInterface.getInstance().takePicture(bitmap -> post(() -> {
            // Null means no open camera, a failed capture or undecodable data; only the
            // ErrorListener hears of it.
            if (bitmap == null) {
                if (mErrorListener != null) {
                    mErrorListener.onError();
                }
                return;
            }
            if (mJCameraListener != null) {
                mJCameraListener.captureSuccess(bitmap);
            }
        }));
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setOnSkipPageListener(@Nullable ExerciseSubmitActivity.SkipPageListener listener) {
        mSkipPageListener = listener;
    }

    public void setErrorLisenter(@Nullable ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(@Nullable JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(@Nullable ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setRightClickListener(@Nullable ClickListener listener) {
        mRightClickListener = listener;
    }

    /** A photo came back edited (cropped) from the editor: it is the one shown as the last capture. */
    public void onActivityResult(String photoPath) {
        mLastEditedPhotoPath = photoPath;
    }

    public void onResume() {
        if (mSurfaceReady) {
            // Before the surface exists nothing starts here; surfaceCreated starts the preview
            // instead.
            startPreview(mPreview.getHolder());
        }
    }

    public void onPause() {
        // The camera is released on every pause; doStartPreview reopens it on resume because
        // mCamera is null again.
        CameraInterface.getInstance().doDestroyCamera();
    }

    public void onDestory() {
        CameraInterface.getInstance().doDestroyCamera();
        // Dropping the listeners makes a capture result posted after this point find null and do
        // nothing.
        mJCameraListener = null;
        mErrorListener = null;
    }

    private void startPreview(SurfaceHolder holder) {
        // On failure CameraInterface has already released the camera; the ErrorListener is told
        // only when one is set.
        if (!CameraInterface.getInstance().doStartPreview(holder) && mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        mSurfaceReady = true;
        // An invisible view doesn't open the camera here; the preview then waits for a later
        // onResume.
        if (getVisibility() == View.VISIBLE) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        mSurfaceReady = false;
        // The preview display is gone, so the camera is released; the next surfaceCreated opens it
        // again.
        CameraInterface.getInstance().doDestroyCamera();
    }
}

/*
 * Plays an image that slides in from the right, rests, then slides out, and reports the end
 * through OnFinishListener. setFirstFloatingWindowUrl decides whether to play: if
 * CourseSectionHelper says the float was already loaded, it signals finish at once; otherwise it
 * loads the image and marks it loaded. When the drawable arrives, onDrawableLoadFinish shows it
 * only while the hosting Activity is alive, and show then runs the animations and schedules a
 * delayed finish callback.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.coursesectionlist.utils.CourseSectionHelper;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class FirstFloatingView extends AppCompatImageView {
    private static final int animInTime = 1000;
    private static final int animOutTime = 500;
    private static final int stayTime = 3000;
    private OnFinishListener listener;

    public FirstFloatingView(Context context) {
        super(context);
    }

    public FirstFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A context that is not an Activity counts as finished, so the image is only shown inside a
     * live Activity.
     */
    private boolean activityIsFinish() {
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * If the Activity is finishing or destroyed, the drawable is dropped and show never runs, so
     * the finish listener is not called on this path.
     */
    private void onDrawableLoadFinish(Drawable drawable) {
        if (activityIsFinish()) {
            return;
        }
        setImageDrawable(drawable);
        show();
    }

    private void show() {
        setVisibility(VISIBLE);
        // Both animators start together in the set, but the slide-out waits stayTime + animInTime
        // = 4000 ms. The view enters over 0 to 1000 ms from 218 dp to the right, rests until 4000
        // ms, and is gone by 4500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this, "translationX", DisplayUtils.dp2px(getContext(), 218f), 0);
        animator.setDuration(animInTime);
        animator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator animator2 =
                ObjectAnimator.ofFloat(this, "translationX", 0, DisplayUtils.dp2px(getContext(), 218f));
        animator2.setDuration(animOutTime);
        animator2.setStartDelay(stayTime + animInTime);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator2);
        animatorSet.start();

        // The finish callback is posted for 3000 + 500 + 1000 = 4500 ms, the moment the slide-out
        // ends. It runs on the UI thread and checks for a listener only when it fires.
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI,
                () -> {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }, stayTime + animOutTime + animInTime);
    }

    public void setFirstFloatingWindowUrl(String firstFloatingWindowUrl) {
        if (CourseSectionHelper.floatIsLoad(getContext())) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            CommonDataUtils.getLoadImageDrawable(getContext(), firstFloatingWindowUrl,
                    new CommonDataUtils.GlideLoadDrawableCallback() {
                        @Override
                        public void getDrawableCallback(Drawable drawable) {
                            onDrawableLoadFinish(drawable);
                        }
                    });
            // The loaded flag is saved as soon as the load starts, before the drawable arrives. A
            // later call therefore takes the immediate-finish branch even if this load never
            // reached the screen.
            CourseSectionHelper.saveFloatAlreadyLoad(getContext());
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

/*
 * A pull-down refresh header for the smart refresh layout that plays a Lottie animation loaded
 * from an assets file while the user pulls. The refresh states start and cancel the animation, and
 * onFinish also cancels it. An optional listener is called when the animation ends. The kernel
 * received in onInitialized is stored so that collapseHeader can close the header later.
 */
package com.callaria.superclass.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.ui.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * lottie刷新
 *
 */
public class LottieRefreshHeader extends SimpleComponent implements RefreshHeader {

    public interface LottieAnimationEndListener {
        void onPullAnimationEnd();
    }

    private final LottieAnimationView lottieView;
    private static final String loadingAnimationFile = "loading_header.json";
    /**
     * Set to false when the animation starts and back to true in onFinish; no shown code reads it.
     */
    boolean idle = true;
    private RefreshKernel refreshKernel;
    private LottieAnimationEndListener endListener;

    public LottieRefreshHeader(Context context) {
        this(context, null, 0);
    }

    /**
     * The listener is assigned after the delegated constructor runs, but the animator callback
     * reads the field only when an animation ends, so it sees this value.
     */
    public LottieRefreshHeader(Context context, LottieAnimationEndListener endListener) {
        this(context, null, 0);
        this.endListener = endListener;
    }

    public LottieRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.lottie_refresh_header, this);

        lottieView = findViewById(R.id.loading_lottie_view);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                Log.d("LottieAnimationView", "Loading动画: 循环播放");
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                Log.d("LottieAnimationView", "Loading动画: 播放结束");
                // Without a listener, an animation that ends is only logged.
                if (endListener != null) {
                    endListener.onPullAnimationEnd();
                }
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The animation starts as soon as the pull begins. Finishing, cancelling or returning to
        // idle all stop it; other states leave it running.
        switch (newState) {
            case PullDownToRefresh: {
                startAnimation();
                break;
            }
            case RefreshFinish:
            case PullDownCanceled:
            case None: {
                lottieView.cancelAnimation();
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.onInitialized(kernel, height, extendHeight);
        this.refreshKernel = kernel;
    }

    /**
     * Returning 0 tells the refresh layout to close the header with no extra delay after the
     * finish.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        lottieView.cancelAnimation();
        idle = true;
        return 0;
    }

    private void startAnimation() {
        idle = false;
        lottieView.setVisibility(VISIBLE);
        // The animation file is loaded again from assets by name on every start.
        lottieView.setAnimation(loadingAnimationFile);
        lottieView.playAnimation();
    }

    /**
     * onInitialized must have run first, because the kernel is stored only there; moving the
     * spinner to 0 without animation collapses the header at once.
     */
    public void collapseHeader() {
        refreshKernel.moveSpinner(0, false);
    }
}

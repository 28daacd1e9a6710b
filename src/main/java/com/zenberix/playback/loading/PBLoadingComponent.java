/*
 * Shows a full-screen playback loading view whose progress bar animates toward the step/total
 * percentage, and on the final step it tears itself down and reports room entry. It registers
 * itself as a lifecycle observer when created in an AppCompatActivity and removes itself when the
 * last step's animation ends. Each new step cancels the running animation and continues from the
 * bar's current value. showLadingSteps uses the views bound in onInitView, so it must run after
 * them.
 */
package com.zenberix.playback.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel;
import com.zenberix.playback.statistic.PBUIStatisticKt;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.loading.BaseLoadingComponent;
import com.zenberix.playback.util.LoadSvgaUtil;

/**
 * 播放器 loading 界面
 */
public class PBLoadingComponent extends BaseLoadingComponent implements LifecycleObserver {

    /**
     * Bound in onInitView; showLadingSteps reads and animates its progress value.
     */
    private ProgressBar progressBarWithNumber;
    private SVGAImageView wzzbLogo;
    /**
     * Looked up lazily from the hosting FragmentActivity when the final animation ends, then
     * reused.
     */
    @Nullable
    private PBFlowViewModel flowViewModel;
    /**
     * Latest progress animation, kept so the next step can cancel it before starting another.
     */
    private ObjectAnimator animator;

    public PBLoadingComponent(Context context) {
        super(context);
    }

    @Override
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    protected View onCreateComponentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wzzb_component_loading, null);
        // Returning true consumes every touch, so taps do not reach views under the loading
        // screen.
        contentView.setOnTouchListener((v, event) -> true);
        // Registered only for AppCompatActivity hosts; the final step removes it under the same
        // check.
        if(context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        return contentView;
    }

    @Override
    protected void onInitView() {
        progressBarWithNumber = (ProgressBar) findViewById(R.id.progressbar);
        wzzbLogo = (SVGAImageView) findViewById(R.id.logo);
        // Loads the logo animation chosen by the flavor resource manager into the bound logo view.
        LoadSvgaUtil.getInstance().loadSVGA(getContext(), ResFlavorManager.getLoadingSVGRes(), wzzbLogo);
        // Back taps are forwarded as component event -80012 for the container to handle.
        findViewById(R.id.wzzb_component_loading_back).setOnClickListener(v -> notifyComponentEvent(-80012, null));
    }

    @Override
    public void showLadingSteps(int step, int total) {
        // Read before cancelling, so the new animation starts from where an interrupted one
        // stopped.
        int fromProgress = progressBarWithNumber.getProgress();
        // Integer percentage: step 1 of 3 gives 33, step 3 of 3 gives 100; total must not be zero.
        int progress = (step * 100)/total;
        if(animator != null && animator.isRunning()){
            // Android's cancel also dispatches onAnimationEnd, so a cancelled final-step animator
            // still runs its teardown listener.
            animator.cancel();
        }

        animator = ObjectAnimator.ofInt(progressBarWithNumber, "progress", fromProgress, progress);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only the final step gets the teardown listener; every earlier step records a load start
        // instead.
        if (step == total) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissLoading();
                    if(getContext() instanceof AppCompatActivity){
                        ((AppCompatActivity) getContext()).getLifecycle().removeObserver(PBLoadingComponent.this);
                    }
                    notifyComponentEvent(-80019, null);
                    releaseComponent();
                    Context context = getContext();
                    // The view model is fetched at most once and only from a FragmentActivity
                    // context; otherwise the report is skipped.
                    if (flowViewModel == null && context instanceof FragmentActivity) {
                        flowViewModel = ViewModelProviders.of((FragmentActivity) context).get(PBFlowViewModel.class);
                    }
                    if (flowViewModel != null) {
                        // Reports with the flag's negation and then sets it true, so only a
                        // completion that finds the flag false reports true and later ones report
                        // false.
                        PBUIStatisticKt.reportEnterPBRoomSuccess(!flowViewModel.getReceiveFirstFrameInPage());
                        flowViewModel.setReceiveFirstFrameInPage(true);
                    }
                }
            });
        } else {
            PBUIStatisticKt.recordStartLoad();
        }
        animator.start();
    }

    @Override
    protected void dismissLoading() {

    }
    @Override
    public void showCacheInfo(String cacheInfo) {

    }

}

/*
 * Shows a course-recommendation dialog when a recommendation signal arrives in the live room, but
 * only to students who have not registered for the class. onEnter records a start timestamp,
 * dismisses any dialog it showed before, and asks the repository whether the student is
 * registered. Only a "not registered" answer leads to showRecommendDialog, which builds a
 * full-screen web dialog and hands it to the shared live flavour service for display. The dialog
 * is kept through a weak reference so that onExit can dismiss it without this object keeping it
 * alive. RecommendDialogFragment later reads the same timestamp to report how long the page took
 * to load.
 */
package com.callaria.superclass.live.recommend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.recommend.fragment.data.RecommendCourseRepository;
import com.callaria.superclass.live.recommend.fragment.flow.RecommendCourseParam;
import com.callaria.superclass.liveutils.LiveIframeUrlHelper;

import java.lang.ref.WeakReference;

/**
 * 课程推荐服务
 */
public class ReCommendCourseFlavour extends BaseLiveFlavour {

    /**
     * Points to the last dialog shown; it is null when none is shown or after onExit, and the weak
     * reference may also clear once the fragment is collected.
     */
    private WeakReference<RecommendDialogFragment> mFragment;
    /**
     * Created eagerly, and recreated by fetchIsRegister if it is ever null.
     */
    private RecommendCourseRepository repository = new RecommendCourseRepository();

    public ReCommendCourseFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    private void fetchIsRegister(Context context, LiveFlavourHolder holder, CheckRecommendCallback callback) {
        Tracker.d("fetchIsRegister").trackToBizTable();
        if (context == null || holder == null) {
            return;
        }
        RecommendCourseParam recommendCourseParam = RecommendCourseParam.Companion.fromFlavourHolderData(holder);
        // Returns without a request when the parameters were not built from the holder's data, so
        // no dialog is shown.
        if (!recommendCourseParam.getFromHolder()) {
            return;
        }
        if (repository == null) {
            repository = new RecommendCourseRepository();
        }
        // Only a FragmentActivity supplies a Lifecycle; any other context passes null.
        repository.fetchIsRegister(context instanceof FragmentActivity ? ((FragmentActivity) context).getLifecycle() : null,
                recommendCourseParam.getClazzNumber(),
                registerInfo -> {
                    // A null answer is treated like "registered": no dialog and no tracking.
                    if (registerInfo == null) {
                        return true;
                    }
                    if (!registerInfo.isRegister()) {
                        showRecommendDialog(context, holder);
                    } else {
                        Tracker.d("学员已购课").trackToBizTable();
                    }
                    return true;
                });
    }

    private void showRecommendDialog(Context context, LiveFlavourHolder holder) {
        Tracker.d("showRecommendDialog").trackToBizTable();
        if (context == null) {
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // A finishing or destroyed activity cannot host a new dialog, so the show is skipped.
        if (((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed()) {
            return;
        }
        DisplayUtils.getWindowDisplaySizeForOrientation(context);
        LiveIframeUrlHelper.reSetIframeUrl(holder, "");
        // Full-width, full-height, centred window with the big-picture animation; the holder goes
        // into the arguments so the fragment can read it as its live flavour holder.
        Bundle args = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setWindowWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWindowHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWindowGravity(Gravity.CENTER)
                .setWindowAnim(R.style.ViewBigPicAnim)
                .setLiveFlavour(holder)
                .build();

        RecommendDialogFragment fragment = new RecommendDialogFragment();
        fragment.setLiveFlavourService(mLiveFlavourService);
        fragment.setArguments(args);
        // The holder key is what the service uses to identify this dialog.
        mLiveFlavourService.showLiveDialogFragment(fragment, holder.getKey());
        // Saved after showing, so onExit can later dismiss this exact fragment.
        mFragment = new WeakReference<>(fragment);
        LiveLog.record("Recommon", "推荐课程\u00a0 展示推课弹窗" + holder.toString());
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // Start of the load-time measurement; RecommendDialogFragment reads the offset from this
        // key when its page reaches full progress.
        TimeStampManager.getInstance().saveTime("select_recommend_time");
        if (holder != null) {
            LiveLog.record("Recommon", "推荐课程 收到推荐课程信令" + holder.toString());
        }
        // Dismisses any dialog from an earlier signal first, so repeated signals do not stack
        // dialogs.
        onExit();
        fetchIsRegister(context, holder, () -> showRecommendDialog(context, holder));
    }

    @Override
    public void update(LiveFlavourHolder holder) {

    }

    @Override
    public boolean onExit() {
        // Nothing was shown, or it was already dismissed; exiting still succeeds.
        if (mFragment == null) {
            return true;
        }
        RecommendDialogFragment fragment = mFragment.get();
        if (fragment != null) {
            // dismissAllowingStateLoss works even after the activity has saved its state, where a
            // plain dismiss would throw.
            fragment.dismissAllowingStateLoss();
        }
        mFragment = null;
        return true;
    }

    public interface CheckRecommendCallback {
        void recommendCourse();
    }
}

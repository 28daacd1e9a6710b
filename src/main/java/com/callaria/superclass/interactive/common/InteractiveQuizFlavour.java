/*
 * Opens and closes an interactive quiz page for a live flavour holder. onEnter records the
 * supplement-answer flag, updates the holder's iframe URL with report and teamwork parameters and
 * builds the window arguments. It then either attaches an InteractiveQuizLayout through the
 * activity's InteractiveViewBinder or shows an InteractiveQuizDialogFragment, chosen by
 * CommonRockHelper.isInteractiveViewContainer(). onExit checks the same switch to close whichever
 * one was opened, unless the supplement flag was set on entry. The dialog fragment is tracked in a
 * static weak reference shared by all instances, while the layout reference belongs to each
 * instance.
 */
package com.callaria.superclass.interactive.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.baijiahulian.live.ui.teamwork.ITeamworkGroupFetch;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.callaria.superclass.liveutils.LiveIframeUrlHelper;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.liveutils.MediaUtils;
import com.callaria.superclass.liveutils.TimeStampCache;

import java.lang.ref.WeakReference;

public class InteractiveQuizFlavour extends BaseLiveFlavour {
    /**
     * Static, so the most recently shown fragment is shared by every instance and by updateRefer;
     * being weak, it does not stop a dismissed fragment from being garbage collected.
     */
    private static WeakReference<InteractiveQuizDialogFragment> mFragment;
    /**
     * Set only on the view-container path of onEnter and read only by onExit to close that layout.
     */
    private WeakReference<InteractiveQuizLayout> interactiveQuizLayoutRef;
    /**
     * Refreshed on every onEnter. When true, onExit leaves the quiz open. It is also appended to
     * the dialog tag, so key "abc" gives tag "abctrue" or "abcfalse".
     */
    private boolean recordSupplementAnswerFlag = false;

    public InteractiveQuizFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    /**
     * Closing for the dialog path always returns true. With no tracked fragment it returns before
     * showSpecialNodePraiseView, so the praise view is restored only when a reference existed.
     */
    private boolean exitInteractive() {
        InteractiveQuizDialogFragment fragment;
        //退出interactive
        if (mFragment == null) {
            LiveLog.record("Interactive_Ordinary", "互动题H5 关闭 onExit Fragment== null");
            return true;
        }
        LiveLog.record("Interactive_Ordinary", "互动题H5 关闭 onExit");
        LiveLog.record("Interactive_Native", "当前音量：" + MediaUtils.getAudioVolume(Env.getApplicationContext()));
        // The weak reference may already be cleared, so the fragment can be null here; the static
        // reference is reset either way.
        fragment = mFragment.get();
        if (fragment != null) {
            fragment.notifyCloseFragment();
        }
        mFragment = null;

        //恢复特殊的点赞显示
        mLiveFlavourService.showSpecialNodePraiseView();
        return true;
    }

    /**
     * Any still-tracked previous fragment gets dismissAll first. A new fragment is shown when none
     * is tracked, the tracked one reports dismissed or dismissing, or the always-reload switch is
     * on for the signed-in user; otherwise only a log line is written.
     */
    private void showInteractiveQuizDialogFragment(Context context, LiveFlavourHolder holder, Bundle bundle) {
        InteractiveQuizDialogFragment fragment = null;
        if (mFragment != null) {
            fragment = mFragment.get();
            if (fragment != null) {
                fragment.dismissAll();
                LiveLog.record("Interactive_Ordinary", "互动题H5加载， 上一题未关闭，先关闭");
            }
        }

        if (fragment == null || fragment.isDismiss() || fragment.isDismissing()
                || CommonRockHelper.isShowInteractiveQuizAlways(SignInUser.getInstance().getUserId())) {//开关开启时每次强制加载新的题目
            fragment = new InteractiveQuizDialogFragment();
            fragment.setLiveFlavourService(mLiveFlavourService);
            fragment.setArguments(bundle);
            mLiveFlavourService.showLiveDialogFragment(fragment, holder.getKey() + recordSupplementAnswerFlag);
            // Recording the new fragment lets exitInteractive and the next call reach it.
            mFragment = new WeakReference<InteractiveQuizDialogFragment>(fragment);
            LiveReportHelper.reportLoadIframe(context, holder);

        } else {
            LiveLog.record("Interactive_Ordinary", "互动题H5加载， fragment处于非dismiss状态" + fragment.isDismiss());
        }
    }

    /**
     * Replaces the shared reference, so later exits and reloads act on the given fragment.
     */
    public static void updateRefer(InteractiveQuizDialogFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // Must run first, because both the dialog tag and onExit's early return depend on this
        // value.
        recordSupplementAnswerFlag = QuizCardHelperKt.touchSupplementAnswerFlag(holder);

        MultipleLog.interactiveSignalingReceived(holder.getOpenRecordNumber(), false, false, LiveReportHelper.getCommonParams(holder));
        // Teamwork quizzes are marked unfinished before anything is shown.
        if (holder.isTeamwork()) {
            mLiveFlavourService.setTeamworkInteractiveFinished(false);
        }
        LiveReportHelper.startPreloadTiming();
        Point displaySize = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        // The URL helpers run in this order on the same holder. The optimize-process parameter is
        // added only when the context implements ITeamworkGroupFetch and reports teamwork support.
        LiveIframeUrlHelper.reSetIframeUrl(holder, mLiveFlavourService.getBaseIframeUrl(), true);
        LiveIframeUrlHelper.addReportParams(holder);
        if (context instanceof ITeamworkGroupFetch) {
            ITeamworkGroupFetch teamWorkContext = (ITeamworkGroupFetch) context;
            if (teamWorkContext.supportTeamWork()) {
                LiveIframeUrlHelper.addOptimizeProcessParam(teamWorkContext, holder);
            }
        }
        LiveIframeUrlHelper.handleInteractiveUrl(holder);

        // Window size comes from the display size for the current orientation, anchored
        // bottom-left. The bundle is used only on the dialog path.
        BaseLiveFlavourDialogFragment.ArgumentsBuilder builder = new BaseLiveFlavourDialogFragment.ArgumentsBuilder();
        builder.setWindowWidth(LiveScreenUtils.getContentWidth(context, displaySize.x))
                .setWindowHeight(LiveScreenUtils.getContentHeight(context, displaySize.y))
                .setWindowGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setWindowAnim(R.style.LiveBaseWebDialogAnim)
                .setLiveFlavour(holder);
        Bundle bundle = builder.build();
        // In playback the timestamp and enter report are skipped. A failure here is only logged,
        // so the quiz is still shown.
        try {
            if (!mLiveFlavourService.isPlayback()) {
                TimeStampCache.startInteractiveTimeStamp = System.currentTimeMillis();
                LiveReportHelper.reportEnterInteractiveQuiz(context, holder);
            }
        } catch (Exception e) {
            MultipleLog.error(e.toString());
        }
        LiveLog.record("Interactive_Ordinary", "互动题H5加载，", "url=" + holder.getIFrameUrl());
        LiveLog.record("Interactive_Native", "当前音量：" + MediaUtils.getAudioVolume(context));
        QuizCardHelperKt.addSupplementAnswerFlagParam(holder);
        // In view-container mode a context that is not a FragmentActivity shows nothing, and
        // interactiveQuizLayoutRef keeps whatever it held before.
        if (CommonRockHelper.isInteractiveViewContainer()) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity)context;
                InteractiveQuizLayout view = new InteractiveQuizLayout(context);
                view.setupInteractiveQuiz(holder, mLiveFlavourService);
                interactiveQuizLayoutRef = new WeakReference<>(view);
                // The binder is the activity-scoped view model, so the layout is attached to the
                // activity's shared container with the layout's quiz type.
                ViewModelProviders.of(activity).get(InteractiveViewBinder.class).attachFull(view, InteractiveQuizLayout.Companion.getInteractiveQuizType());
            }
        } else {
            showInteractiveQuizDialogFragment(context, holder, bundle);
        }
    }

    @Override
    public boolean onExit() { //互动题结束
        // Supplement-answer quizzes are not closed by this signal, and the method still reports
        // true.
        if (recordSupplementAnswerFlag) {
            LiveLog.record("Interactive_Ordinary", "flow收到互动题onExit, 推题列表, 不处理");
            return true;
        }

        // The layout path closes the view only; it neither touches mFragment nor restores the
        // praise view.
        if (CommonRockHelper.isInteractiveViewContainer()) {
            //退出interactive
            LiveLog.record("Interactive_Ordinary", "互动题H5 关闭 onExit");
            LiveLog.record("Interactive_Native", "当前音量：" + MediaUtils.getAudioVolume(Env.getApplicationContext()));
            // The reference is null when no layout was attached and empty once the layout has been
            // collected.
            InteractiveQuizLayout view = interactiveQuizLayoutRef == null ? null : interactiveQuizLayoutRef.get();
            if (view != null) {
                view.notifyClose();
            }
            return true;
        } else {
            return exitInteractive();
        }
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        Log.d("interactive", "update: 结束互动题");
    }
}

/*
 * Shows a survey quiz in a dialog fragment laid over the slide area, reuses that fragment while it
 * stays attached, and dismisses it on exit. onEnter saves an entry timestamp keyed by the quiz
 * item id. It then either builds a QuizFlavourFragment with its presenter or reopens the existing
 * fragment, and outside playback asks the presenter to preload a report. Fragment and presenter
 * are held only through weak references, which onExit clears. update forwards data to the attached
 * fragment only.
 */
package com.callaria.superclass.quiz.survey;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.quiz.QuizFlavourFragment;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;

public class SurveyFlavourV2 extends BaseLiveFlavour {

    private static final String TAG = "SurveyFlavour";
    /**
     * Null before the first onEnter and after onExit. The referent may also be gone if the
     * framework destroyed the fragment.
     */
    private WeakReference<BaseLiveFlavourDialogFragment> mFragment;
    private WeakReference<SurveyQuizFlavourPresenter> mPresenter;

    public SurveyFlavourV2(ILiveFlavourProxy live) {
        super(live);
    }

    /**
     * A fragment that was collected or is no longer attached counts as absent, so onEnter builds a
     * fresh one instead of reopening it.
     */
    private BaseLiveFlavourDialogFragment getSurveyFragment() {
        if (mFragment == null) return null;
        BaseLiveFlavourDialogFragment fragment = (BaseLiveFlavourDialogFragment) mFragment.get();
        if ((fragment == null || !fragment.isAdded())) {
            LiveLog.record("Survey", "survey fragment is null or not Add");
            return null;
        }
        return fragment;
    }

    /**
     * A parse failure is logged and no time is saved. A null parse result is skipped silently.
     */
    private void saveEnterTime(LiveFlavourHolder holder) {
        // Taken before parsing, so the stored stamp marks the moment of entry rather than the end
        // of parsing.
        long time = System.currentTimeMillis();
        try {
            QuizInfo quiz = (new Gson()).fromJson(holder.getData(), QuizInfo.class);
            if (quiz != null) {
                TimeStampManager.getInstance().saveTimeByTag("survey_loading_time", quiz.getQuizItemId(), time);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LiveLog.record("Survey", "survey parser error : " + holder.getData());
        }
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        saveEnterTime(holder);

        LiveLog.record("Survey", "survey execute open");
        QuizFlavourFragment fragment;
        BaseLiveFlavourDialogFragment f = getSurveyFragment();
        if (f == null) {
            Point point = DisplayUtils.getWindowDisplaySizeForOrientation(context);
            // The width runs from the slide's left edge to the right edge derived from three
            // quarters of the window width. For a 2000 px wide window, 1500 is passed in.
            int width = LiveScreenUtils.getPPTRight(context, point.x * 3 / 4) - LiveScreenUtils.getPPTLeft(context);
            int height = LiveScreenUtils.getContentHeight(context, point.y);
            // The window X uses the same left edge as the width, so the dialog starts exactly
            // where the width is measured from.
            BaseLiveFlavourDialogFragment.ArgumentsBuilder builder = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                    .setLiveFlavour(holder)
                    .setWindowWidth(width)
                    .setWindowHeight(height)
                    .setWindowGravity(Gravity.START | Gravity.BOTTOM)
                    .setWindowAnim(R.style.LiveFlavourDialogAnim)
                    .setWindowX(LiveScreenUtils.getPPTLeft(context));
            Bundle args = builder.build();
            fragment = new QuizFlavourFragment();
            fragment.setLiveFlavourService(this.mLiveFlavourService);
            SurveyQuizFlavourPresenter presenter = new SurveyQuizFlavourPresenter(fragment);
            fragment.setQuizPresenter(presenter);
            fragment.setArguments(args);
            // The dialog is shown under the holder's key.
            this.mLiveFlavourService.showLiveDialogFragment(fragment, holder.getKey());
            // Both references are stored only on this creation path. A reopened fragment keeps the
            // presenter stored when it was first built.
            this.mFragment = new WeakReference<>(fragment);
            this.mPresenter = new WeakReference<>(presenter);
        } else {
            // Reuses the attached fragment with the new holder.
            f.open(holder);
        }
        // Report preloading is skipped during playback. The presenter may already have been
        // collected, so it is null-checked.
        if (this.mPresenter != null && !mLiveFlavourService.isPlayback()) {
            SurveyQuizFlavourPresenter presenter = this.mPresenter.get();
            if (presenter != null) {
                presenter.preLoadReport(context, holder);
            }
        }

        LiveReportHelper.reportLoadIframe(context, holder);
    }

    @Override
    public boolean onExit() {
        LiveLog.record("Survey", "survey execute exit");
        // Nothing is left to dismiss, but exit still reports success.
        if (mFragment == null) {
            LiveLog.record(TAG, "随堂测Fragment已销毁，不用执行onExit");
            return true;
        }
        BaseLiveFlavourDialogFragment fragment = mFragment.get();
        if (fragment != null) {
            // This variant does not throw if the host has already saved its state.
            fragment.dismissAllowingStateLoss();
        }
        // Clearing both references makes the next onEnter build a new fragment and presenter.
        mFragment = null;
        mPresenter = null;
        return true;
    }

    @Override
    public void update(LiveFlavourHolder liveFlavourHolder) {
        LiveLog.record("Survey", "survey execute update");
        BaseLiveFlavourDialogFragment fragment = getSurveyFragment();
        // Updates are dropped when no fragment is attached or the new data is empty.
        if (fragment == null || TextUtils.isEmpty(liveFlavourHolder.getData())) {
            LiveLog.record(TAG, "随堂测Fragment已销毁，不用执行update");
            return;
        }
        fragment.update(liveFlavourHolder);
    }
}

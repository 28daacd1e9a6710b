/*
 * Shows a pre-class quiz as a dialog fragment placed over the slide area, and keeps weak
 * references to that fragment and its presenter so later enter, update and exit calls reuse or
 * close the same dialog. onEnter records a loading start time keyed by quiz id, then either builds
 * and shows a new QuizFlavourFragment wired to a PreQuizFlavourPresenter or reopens the existing
 * one. update forwards data only to a live, attached fragment, and onExit dismisses the fragment
 * and clears both references so the next onEnter builds a fresh dialog.
 */
package com.callaria.superclass.quiz.pre;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class PreClassQuizFlavourV2 extends BaseLiveFlavour {
    /**
     * Weak references, so this flavour does not keep the dialog or presenter alive on its own;
     * both are set together in onEnter and cleared together in onExit.
     */
    private WeakReference<PreQuizFlavourPresenter> mPresenter;
    private WeakReference<BaseLiveFlavourDialogFragment> mFragment;
    private final static String TAG = "QuizFlavour";


    public PreClassQuizFlavourV2(ILiveFlavourProxy proxy) {
        super(proxy);
    }


    /**
     * Returns the fragment only while it is still referenced and added; a collected or detached
     * fragment counts as absent, which makes onEnter create a new one.
     */
    @Nullable
    private BaseLiveFlavourDialogFragment getPreQuizFragment() {
        if (mFragment == null) {
            return null;
        }
        BaseLiveFlavourDialogFragment fragment = mFragment.get();
        if (fragment == null || !fragment.isAdded()) {
            LiveLog.record("Quiz", "quiz fragment is null or not Add");
            return null;
        }
        return fragment;
    }

    @Override
    public void onEnter(@NonNull Context context, @NonNull LiveFlavourHolder data) {
        // Taken before parsing and dialog setup, so the saved start time comes before all of that
        // work.
        long time = System.currentTimeMillis();
        try {
            QuizInfo quizInfo = new Gson().fromJson(data.getData(), QuizInfo.class);
            if (quizInfo != null) {
                TimeStampManager.getInstance().saveTimeByTag("quiz_loading_time",quizInfo.getQuizId(),time);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LiveLog.record("Quiz", "quiz parser error : " + data.getData());
        }
        LiveLog.record("Quiz","quiz execute open");
        BaseLiveFlavourDialogFragment fragment = getPreQuizFragment();
        if (fragment == null) {
            Point windowDisplaySize = DisplayUtils.getWindowDisplaySizeForOrientation(context);
            Bundle bundle = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                    .setLiveFlavour(data)
                    .setWindowWidth(LiveScreenUtils.getPPTRight(context, windowDisplaySize.x * 3 / 4) - LiveScreenUtils.getPPTLeft(context))
                    .setWindowHeight(LiveScreenUtils.getContentHeight(context, windowDisplaySize.y))
                    .setWindowGravity(Gravity.START | Gravity.BOTTOM)
                    .setWindowAnim(R.style.LiveFlavourDialogAnim)
                    .setWindowX(LiveScreenUtils.getPPTLeft(context))
                    .build();
            // The fragment and presenter reference each other. The presenter is built with the
            // fragment and set on it before the arguments are attached and the dialog is shown
            // under the holder's key.
            QuizFlavourFragment preFragment = new QuizFlavourFragment();
            preFragment.setLiveFlavourService(mLiveFlavourService);
            PreQuizFlavourPresenter presenter = new PreQuizFlavourPresenter(preFragment);
            preFragment.setQuizPresenter(presenter);
            preFragment.setArguments(bundle);
            mLiveFlavourService.showLiveDialogFragment(preFragment, data.getKey());
            mPresenter = new WeakReference<>(presenter);
            mFragment = new WeakReference<>(preFragment);
        } else {
            fragment.open(data);
        }
        // mPresenter may come from an earlier onEnter. The preload report is skipped in playback,
        // or if the presenter has been collected.
        if (mPresenter != null && !mLiveFlavourService.isPlayback()) {
            PreQuizFlavourPresenter presenter = mPresenter.get();
            if (presenter != null) {
                presenter.preLoadReport(context, data);
            }
        }
        LiveReportHelper.reportLoadIframe(context,data);
    }


    @Override
    public boolean onExit() {
        LiveLog.record("Quiz","quiz execute exit");
        // Null means the quiz was already exited or never entered; true is still returned.
        if (mFragment == null) {
            LiveLog.record(TAG, "测试卷Fragment已销毁，不用执行onExit");
            return true;
        }
        BaseLiveFlavourDialogFragment fragment = mFragment.get();
        if (fragment != null) {
            // State loss is allowed so that dismissal does not fail after the host has saved its
            // state.
            fragment.dismissAllowingStateLoss();
        }
        mFragment = null;
        mPresenter = null;
        return true;
    }

    @Override
    public void update(@NonNull LiveFlavourHolder data) {
        LiveLog.record("Quiz","quiz execute update");
        BaseLiveFlavourDialogFragment fragment = getPreQuizFragment();
        // An empty payload is skipped and logged the same way as a missing fragment.
        if (fragment != null && !TextUtils.isEmpty(data.getData())) {
            fragment.update(data);
        } else {
            LiveLog.record(TAG, "测试卷Fragment已销毁，不用执行update");
        }
    }
}

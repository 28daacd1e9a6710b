/*
 * Opens the V2 voice evaluation dialog when a live signal enters, and forwards later updates to
 * it. onEnter records the entry time, reports, closes any earlier dialog still attached, then
 * sizes a new fragment to the slide area and shows it through the flavour service. update asks the
 * current fragment to submit. The fragment is held only weakly, so the link between the two calls
 * can vanish once the dialog is gone.
 */
package com.callaria.superclass.voiceevaluation2;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;

import java.lang.ref.WeakReference;

/**
 * 语音评测flavour
 */
public class VoiceEvaluationFlavourV2 extends BaseLiveFlavour {

    private static final String TAG = "VoiceEvaluationFlavourV2";

    /**
     * Weak so this flavour does not keep a dismissed fragment alive, which is why
     * getVoiceEvaluationV2Fragment may return null.
     */
    private WeakReference<VoiceEvaluationV2Fragment> weakFragment;

    public VoiceEvaluationFlavourV2(ILiveFlavourProxy LiveFlavourProxy) {
        super(LiveFlavourProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // 进入iframe的时候记录一下进入的时间
        TimeStampManager.getInstance().saveTimeByTag("voice_evaluation_time", VoiceEvaluationV2Fragment.getVoiceItemId(holder.getData()));
        LiveReportHelper.reportOpenVoiceV2(context,holder);
        LiveLog.record("VoiceQuiz", "语音评测V2 收到信令" + holder.toString());
        // Dismissing the previous fragment first keeps two evaluation dialogs from stacking when a
        // new signal arrives while one is still shown.
        if (weakFragment != null) {
            VoiceEvaluationV2Fragment fragment = weakFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        }

        Point point = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        // Width runs from the slide's left edge to the right edge derived from three quarters of
        // the window width; for a 1920-pixel-wide window, 1440 is passed to getPPTRight. The
        // dialog sits at bottom-start, shifted right by that same left edge.
        Bundle args = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setLiveFlavour(holder)
                .setWindowWidth(LiveScreenUtils.getPPTRight(context, (point.x * 3) / 4) - LiveScreenUtils.getPPTLeft(context))
                .setWindowHeight(LiveScreenUtils.getContentHeight(context, point.y))
                .setWindowGravity(Gravity.START | Gravity.BOTTOM)
                .setWindowAnim(R.style.LiveFlavourDialogAnim)
                .setWindowX(LiveScreenUtils.getPPTLeft(context))
                .build();
        VoiceEvaluationV2Fragment fragment = new VoiceEvaluationV2Fragment();
        fragment.setLiveFlavourService(mLiveFlavourService);
        fragment.setArguments(args);
        // Stored before showing so a following update or onEnter can reach this instance.
        weakFragment = new WeakReference<>(fragment);
        mLiveFlavourService.showLiveDialogFragment(fragment, holder.getKey());
        LiveReportHelper.reportLoadIframe(context,holder);
    }

    @Override
    public boolean onExit() {
        return true;
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        VoiceEvaluationV2Fragment voiceEvaluationFragment = getVoiceEvaluationV2Fragment();
        // With no fragment, because it was never created or has been collected, nothing is
        // submitted, but the update is still logged.
        if (voiceEvaluationFragment != null) {
            voiceEvaluationFragment.activelySubmit();
        }

        MyLogger.d("voiceupdate: "+ holder.toString());
    }

    private VoiceEvaluationV2Fragment getVoiceEvaluationV2Fragment() {
        return weakFragment != null ? weakFragment.get() : null;
    }
}

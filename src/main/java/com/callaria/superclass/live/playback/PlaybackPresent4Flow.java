/*
 * Connects a playback view to the player's lifecycle for the flow player, without local resource
 * or quiz checks. At construction it binds business interactive parameters from the shared
 * PlaybackHolder; their callback initializes the playback backpack when a view is still attached.
 * When CommonRockHelper.isSaveProgressRegular is true, onCreate starts a main-looper Handler that
 * asks the view to save the current video's progress every 30 seconds. Each tick schedules the
 * next. onStop saves once more without scheduling. onDestroy clears the view and removes pending
 * messages, which ends the chain.
 */
package com.callaria.superclass.live.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.logic.IAssignConfig;
import com.baijiahulian.live.ui.logic.LiveBusinessCallback;
import com.callaria.superclass.backpack.BackPackManager;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.logic.BusinessInteractiveOperation;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.callaria.superclass.live.playback.report.PlaybackReporter;
import com.callaria.superclass.live.playback.request.chapter.CatalogManager;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.SavePlaybackHistoryRequestHolder;
import com.callaria.superclass.live.utils.LivePageCheckKt;
import com.callaria.superclass.liveutils.RockHelper;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.zenberix.playback.catalog.listener.OnChapterGetListener;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.base.PlaybackComponentModel;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class PlaybackPresent4Flow implements PlaybackComponentModel.Presenter, IPlaybackProxy<IPlaybackParamsWrapper> {

    /**
     * Created with the presenter and bound in fetchBusinessParam; handed out through the getter to
     * backpack initialization.
     */
    private final BusinessInteractiveOperation interactiveOperation = new BusinessInteractiveOperation();

    private PlaybackComponentModel.View mPlaybackView;

    /**
     * Makes the resume report fire only once per instance, and only after a view is present.
     */
    private boolean isFirstResumed = false;

    public PlaybackPresent4Flow(PlaybackComponentModel.View view) {
        this.mPlaybackView = view;
        RockHelper.initLiveRockSwitches();
        // Reads holder data at construction; if the data or its lesson info is null at this moment
        // nothing is bound, and no later call in this class retries.
        fetchBusinessParam();

    }

    @Override
    public void getCatalogChapterList(OnChapterGetListener callback, String lessonId, String classId) {
        CatalogManager catalogManager = new CatalogManager();
        // A new CatalogManager per request; the chapters are delivered to the caller's callback.
        catalogManager.getChapterList(mPlaybackView.getContext(), lessonId, classId, callback);
    }

    public BusinessInteractiveOperation getInteractiveOperation() {
        return interactiveOperation;
    }

    @Override
    public void onCatalogSwitchSection(String recordClassNumber, int sectionId, long syncClock) {
        CatalogManager catalogManager = new CatalogManager();
        catalogManager.switchSection(mPlaybackView.getContext(), recordClassNumber, sectionId, syncClock);
    }

    @Override
    public void onCreate() {
        requestHermesReportData();

        // The first save runs 30 seconds after onCreate; later ones are rescheduled by
        // saveProgress(true).
        if (CommonRockHelper.isSaveProgressRegular()) {
            saveProgressHandler = new SaveProgressHandler(new WeakReference<>(this));
            saveProgressHandler.sendEmptyMessageDelayed(MSG_SAVE_PROGRESS, MSG_SAVE_DURATION);
        }

    }

    @Override
    public void onStart() {
        changeDNDStatus();
    }

    @Override
    public void onShowForScreen() {
        if (mPlaybackView != null) {
            mPlaybackView.onShowForScreen();
        }
    }

    @Override
    public void onResume() {
        if (!isFirstResumed) {
            final PlaybackComponentModel.View view = mPlaybackView;
            if (view == null) return;
            isFirstResumed = true;
            PlaybackReporter.reportPlaybackResumed(view.getContext(), getPlaybackDetail());
        }
    }

    @Override
    public void onDestroy() {
        mPlaybackView = null;
        // Removing all messages stops the periodic chain; the view is cleared first, so a tick
        // already running returns early in saveProgress.
        if (saveProgressHandler != null) {
            saveProgressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayChangedBefore(IPlaybackParamsWrapper preVideoInfo) {
        if (preVideoInfo != null && mPlaybackView != null) {
            // The outgoing video's progress is saved before the switch.
            mPlaybackView.saveProgress(preVideoInfo);
        }
    }

    @Override
    public void onPlayChangedAfter(IPlaybackParamsWrapper currVideoInfo) {
    }

    @Override
    public void onPlayingTimeChange(int currPosTime, int currVideoDuration) {

    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper preVideoInfo) {
        if (mPlaybackView != null) {
            mPlaybackView.onBackPressed(preVideoInfo);
        }
    }

    @Override
    public void onFirstFramePlayed() {
        if (mPlaybackView != null) {
            PlaybackReporter.reportPlaybackFirstFrame(mPlaybackView.getContext(), getPlaybackDetail());
            mPlaybackView.onFirstFrame();
        }
    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper currVideoInfo) {
        if (currVideoInfo != null && mPlaybackView != null) {
            // Progress is saved before the view handles completion.
            mPlaybackView.saveProgress(currVideoInfo);
            mPlaybackView.onPlayComplete(currVideoInfo);
        }
    }

    @Override
    public void onDNDStatusChanged(boolean isEnabled) {
        if (mPlaybackView != null) {
            // Persisted and read back by changeDNDStatus on the next onStart.
            LiveSharedPreference.saveDisturbStatus(mPlaybackView.getContext(), isEnabled);
        }
    }

    @Override
    public void onStop() {
        // Passes false so stopping adds no extra delayed message; a chain already pending keeps
        // its own schedule.
        saveProgress(false);
    }

    private void changeDNDStatus() {
        if (mPlaybackView == null) {
            return;
        }
        boolean disturbStatus = LiveSharedPreference.getDisturbStatus(mPlaybackView.getContext());
        mPlaybackView.changeDNDStatus(disturbStatus);
    }

    /**
     * First element of the holder's playback list, or null when the data or list is null or empty.
     */
    private PlaybackDetail getPlaybackDetail() {
        PlaybackDetail playback = null;
        GsxLiveBackData data = PlaybackHolder.getInstance().mLiveBackData;
        if (data != null && data.playbackDetails != null && data.playbackDetails.size() > 0) {
            playback = data.playbackDetails.get(0);
        }
        return playback;
    }

    public void savePlaybackProgress(Context context, PlaybackDetail playback, int totalTime, int offsetTime) {
        if (playback != null) {
            // A null detail sends nothing.
            savePlaybackProgress(context, playback.userNumber, playback.lessonId, playback.sessionId, totalTime, offsetTime);
        }
    }

    private void savePlaybackProgress(Context context, String studentNumber, String classNumber, int sessionId, int totalTime, int offsetTime) {
        // Logged before validation, so skipped saves are logged too.
        LiveLog.record("", "save playback history by user: " + studentNumber + "\tlessonId: " + classNumber + "\tsession: " + sessionId + "\toffset: " + offsetTime);
        // 根据uid, lessonId进行当前进度存储
        if (!TextUtils.isEmpty(studentNumber) && !TextUtils.isEmpty(classNumber)) {
            // Only runs when user and lesson numbers are both non-empty.
            LiveApiService liveApiService = LiveAPIFactory.getInstance().getApiService();

            SavePlaybackHistoryRequestHolder savePlaybackHistoryRequestHolder = new SavePlaybackHistoryRequestHolder();
            // Numeric fields are sent as strings, e.g. offsetTime 125 becomes "125".
            savePlaybackHistoryRequestHolder.setUserNumber(studentNumber)
                    .setTotalTime(String.valueOf(totalTime))
                    .setClassLessonNumber(classNumber)
                    .setPlaybackSectionId(String.valueOf(sessionId))
                    .setOffsetTime(String.valueOf(offsetTime));

            // The response is ignored; callbacks log and defer to LiveBaseObserver.
            liveApiService.savePlaybackHistory(savePlaybackHistoryRequestHolder)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new LiveBaseObserver<Object>() {
                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int code) {
                            LiveLog.record("", "save playback history failure");
                            return super.onFailure(e, errorMsg, code);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            LiveLog.record("", "save playback history success");
                            super.onSuccess(o);
                        }
                    });
        }
    }

    private void requestHermesReportData() {
        if (mPlaybackView == null) {
            return;
        }
        Context mContext = mPlaybackView.getContext();
        GsxLiveBackData data = PlaybackHolder.getInstance().mLiveBackData;
        if (mContext != null && data != null) {
            // Lesson number comes from the lesson info and user number from the first detail, so
            // both must be present.
            if (data.playbackDetails != null && data.playbackDetails.size() > 0 && data.playbackDetails.get(0) != null && data.liveLessonInfo != null) {
                HermesReportHelper.fetchHermesReportInfo(mContext, data.liveLessonInfo.lessonNumber, data.playbackDetails.get(0).userNumber);
            }
        }
    }

    private void fetchBusinessParam() {
        GsxLiveBackData mLiveBackData = PlaybackHolder.getInstance().mLiveBackData;
        if (mLiveBackData != null && mLiveBackData.liveLessonInfo != null) {
            // Passes the team expansion status, team type and lesson number from the holder data
            // along with a callback for the assign config.
            interactiveOperation.bindBusinessInteractiveParam(mLiveBackData.verticalTeamExpansionStatus, mLiveBackData.verticalTeamType, mLiveBackData.liveLessonInfo.lessonNumber, new LiveBusinessCallback() {
                @Override
                public void touchAssignConfig(@NonNull IAssignConfig assignConfig) {
                    // The callback may arrive after onDestroy, so a cleared view or missing
                    // context skips backpack setup.
                    if (mPlaybackView == null || mPlaybackView.getContext() == null) {
                        return;
                    }
                    BackPackManager.INSTANCE.initializePlaybackBackpack(getInteractiveOperation(), mPlaybackView.getContext());
                }
            });
        }
    }

    /**
     * 30 * 1000L = 30000 ms between periodic saves.
     */
    private static final long MSG_SAVE_DURATION = 30 * 1000L;

    /**
     * The only message type this handler acts on; other what values are ignored.
     */
    private static final int MSG_SAVE_PROGRESS = 0x65;

    /**
     * Stays null when regular saving is off, so every use checks for null.
     */
    @Nullable
    private SaveProgressHandler saveProgressHandler;

    /**
     * 封装handler以规避内存泄露问题
     */
    private static class SaveProgressHandler extends Handler {

        private final WeakReference<PlaybackPresent4Flow> present4FlowWeak;

        public SaveProgressHandler(WeakReference<PlaybackPresent4Flow> present4FlowWeak) {
            super(Looper.getMainLooper());
            this.present4FlowWeak = present4FlowWeak;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SAVE_PROGRESS:
                    // If the presenter has been collected the tick ends without rescheduling,
                    // which stops the chain.
                    if (present4FlowWeak == null || present4FlowWeak.get() == null) {
                        return;
                    }
                    present4FlowWeak.get().saveProgress(true);
                    break;
            }
        }
    }

    /**
     * Each early return also skips rescheduling, so a missing view or context, absent video info
     * or a failed page check ends the periodic chain for good.
     */
    private void saveProgress(boolean scheduleNext) {
        if (mPlaybackView == null || mPlaybackView.getContext() == null) {
            return;
        }
        IPlaybackParamsWrapper wrapper = mPlaybackView.getCurrVideoInfo();
        if (wrapper == null) {
            return;
        }
        // Saving is skipped whenever LivePageCheckKt.checkPageSafe returns false for the view's
        // context.
        if(!LivePageCheckKt.checkPageSafe(mPlaybackView.getContext())){
            return;
        }
        mPlaybackView.saveProgress(wrapper);
        // Only periodic ticks pass true; onStop passes false so it never starts a second chain.
        if (saveProgressHandler != null && scheduleNext) {
            saveProgressHandler.sendEmptyMessageDelayed(MSG_SAVE_PROGRESS, MSG_SAVE_DURATION);
        }
    }

    private boolean isPageFinishing() {
        if (mPlaybackView == null) {
            return false;
        }
        Context context = mPlaybackView.getContext();
        if (!(context instanceof Activity)) {
            return false;
        }
        return ((Activity) context).isFinishing();
    }

}

/*
 * Connects a playback view to the player's lifecycle and playback callbacks, holding only a view
 * reference that onDestroy clears. On create it checks local interactive resources for the view's
 * current video, fetches report info and checks the quiz cache. The quiz check, report fetch and
 * event reports read the first playback detail from the shared PlaybackHolder. When the video
 * changes or completes, the outgoing progress is handed to the view to save. savePlaybackProgress
 * instead sends a history request to the server directly. Callbacks that guard the view reference
 * do nothing once it is cleared.
 */
package com.callaria.superclass.live.playback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.interactive.resource.InteractiveResManager;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.callaria.superclass.live.playback.report.PlaybackReporter;
import com.callaria.superclass.live.playback.request.chapter.CatalogManager;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.SavePlaybackHistoryRequestHolder;
import com.callaria.superclass.liveutils.RockHelper;
import com.callaria.superclass.quiz.resource.LiveInfo;
import com.callaria.superclass.quiz.resource.QuizLocalResManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.zenberix.playback.catalog.listener.OnChapterGetListener;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.base.PlaybackComponentModel;

import org.jetbrains.annotations.NotNull;

public class PlaybackPresent implements PlaybackComponentModel.Presenter, IPlaybackProxy<IPlaybackParamsWrapper> {

    /**
     * Set in the constructor and cleared in onDestroy; callbacks that dereference it after destroy
     * must check for null first.
     */
    private PlaybackComponentModel.View mPlaybackView;
    /**
     * Limits the resume report to one per presenter instance; it is only set once a view exists,
     * so a resume after destroy does not use it up.
     */
    private boolean isFirstResumed = false;
    private Toggle mInterQuizABToggle;

    public PlaybackPresent(PlaybackComponentModel.View view) {
        this.mPlaybackView = view;
        // Switches are initialized at construction, before the host calls onCreate.
        RockHelper.initLiveRockSwitches();
    }

    @Override
    public void getCatalogChapterList(OnChapterGetListener callback, @NonNull String lessonId, @NonNull String classId) {
        // A new CatalogManager per request, so the presenter keeps no catalog state; chapters
        // arrive through the given callback.
        CatalogManager catalogManager = new CatalogManager();
        catalogManager.getChapterList(mPlaybackView.getContext(), lessonId, classId, callback);
    }

    @Override
    public void onCatalogSwitchSection(String recordClassNumber, int sectionId, long syncClock) {
        CatalogManager catalogManager = new CatalogManager();
        catalogManager.switchSection(mPlaybackView.getContext(), recordClassNumber, sectionId, syncClock);
    }

    @Override
    public void onCreate() {
        // Interactive resources follow the view's current video, while the quiz check and report
        // fetch below use the holder's first detail.
        checkInteractiveLocalRes(mPlaybackView.getCurrVideoInfo());
        requestHermesReportData();
        checkQuizLocalRes();
        RockHelper.initPreloadPrequizSwitch();
    }

    @Override
    public void onStart() {
        // Reapplies the flag stored by onDNDStatusChanged each time the page starts.
        changeDNDStatus();
    }

    @Override
    public void onShowForScreen() {
        if(mPlaybackView != null){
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
    }

    /**
     * 检查本地互动资源
     */
    private void checkInteractiveLocalRes(IPlaybackParamsWrapper data) {
        if (data == null) {
            return;
        }
        // The instanceof test also rejects a null detail, and skips wrappers carrying another
        // detail type.
        if (!(data.getPlaybackDetail() instanceof PlaybackDetail)) {
            return;
        }
        PlaybackDetail playback = (PlaybackDetail) data.getPlaybackDetail();
        if(mPlaybackView == null) { return; }
        // Both ids are needed as keys for the resource check, so a detail missing either is
        // ignored.
        if (playback == null || playback.lessonId == null || playback.subRoomId == null) {
            return;
        }
        Context context = mPlaybackView.getContext();
        InteractiveResManager manager = new InteractiveResManager();
        manager.check(context, playback.lessonId, playback.subRoomId, playback.isBigClass());
    }

    /**
     * 检查课前课中测验缓存。
     */
    private void checkQuizLocalRes() {
        if(mPlaybackView == null) { return;}
        Context context = mPlaybackView.getContext();
        // Uses the first detail of the holder's data, not the video the view is currently showing.
        PlaybackDetail playback = getPlaybackDetail();
        if (context == null || playback == null) {
            return;
        }
        // One LiveInfo carries room, lesson and user numbers and is shared by both quiz checks.
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setBigRoomNumber(playback.bigRoomId);
        liveInfo.setSubRoomNumber(playback.subRoomId);
        liveInfo.setLessonId(playback.lessonId);
        liveInfo.setUserNumber(playback.userNumber);

        QuizLocalResManager quizLocalResManager = new QuizLocalResManager(context);
        quizLocalResManager.checkSurveyQuiz(liveInfo);
        quizLocalResManager.checkPreQuiz(liveInfo);
    }

    @Override
    public void onPlayChangedBefore(IPlaybackParamsWrapper preVideoInfo) {
        if (preVideoInfo != null && mPlaybackView != null) {
            // Progress of the outgoing video is saved by the view before the player moves to the
            // next one.
            mPlaybackView.saveProgress(preVideoInfo);
        }
    }

    @Override
    public void onPlayChangedAfter(IPlaybackParamsWrapper currVideoInfo) {
        // After a switch the interactive resources are checked again for the new video.
        checkInteractiveLocalRes(currVideoInfo);
    }

    @Override
    public void onPlayingTimeChange(int currPosTime, int currVideoDuration) {

    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper preVideoInfo) {
        if(mPlaybackView != null) {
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
            // Progress is saved before the view is told playback finished.
            mPlaybackView.saveProgress(currVideoInfo);
            mPlaybackView.onPlayComplete(currVideoInfo);
        }
    }

    @Override
    public void onDNDStatusChanged(boolean isEnabled) {
        if (mPlaybackView != null) {
            // Persisted here and read back by changeDNDStatus on the next onStart.
            LiveSharedPreference.saveDisturbStatus(mPlaybackView.getContext(), isEnabled);
        }
    }

    private void changeDNDStatus() {
        if (mPlaybackView == null) {
            return;
        }
        boolean disturbStatus = LiveSharedPreference.getDisturbStatus(mPlaybackView.getContext());
        mPlaybackView.changeDNDStatus(disturbStatus);
    }

    /**
     * Returns the first element of the holder's playback list, or null when the holder data or
     * list is null or empty; the element itself may also be null.
     */
    private PlaybackDetail getPlaybackDetail() {
        PlaybackDetail playback = null;
        GsxLiveBackData data = PlaybackHolder.getInstance().mLiveBackData;
        if (data != null && data.playbackDetails != null && data.playbackDetails.size() > 0) {
            playback = data.playbackDetails.get(0);
        }
        return playback;
    }

    /**
     * A null detail sends nothing; otherwise its user, lesson and session fields fill the request.
     */
    public void savePlaybackProgress(Context context, PlaybackDetail playback, int totalTime, int offsetTime) {
        if (playback != null) {
            savePlaybackProgress(context, playback.userNumber, playback.lessonId, playback.sessionId, totalTime, offsetTime);
        }
    }

    private void savePlaybackProgress(Context context, String studentNumber, String classNumber, int sessionId, int totalTime, int offsetTime) {
        // Logged before validation, so skipped saves still leave a log line.
        LiveLog.record("", "save playback history by user: " + studentNumber + "\tlessonId: " + classNumber + "\tsession: " + sessionId + "\toffset: " + offsetTime);
        // 根据uid, lessonId进行当前进度存储
        if (!TextUtils.isEmpty(studentNumber) && !TextUtils.isEmpty(classNumber)) {
            // Reached only when both user and lesson numbers are non-empty.
            LiveApiService liveApiService = LiveAPIFactory.getInstance().getApiService();

            SavePlaybackHistoryRequestHolder savePlaybackHistoryRequestHolder = new SavePlaybackHistoryRequestHolder();
            // Numbers are sent as strings, e.g. totalTime 3600 and offsetTime 125 become "3600"
            // and "125".
            savePlaybackHistoryRequestHolder.setUserNumber(studentNumber)
                    .setTotalTime(String.valueOf(totalTime))
                    .setClassLessonNumber(classNumber)
                    .setPlaybackSectionId(String.valueOf(sessionId))
                    .setOffsetTime(String.valueOf(offsetTime));

            // The response body is ignored; both callbacks only log and then defer to
            // LiveBaseObserver.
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
            // Needs a non-null first detail and lesson info: the lesson number comes from the
            // lesson info, the user number from the first detail.
            if (data.playbackDetails != null && data.playbackDetails.size() > 0 && data.playbackDetails.get(0) != null && data.liveLessonInfo != null) {
                HermesReportHelper.fetchHermesReportInfo(mContext, data.liveLessonInfo.lessonNumber, data.playbackDetails.get(0).userNumber);
            }
        }
    }
}

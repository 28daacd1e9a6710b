/*
 * Presenter that sits between the playback component and its view. It forwards player callbacks
 * (back press, play complete, first frame, screen show) to the view it was built with. It saves
 * watch progress to the server through the Retrofit service and asks a fresh CatalogManager for
 * chapter lists and section jumps. The view reference is the only state and is set once in the
 * constructor.
 */
package com.callaria.superclass.live.livevideo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.callaria.superclass.live.playback.request.chapter.CatalogManager;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.SavePlaybackHistoryRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.zenberix.playback.catalog.listener.OnChapterGetListener;

import org.jetbrains.annotations.NotNull;

public class LiveVideoPresenter implements LiveVideoComponentModel.Presenter, IPlaybackProxy<LiveVideoParamsWrapper> {

    /**
     * Supplied by the constructor and never reassigned; some callbacks check it for null and
     * others use it directly.
     */
    private LiveVideoComponentModel.View mView;

    public LiveVideoPresenter(LiveVideoComponentModel.View view) {
        mView = view;
    }

    @Override
    public void onBackPressed(LiveVideoParamsWrapper liveVideoParamsWrapper) {
        // Back press goes to the view only when one was supplied; otherwise it is dropped.
        if (mView != null) {
            mView.onBackPressed(liveVideoParamsWrapper);
        }
    }

    @Override
    public void onPlayComplete(LiveVideoParamsWrapper liveVideoParamsWrapper) {
        // Forwarded directly, with no null check on the view.
        mView.onPlayComplete(liveVideoParamsWrapper);
    }

    /**
     * Progress ticks are ignored here; progress is stored only when saveVideoProgress is called.
     */
    @Override
    public void onPlayingTimeChange(int currentPosition, int totalDuration) {

    }

    @Override
    public void onFirstFramePlayed() {
        if (mView != null) {
            mView.onFirstFrame();
        }
    }

    /**
     * Logs the request before validating, so calls rejected for an empty user or lesson still show
     * in the log. session is logged but not sent. total and offset are sent as decimal strings, so
     * offset 125 becomes "125". The call returns at once and the request completes on the
     * observer.
     */
    public void saveVideoProgress(Context context, String userNumber, String lessonId, int session, int total, int offset) {
        LiveLog.record("", "save video history by user: " + 
                userNumber + "\tlessonId: " + 
                lessonId + "\tsession: " + 
                session + "\toffset: " + offset);
        // TextUtils.isEmpty treats both null and "" as empty, so either one skips the network
        // call.
        if (TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(lessonId)) {
            return;
        }
        LiveApiService apiService = LiveAPIFactory.getInstance()
                .getApiService();
        SavePlaybackHistoryRequestHolder historyRequestHolder = new SavePlaybackHistoryRequestHolder();
        historyRequestHolder.setUserNumber(userNumber)
                .setTotalTime(String.valueOf(total))
                .setClassLessonNumber(lessonId)
                .setPlaybackSectionId("0")
                .setOffsetTime(String.valueOf(offset));
        // The IO-to-main transform, given the caller's context, runs the request off the main
        // thread and delivers results back on it. Both outcomes are logged and then passed to the
        // base observer's default handling.
        apiService.savePlaybackHistory(historyRequestHolder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        LiveLog.record("", "save video history success");
                        super.onSuccess(object);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorCode, int errorResponseCode) {
                        LiveLog.record("", "save video history failure");
                        return super.onFailure(e, errorCode, errorResponseCode);
                    }
                });
    }

    @Override
    public void onCatalogSwitchSection(String userNumber, int jumpType, long sectionId) {
        // A new CatalogManager is created per call, so no catalog state is kept between calls; the
        // context comes from the view, which must be non-null.
        CatalogManager catalogManager = new CatalogManager();
        catalogManager.switchSection(mView.getContext(), userNumber, jumpType, sectionId);
    }

    @Override
    public void getCatalogChapterList(OnChapterGetListener listener, @NonNull String userNumber, @NonNull String clazzLessonNumber) {
        CatalogManager catalogManager = new CatalogManager();
        // The result reaches the caller through the listener, not through a return value.
        catalogManager.getChapterList(mView.getContext(), userNumber, clazzLessonNumber, listener);
    }

    @Override
    public void onShowForScreen() {
        if (mView != null) {
            mView.onShowForScreen();
        }
    }
}

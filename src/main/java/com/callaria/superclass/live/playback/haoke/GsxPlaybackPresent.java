/*
 * Receives player events from PlaybackCallbackAdapter. It forwards back, completion and projection
 * events to the View, and reports first-frame and first-resume events to PlaybackReporter. The
 * View reference is dropped in onDestroy, after which every callback does nothing. Reports use the
 * first detail of PlaybackHolder's current data.
 */
package com.callaria.superclass.live.playback.haoke;

import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.callaria.superclass.live.playback.report.PlaybackReporter;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;

public class GsxPlaybackPresent implements GsxPlaybackComponentModel.Presenter, IPlaybackProxy<IPlaybackParamsWrapper> {

    private GsxPlaybackComponentModel.View mPlaybackView;
    /**
     * Set on the first onResume that has a View, so reportPlaybackResumed runs at most once per
     * presenter instance.
     */
    private boolean isFirstResumed = false;

    public GsxPlaybackPresent(GsxPlaybackComponentModel.View view) {
        mPlaybackView = view;
    }

    @Override
    public void onDestroy() {
        mPlaybackView = null;
    }

    @Override
    public void onFirstFramePlayed() {
        if (mPlaybackView != null) {
            PlaybackReporter.reportPlaybackFirstFrame(mPlaybackView.getContext(), getPlaybackDetail());
        }
    }

    @Override
    public void onResume() {
        if (!isFirstResumed && mPlaybackView != null) {
            isFirstResumed = true;
            PlaybackReporter.reportPlaybackResumed(mPlaybackView.getContext(), getPlaybackDetail());
        }
    }

    @Override
    public void onShowForScreen() {
        if (mPlaybackView != null) {
            mPlaybackView.onShowForScreen();
        }
    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper wrapper) {
        if (mPlaybackView != null) {
            mPlaybackView.onBackPressed(wrapper);
        }
    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper wrapper) {
        if (mPlaybackView != null) {
            mPlaybackView.onPlayComplete(wrapper);
        }
    }

    /**
     * Always returns the first entry, whatever its isCurrentPlay value, and null when there is no
     * data or the list is empty. For example, details [A, B flagged current] give A.
     */
    private PlaybackDetail getPlaybackDetail() {
        GsxLiveBackData backData = PlaybackHolder.getInstance().mLiveBackData;
        if (backData != null
                && backData.playbackDetails != null
                && backData.playbackDetails.size() > 0) {
            return backData.playbackDetails.get(0);
        }
        return null;
    }
}

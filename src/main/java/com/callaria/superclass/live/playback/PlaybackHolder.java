/*
 * Process-wide singleton holding the current playback session's data: back data, callback,
 * material data, profile, live video data and a grouping-PK flag. Other classes read and write
 * these public fields directly. release nulls the back data, callback, material and live video
 * data but leaves mLiveProfile and isSupportGroupingPk untouched.
 */
package com.callaria.superclass.live.playback;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveProfile;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.router.callback.IPlaybackCallback;

public class PlaybackHolder {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class Holder {
        private static final PlaybackHolder INSTANCE = new PlaybackHolder();
    }

    public static PlaybackHolder getInstance() {
        return Holder.INSTANCE;
    }

    public GsxLiveBackData mLiveBackData;
    public IPlaybackCallback mPlaybackCallback;

    public MaterialVideoData mMaterialData;

    public LiveProfile mLiveProfile;

    public LiveVideoData mLiveVideoData;

    private TimeStampManager mTimeStampManager;

    public boolean isSupportGroupingPk;

    private PlaybackHolder() {}

    public String getLayoutType() {
        // Returns an empty string instead of null when no back data is set.
        if (mLiveBackData == null) {
            return "";
        }
        return mLiveBackData.layoutType;
    }

    public synchronized TimeStampManager getTimeStampManager() {
        // Returns the shared TimeStampManager instance, not the mTimeStampManager field.
        return TimeStampManager.getInstance();
    }

    public void release() {
        mLiveBackData = null;
        mPlaybackCallback = null;

        mMaterialData = null;
        mLiveVideoData = null;
        if (mTimeStampManager != null) {
            mTimeStampManager.clear();
        }
        mTimeStampManager = null;
    }
}

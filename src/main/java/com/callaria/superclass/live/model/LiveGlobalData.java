/*
 * Process-wide single instance holding the current PlaybackDetail and the live grade. The nested
 * class builds it once, when first loaded on the first getInstance call, and the values stay null
 * and 0 until set.
 */
package com.callaria.superclass.live.model;

public class LiveGlobalData {

    private PlaybackDetail mCurrentPlayback;
    private int mGrade;

    private LiveGlobalData() {

    }

    private static class LiveGlobalDataHolder {
        private static final LiveGlobalData INSTANCE = new LiveGlobalData();

        static LiveGlobalData get() {
            return INSTANCE;
        }
    }

    public static LiveGlobalData getInstance() {
        return LiveGlobalDataHolder.get();
    }

    public PlaybackDetail getCurrentPlayback() {
        return mCurrentPlayback;
    }

    public void setCurrentPlayback(PlaybackDetail playback) {
        mCurrentPlayback = playback;
    }

    public int getLiveGrade() {
        return mGrade;
    }

    public void setLiveGrade(int grade) {
        this.mGrade = grade;
    }
}

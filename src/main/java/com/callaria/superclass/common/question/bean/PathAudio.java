/*
 * IAudio backed only by a file path. The path doubles as its id, and it reports no local Uri and
 * no resource id. Instances come from the static factory and carry mutable playback state: total
 * and played durations that start at 0, and a flag, true by default, saying whether the progress
 * may be set.
 */
package com.callaria.superclass.common.question.bean;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.av.audio.IAudio;

public final class PathAudio implements IAudio {
    private long mTotalDuration = 0L;
    @NonNull
    private String mPath; // 音频路径
    private long mPlayedDuration = 0L;

    private boolean mCanSetProgress = true;

    private PathAudio(@NonNull String path) {
        this.mPath = path;
    }

    @NonNull
    public static PathAudio obtain(@NonNull String path) {
        return new PathAudio(path);
    }

    public boolean canSetProgress() {
        return mCanSetProgress;
    }

    /**
     * Two instances built from the same path return equal ids.
     */
    @Override
    public Object getId() {
        return mPath;
    }

    @Nullable
    @Override
    public Uri getLocalUri() {
        return null;
    }


    @Override
    public String getPath() {
        return mPath;
    }

    public long getPlayedDuration() {
        return mPlayedDuration;
    }

    @Nullable
    @Override
    public Integer getResourceId() {
        return null;
    }

    public long getTotalDuration() {
        return mTotalDuration;
    }

    public void setCanSetProgress(boolean flag) {
        mCanSetProgress = flag;
    }

    public void setPlayedDuration(long l) {
        mPlayedDuration = l;
    }

    public void setTotalDuration(long l) {
        mTotalDuration = l;
    }
}

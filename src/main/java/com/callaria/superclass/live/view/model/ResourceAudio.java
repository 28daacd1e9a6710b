/*
 * Describes an audio clip only by the raw resource id given at construction. The id, local URI and
 * path getters always return null, so the resource id is the only source it offers.
 */
package com.callaria.superclass.live.view.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.callaria.superclass.base.av.audio.IAudio;

/**
 * Resource {@link IAudio}
 */
public final class ResourceAudio implements IAudio {

    private int mAudioId;

    public ResourceAudio(@RawRes int audioId) {
        this.mAudioId = audioId;
    }

    @Nullable
    @Override
    public Object getId() {
        return null;
    }

    @Nullable
    @Override
    public Uri getLocalUri() {
        return null;
    }

    @Nullable
    @Override
    public String getPath() {
        return null;
    }

    @NonNull
    @Override
    public Integer getResourceId() {
        return mAudioId;
    }
}

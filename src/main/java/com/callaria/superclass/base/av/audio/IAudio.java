package com.callaria.superclass.base.av.audio;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * A piece of audio AudioPlayer can play: a raw resource, a local Uri or a path/url (AudioPlayer
 * tries them in that order). getId tells two audios apart (the same id means the same audio).
 */
public interface IAudio {
    Object getId();

    @Nullable
    Uri getLocalUri();

    String getPath();

    @Nullable
    Integer getResourceId();
}

package com.callaria.superclass.live.playback;

import android.content.Context;

import com.callaria.superclass.live.model.GsxLiveBackData;

/** Lets tests of other packages enter a playback the way PlayBackHandler.play does once its data is fetched. */
public final class PlayBackHandlerEntry {
    public static final String BACK_DATA = PlaybackActivityTest.BACK_DATA;

    public static void startPlayback(Context context, GsxLiveBackData data) {
        PlayBackHandler.startPlayback(context, data, 0, null, null);
    }
}

package com.callaria.superclass.live.playback;

import android.content.Context;

import com.callaria.superclass.live.model.GsxLiveBackData;

/** Lets tests of other packages enter a playback the way PlayBackHandler.play does once its data is fetched. */
public final class PlayBackHandlerEntry {
    /** A lesson's playback data, as the backend answers it; %d is the room type. */
    public static final String BACK_DATA = "{\"version\":\"v2\",\"roomType\":%d,\"liveLessonInfo\":{\"lessonNumber\":\"L-7\"},"
            + "\"signinLivePlayback\":[{\"entityType\":\"1\",\"sectionType\":\"1\",\"partnerId\":\"P-1\",\"lessonId\":\"L-7\","
            + "\"roomId\":\"R-7\",\"videoId\":\"V-7\",\"sessionId\":1,\"userNumber\":\"U-1\",\"playbackName\":\"第一节\"}]}";

    public static void startPlayback(Context context, GsxLiveBackData data) {
        PlayBackHandler.startPlayback(context, data, 0, null, null);
    }
}

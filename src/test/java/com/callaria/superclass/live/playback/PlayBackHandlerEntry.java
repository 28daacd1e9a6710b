package com.callaria.superclass.live.playback;

/** The playback data the playback tests' backend answers. */
public final class PlayBackHandlerEntry {
    /** A lesson's playback data, as the backend answers it; %d is the room type. */
    public static final String BACK_DATA = "{\"version\":\"v2\",\"roomType\":%d,\"liveLessonInfo\":{\"lessonNumber\":\"L-7\"},"
            + "\"signinLivePlayback\":[{\"entityType\":\"1\",\"sectionType\":\"1\",\"partnerId\":\"P-1\",\"lessonId\":\"L-7\","
            + "\"roomId\":\"R-7\",\"videoId\":\"V-7\",\"sessionId\":1,\"userNumber\":\"U-1\",\"playbackName\":\"第一节\"}]}";
}

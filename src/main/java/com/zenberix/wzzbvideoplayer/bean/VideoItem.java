package com.zenberix.wzzbvideoplayer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video as the server describes it for playback: its streams by definition, the definition to
 * start with, its subtitles and its AI notes (each with the type to show first).
 */
public class VideoItem implements Serializable {
    public PlayInfo playInfo;
    public String vodDefaultDefinition;
    public List<SubtitleInfo> subtitleInfo;
    public String defaultSubtitle;
    public List<AiNoteInfo> aiNoteInfo;
    public String defaultAiNoteType;

    /**
     * The streams of the video by definition; a definition the video lacks is null.
     */
    public static class PlayInfo implements Serializable {
        public PlayItem SD;
        public PlayItem HD;
        public PlayItem SHD;
        public PlayItem _720P;
        public PlayItem _1080P;
    }

    /**
     * A subtitle file (SRT) of one type (language).
     */
    public static class SubtitleInfo implements Serializable {
        public String type;
        public String url;
    }

    /**
     * An AI note (a markdown document) of one type.
     */
    public static class AiNoteInfo implements Serializable {
        public String type;
        public String url;
    }
}

package com.zenberix.wzzbvideoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A video as the server describes it for playback: its streams by definition, the definition to
 * start with, its subtitles and its AI notes (each with the type to show first).
 */
public class VideoItem implements Serializable {
    @SerializedName("play_info")
    public PlayInfo playInfo;
    @SerializedName("vod_default_definition")
    public String vodDefaultDefinition;
    public List<SubtitleInfo> subtitleInfo;
    public String defaultSubtitle;
    public List<AiNoteInfo> aiNoteInfo;
    public String defaultAiNoteType;

    /**
     * The streams of the video by definition, under the server's definition names (see
     * VideoUtils.tellVideoDefinitionFromStr); a definition the video lacks is null.
     */
    public static class PlayInfo implements Serializable {
        @SerializedName("low")
        public PlayItem SD;
        @SerializedName("high")
        public PlayItem HD;
        @SerializedName("superHD")
        public PlayItem SHD;
        @SerializedName("720p")
        public PlayItem _720P;
        @SerializedName("1080p")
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

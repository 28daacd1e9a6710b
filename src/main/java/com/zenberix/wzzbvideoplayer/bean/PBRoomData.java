package com.zenberix.wzzbvideoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A class playback as the server describes it for a room: the video and its streams by
 * definition, the definition to start with, its subtitles and AI notes, its snapshots and its
 * signal files.
 */
public class PBRoomData implements Serializable {
    public String room_id;
    public long session_id;
    @SerializedName("video_id")
    public long videoId;
    @SerializedName("group_id")
    public int group;
    @SerializedName("play_info")
    public VideoItem.PlayInfo playInfo;
    @SerializedName("playback_default_definition")
    public String playbackDefaultDefinition;
    public List<VideoItem.SubtitleInfo> subtitleInfo;
    public String defaultSubtitle;
    public List<VideoItem.AiNoteInfo> aiNoteInfo;
    public String defaultAiNoteType;
    public String[] snapshotIndex;
    @SerializedName("snapshot_prefix")
    public String snapshotPrefix;
    public Signal signal;

    /**
     * The signal files of the playback; all is the one holding every event.
     */
    public static class Signal implements Serializable {
        public SignalFile all;
    }

    public static class SignalFile implements Serializable {
        public String url;
    }
}

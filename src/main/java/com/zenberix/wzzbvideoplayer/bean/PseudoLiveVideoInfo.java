package com.zenberix.wzzbvideoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A recording played as if live: the video (its CDN addresses, encoded as the server sends them,
 * and its length) and the signal files that replay the class's events.
 */
public class PseudoLiveVideoInfo implements Serializable {
    @SerializedName("video_info")
    public VideoInfo videoInfo;
    /** The address of the main signal file. */
    public String signal;
    public List<SignalList> signalList;

    public static class VideoInfo implements Serializable {
        @SerializedName("cdn_list")
        public List<Cdn> cdnList;
        public Meta meta;
    }

    public static class Cdn implements Serializable {
        public String cdn;
        public String url;
    }

    public static class Meta implements Serializable {
        /** Seconds. */
        public int duration;
        public int width;
        public int height;
    }

    /**
     * One signal file: its name (kind) and address.
     */
    public static class SignalList implements Serializable {
        public String name;
        public String url;
    }
}

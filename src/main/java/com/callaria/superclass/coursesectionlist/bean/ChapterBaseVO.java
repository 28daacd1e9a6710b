package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A chapter's head in the chapter-form course section list: its name, tag, live state (1 about to
 * start, 2 live) and the task descriptions shown under it; unfold marks a chapter shown expanded.
 */
public class ChapterBaseVO {

    @SerializedName("chapterName")
    private String chapterName;

    @SerializedName("chapterTagDesc")
    private String chapterTagDesc;

    @SerializedName("liveRemindDesc")
    private String liveRemindDesc;

    @SerializedName("liveStatus")
    private int liveStatus;

    @SerializedName("playbackDesc")
    private String playbackDesc;

    @SerializedName("exerciseDesc")
    private String exerciseDesc;

    @SerializedName("codingExerciseDesc")
    private String codingExerciseDesc;

    @SerializedName("unfold")
    private boolean unfold;

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterTagDesc() {
        return chapterTagDesc;
    }

    public String getLiveRemindDesc() {
        return liveRemindDesc;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPlaybackDesc() {
        return playbackDesc;
    }

    public String getExerciseDesc() {
        return exerciseDesc;
    }

    public String getCodingExerciseDesc() {
        return codingExerciseDesc;
    }

    public boolean isUnfold() {
        return unfold;
    }
}

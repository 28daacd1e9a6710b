package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The chapter form of a class's course section list: its chapters and the index of the chapter
 * the list scrolls to.
 */
public class ClazzDetailChapterVO {

    @SerializedName("chapterItemVOList")
    private List<ChapterItemVO> chapterItemVOList;

    @SerializedName("locationIndex")
    private int locationIndex;

    public List<ChapterItemVO> getChapterItemVOList() {
        return chapterItemVOList;
    }

    public int getLocationIndex() {
        return locationIndex;
    }
}

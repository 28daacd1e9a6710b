/*
 * Models one navigation group: a name and a list of lesson entries. Each entry carries an index, a
 * playback progress and a lesson number, all kept as strings exactly as received.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程导航
 */
public class LessonNavigationDTO {

    @SerializedName("navigationName")
    private String navigationName;

    @SerializedName("lessonItemVOList")
    private List<LessonNavigationItem> lessonItemVOList;

    public List<LessonNavigationItem> getLessonItemVOList() {
        return lessonItemVOList;
    }

    public String getNavigationName() {
        return navigationName;
    }

    /**
     * Its three strings match the arguments of NavigationItem's section constructor, in the same
     * order.
     */
    public static class LessonNavigationItem {
        @SerializedName("index")
        private String index;

        @SerializedName("playbackWatchProgress")
        private String playbackWatchProgress;

        @SerializedName("clazzLessonNumber")
        private String clazzLessonNumber;

        public String getClazzLessonNumber() {
            return clazzLessonNumber;
        }

        public String getIndex() {
            return index;
        }

        public String getPlaybackWatchProgress() {
            return playbackWatchProgress;
        }
    }
}

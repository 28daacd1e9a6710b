/*
 * Gson model of the today-lessons response: the clazzLessonList array becomes Lesson objects that
 * sort by end time. InteractiveResPreDownloader uses that order to find the next unfinished
 * lesson.
 */
package com.callaria.superclass.interactive.resource;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodayLessons {

    @SerializedName("clazzLessonList")
    List<Lesson> lessons;

    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * Ordering uses endTime alone, so two lessons with equal end times compare as 0 whatever their
     * other fields are.
     */
    class Lesson implements Comparable<Lesson> {
        @SerializedName("clazzLessonName")
        String lessonName;

        @SerializedName("clazzLessonNumber")
        String lessonNumber;

        @SerializedName("clazzLessonType")
        int lessonType;

        @SerializedName("subclazzLessonRoomNumber")
        String subRoomNumber;

        @SerializedName("beginTime")
        long beginTime;

        /**
         * The pre-downloader reads this as seconds when it compares it with the current time.
         */
        @SerializedName("endTime")
        long endTime;

        @Override
        public int compareTo(Lesson o) {
            return Long.compare(endTime, o.endTime);
        }
    }

}

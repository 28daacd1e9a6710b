/*
 * Gson model for a lesson list: a "lessons" array of DownloadLessonInfo entries, each mapping JSON
 * keys to public string fields. downloadInfos has no SerializedName, so Gson would match it by its
 * own field name; it carries the lesson's download records that the activity checks.
 */
package com.callaria.superclass.offline.haoke;

import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsxDownloadCourseLesson {

    @SerializedName("lessons")
    private List<DownloadLessonInfo> lessonDownloads;

    public List<DownloadLessonInfo> getLessonDownloads() {
        return lessonDownloads;
    }

    /**
     * A null list and an empty list both count as empty.
     */
    public boolean isEmpty() {
        return lessonDownloads == null || lessonDownloads.size() <= 0;
    }

    public static class DownloadLessonInfo {

        private static final String READY_VALUE = "1";

        /**
         * null or empty sends a tapped lesson down the fresh-download path in the activity.
         */
        public List<DownloadInfo> downloadInfos;

        @SerializedName("clazzLessonNumber")
        public String lessonId;
        @SerializedName("clazzName")
        public String courseName;
        @SerializedName("idx")
        public String index;
        @SerializedName("name")
        public String title;

        @SerializedName("regular")
        public String videoCategory;

        @SerializedName("roomNumber")
        public String roomNumber;
        @SerializedName("subRoomNumber")
        public String subRoomNumber;
        @SerializedName("entityType")
        public String type;
        @SerializedName("lessonType")
        public String lessonType;

        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("expiresIn")
        public String expiresIn;
        @SerializedName("partnerId")
        public String partnerId;
        @SerializedName("appSign")
        public String sign;
        @SerializedName("subSign")
        public String subSign;
        /**
         * "1" 表示资源已就绪.
         */
        @SerializedName("entityReady")
        public String readyStatus;
        @SerializedName("isEncrypted")
        public String isEncrypted;

        /**
         * Only the exact string "1" counts as ready; null or any other value gives false.
         */
        public boolean isReadySource() {
            return READY_VALUE.equals(readyStatus);
        }
    }
}

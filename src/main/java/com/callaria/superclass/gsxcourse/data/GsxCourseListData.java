/*
 * Serializable model of a lesson list parsed from the "lessons" JSON array. Each item keeps its
 * raw entity type and readiness flag, and getButtonStatus combines the two into one of four codes
 * that the row holder uses for both styling and click handling.
 */
package com.callaria.superclass.gsxcourse.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GsxCourseListData implements Serializable {

    @SerializedName("lessons")
    private List<GsxCourseItem> list;

    public List<GsxCourseItem> getList() {
        return list;
    }

    public static class GsxCourseItem implements Serializable {

        @SerializedName("name")
        private String itemTitle;

        @SerializedName("entityType")
        private int entityType;
        /**
         * Holds the JSON "entityReady" value, not a separate status field.
         */
        @SerializedName("entityReady")
        private int status;

        @SerializedName("roomNumber")
        private String roomNumber;

        @SerializedName("clazzLessonNumber")
        private String clazzLessonNumber;

        @SerializedName("lessonType")
        private int lessonType;

        /**
         * 1 回放已生成, 2 回放生成中, 3 视频已生成, 4 暂无视频
         */
        public int getButtonStatus() {
            // Starts at 2 so that any pair not listed below falls back to 2. For example,
            // entityType 2 with entityReady 0 gives 4, while entityType 3, or entityType 1 with
            // entityReady 5, stays 2.
            int result = 2;
            if (entityType == 1) {
                if (status == 0) {
                    result = 2;
                } else if (status == 1) {
                    result = 1;
                }
            } else if (entityType == 2) {
                if (status == 0) {
                    result = 4;
                } else if (status == 1) {
                    result = 3;
                }
            }
            return result;
        }

        public String getClazzLessonNumber() {
            return clazzLessonNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public int getLessonType() {
            return lessonType;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public int getStatus() {
            return status;
        }
    }
}

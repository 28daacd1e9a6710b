/*
 * Holds a Gson-parsed page of course marks: a total count, a title, a hasMore flag and a list of
 * CourseFlag entries, each pointing at an optional CourseFlagDetail with playback session data.
 * @SerializedName maps the camelCase JSON keys onto the snake_case fields, so a field can be
 * renamed freely but changing an annotation value breaks parsing. The nested types implement
 * Serializable; the outer container does not.
 */
package com.callaria.superclass.courseflag.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseFlagData {
    @SerializedName("totalCount")
    private int total_count;
    @SerializedName("dotList")
    private List<CourseFlag> dot_list;
    @SerializedName("hasMore")
    private boolean has_more;
    @SerializedName("title")
    private String title;

    public List<CourseFlag> getCourseFlags() {
        return this.dot_list;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalCount() {
        return this.total_count;
    }

    /**
     * False when hasMore is absent from the JSON.
     */
    public boolean isHasMore() {
        return this.has_more;
    }

    public void setCourseFlags(List<CourseFlag> courseFlags) {
        this.dot_list = courseFlags;
    }

    public void setHasMore(boolean hasMore) {
        this.has_more = hasMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.total_count = totalCount;
    }

    public static class CourseFlag implements Serializable {
        private static final String IMG_URL_TAIL = "?x-oss-process=image/crop,x_0,y_0,w_960,h_720,g_nw";
        private static final int LABEL_TYPE_DEFAULT = -1;
        public static final int LABEL_TYPE_IMPORTANT = 1;
        public static final int LABEL_TYPE_UNKNOWN = 2;
        @SerializedName("sessionId")
        public String sessionId;
        @SerializedName("playbackInfo")
        private CourseFlagDetail playback_info;
        @SerializedName("imgUrl")
        private String img_url;
        @SerializedName("markTime")
        private String mark_time;
        @SerializedName("label")
        private String label;
        @SerializedName("isSelected")
        private boolean isSelected;
        private int label_status = -1;
        public static final int LABEL_TYPE_CUSTOM = 0;

        public CourseFlagDetail getFlagVideoInfo() {
            return this.playback_info;
        }

        /**
         * Returns img_url as stored; position does not change the result.
         */
        public String getImgUrl(int position) {
            return this.img_url;
        }

        public String getLabel() {
            return this.label;
        }

        /**
         * Returns label_status, which stays -1 unless setLabelType or the JSON sets it.
         */
        public int getLabelType() {
            return this.label_status;
        }

        public String getMarkTime() {
            return this.mark_time;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setFlagVideoInfo(CourseFlagDetail data) {
            this.playback_info = data;
        }

        public void setImgUrl(String imgUrl) {
            this.img_url = imgUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelType(int status) {
            this.label_status = status;
        }

        public void setMarkTime(String markTime) {
            this.mark_time = markTime;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }

    public static class CourseFlagDetail implements Serializable {
        public static final String TYPE_VIDEO = "2";
        @SerializedName("roomId")
        public String room_id;
        @SerializedName("lessonId")
        public String lesson_id;
        @SerializedName("userNumber")
        public String user_number;
        @SerializedName("partnerId")
        public long partner_id;
        @SerializedName("grade")
        public int grade;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("expiresIn")
        public String expires_in;
        @SerializedName("assistantName")
        public String assistant_name;
        @SerializedName("pageTitle")
        public String page_title;
        @SerializedName("isEncrypted")
        public String is_encrypted;
        @SerializedName("sign")
        public String sign;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("accessToken")
        public String accessToken;
        @SerializedName("entityType")
        public String entityType;
        /**
         * pcUrl and murl have no annotation, so Gson matches them by their field names.
         */
        public String pcUrl;
        public String murl;
        @SerializedName("liveVersion")
        private String liveVersion;
        @SerializedName("bigRoomId")
        private String bigRoomId;
        @SerializedName("userRole")
        public int userRole;
        @SerializedName("webLiveType")
        public int webLiveType;

        /**
         * Compares against the literal "2", the same value as TYPE_VIDEO. Calling equals on the
         * literal makes a null entityType give false instead of throwing.
         */
        public boolean isVideo() {
            return "2".equals(this.entityType);
        }
    }
}
